/*
 * Carries a list of CaoGao items in its Data field on top of BaseBean; the list stays null until
 * setData stores one.
 */
package com.ellafen.wuhuiliao.entity;

import java.util.List;

public class CaoGaoList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<CaoGao> Data;

	public List<CaoGao> getData() {
		return Data;
	}

	public void setData(List<CaoGao> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "CaoGaoList [Data=" + Data + "]";
	}

}
