package com.ellafen.wuhuiliao.entity;

import java.util.List;

/**
 * Response wrapper whose payload list is held in the capitalised Data field.
 */
public class ReplyList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Reply> Data;

	public List<Reply> getData() {
		return Data;
	}

	public void setData(List<Reply> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "ReplyList [Data=" + Data + "]";
	}

}
