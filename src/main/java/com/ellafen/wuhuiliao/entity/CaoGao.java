/*
 * Plain serializable bean of a draft's id and wtitle text; DraftsAdapter2 shows wtitle as each
 * row's label.
 */
package com.ellafen.wuhuiliao.entity;

import java.io.Serializable;

/**
 * Draft: a saved question text.
 */
public class CaoGao implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String wtitle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWtitle() {
		return wtitle;
	}

	public void setWtitle(String wtitle) {
		this.wtitle = wtitle;
	}

	@Override
	public String toString() {
		return "CaoGao [id=" + id + ", wtitle=" + wtitle + "]";
	}

}
