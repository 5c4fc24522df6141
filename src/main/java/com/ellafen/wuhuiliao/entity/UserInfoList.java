package com.ellafen.wuhuiliao.entity;

import java.util.List;

/**
 * Response wrapper whose payload list is held in the capitalised Data field.
 */
public class UserInfoList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<UserInfo> Data;

	public List<UserInfo> getData() {
		return Data;
	}

	public void setData(List<UserInfo> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "UserInfoList [Data=" + Data + "]";
	}

}
