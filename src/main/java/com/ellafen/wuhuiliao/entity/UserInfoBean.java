/*
 * Extends BaseBean with a single UserInfo payload held in the field Data.
 */
package com.ellafen.wuhuiliao.entity;

public class UserInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private UserInfo Data;

	public UserInfo getData() {
		return Data;
	}

	public void setData(UserInfo data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "UserInfoBean [Data=" + Data + "]";
	}

}
