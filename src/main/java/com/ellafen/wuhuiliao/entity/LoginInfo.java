/*
 * Pairs a token string with a SheZhi object in one Serializable value, and LoginInfoBean holds an
 * instance in its Data field. Either field stays null until its setter runs.
 */
package com.ellafen.wuhuiliao.entity;

import java.io.Serializable;

public class LoginInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;
	private SheZhi shezhi;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public SheZhi getShezhi() {
		return shezhi;
	}

	public void setShezhi(SheZhi shezhi) {
		this.shezhi = shezhi;
	}

	@Override
	public String toString() {
		return "LoginInfo [token=" + token + ", shezhi=" + shezhi + "]";
	}

}
