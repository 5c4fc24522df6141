/*
 * Carries one LoginInfo in its Data field on top of BaseBean; toString prints it through
 * LoginInfo.toString.
 */
package com.ellafen.wuhuiliao.entity;

public class LoginInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private LoginInfo Data;

	public LoginInfo getData() {
		return Data;
	}

	public void setData(LoginInfo data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "LoginInfoBean [Data=" + Data + "]";
	}

}
