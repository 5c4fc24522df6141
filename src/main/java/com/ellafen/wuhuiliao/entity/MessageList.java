package com.ellafen.wuhuiliao.entity;

import java.util.List;

/**
 * Response wrapper whose payload list is held in the capitalised Data field.
 */
public class MessageList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Message> Data;

	public List<Message> getData() {
		return Data;
	}

	public void setData(List<Message> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "MessageList [Data=" + Data + "]";
	}

}
