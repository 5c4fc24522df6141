/*
 * Carries one Reply in its Data field on top of BaseBean; Data stays null until it is set.
 */
package com.ellafen.wuhuiliao.entity;

public class ReplyBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private Reply Data;

	public Reply getData() {
		return Data;
	}

	public void setData(Reply data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "ReplyBean [Data=" + Data + "]";
	}

}
