package com.ellafen.wuhuiliao.entity;

import java.io.Serializable;

/**
 * The common part of every server answer: Status "1" success / "0" failure, Msg, Total (for
 * lists, the count of all rows).
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Status;
	private String Msg;
	private String Total;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	@Override
	public String toString() {
		return "BaseBean [Status=" + Status + ", Msg=" + Msg + ", Total=" + Total + "]";
	}

}
