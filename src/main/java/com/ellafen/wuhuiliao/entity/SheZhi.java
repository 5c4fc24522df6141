/*
 * Serializable holder for five string values, each read and written through a plain getter and
 * setter with no checks or defaults, so every field stays null until set; toString lists all five
 * in declaration order for logging.
 */
package com.ellafen.wuhuiliao.entity;

import java.io.Serializable;

public class SheZhi implements Serializable {
	/**
	 * Fixed serialization version id, kept explicit so serialized forms stay compatible across
	 * builds.
	 */
	private static final long serialVersionUID = 1L;
	private String zan;
	private String fandui;
	private String guanzhu;
	private String sixin;
	private String yaoqing;
	public String getZan() {
		return zan;
	}
	public void setZan(String zan) {
		this.zan = zan;
	}
	public String getFandui() {
		return fandui;
	}
	public void setFandui(String fandui) {
		this.fandui = fandui;
	}
	public String getGuanzhu() {
		return guanzhu;
	}
	public void setGuanzhu(String guanzhu) {
		this.guanzhu = guanzhu;
	}
	public String getSixin() {
		return sixin;
	}
	public void setSixin(String sixin) {
		this.sixin = sixin;
	}
	public String getYaoqing() {
		return yaoqing;
	}
	public void setYaoqing(String yaoqing) {
		this.yaoqing = yaoqing;
	}

	@Override
	public String toString() {
		return "SheZhi [zan=" + zan + ", fandui=" + fandui + ", guanzhu="
				+ guanzhu + ", sixin=" + sixin + ", yaoqing=" + yaoqing + "]";
	}
	
	
	
	
	
}
