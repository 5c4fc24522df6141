package com.ellafen.wuhuiliao.entity;

/**
 * Response wrapper whose Data field is a plain string (a count, an id, a URL or a token).
 */
public class DataBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String Data;

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "DataBean [Data=" + Data + "]";
	}

}
