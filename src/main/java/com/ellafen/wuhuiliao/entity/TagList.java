package com.ellafen.wuhuiliao.entity;

import java.util.List;

/**
 * Response wrapper whose payload list is held in the capitalised Data field.
 */
public class TagList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Tag> Data;

	public List<Tag> getData() {
		return Data;
	}

	public void setData(List<Tag> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "TagList [Data=" + Data + "]";
	}

}
