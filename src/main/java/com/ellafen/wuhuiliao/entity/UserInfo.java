/*
 * Serializable user record filled field by field through setters, most of them plain string
 * pass-throughs. Two getters shape their output: getZannum turns an empty string into "0" but
 * passes null through, and getJianjie returns a fixed placeholder for a null or empty value and
 * otherwise decodes a fixed set of HTML entities on every call. toString prints the raw stored
 * fields, so it shows jianjie undecoded.
 */
package com.ellafen.wuhuiliao.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String getIsziji() {
		return isziji;
	}

	public void setIsziji(String isziji) {
		this.isziji = isziji;
	}

	private String isziji;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	private String id;
	private String buid;
	private String zannum;
	private String gzopen;
	private String phone;

	public String getGzopen() {
		return gzopen;
	}

	public void setGzopen(String gzopen) {
		this.gzopen = gzopen;
	}

	public String getZannum() {
		// Only the exact empty string maps to "0"; a null zannum is returned as null, so callers
		// that parse the count must still handle null.
		if ("".equals(zannum)) {
			return "0";
		}
		return zannum;
	}

	public void setZannum(String zannum) {
		this.zannum = zannum;
	}

	public String getSex() {
		return sex;
	}

	public String getNianling() {
		return nianling;
	}

	public void setNianling(String nianling) {
		this.nianling = nianling;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	private String nianling;
	private String sex;
	private String nickname;
	private String tximg;
	private String jianjie;

	private String bgznum;
	private String gznum;
	private String hfnum;

	public String getBuid() {
		return buid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTximg() {
		return tximg;
	}

	public void setTximg(String tximg) {
		this.tximg = tximg;
	}

	public String getJianjie() {
		// Null and "" both return the placeholder, which is never stored back into the field.
		if (TextUtils.isEmpty(jianjie)) {
			return "暂无简介";
		} else {
			// The decoded text is not stored, so each call decodes the text as received, and
			// "&amp;" is replaced last: "&amp;lt;" gives "&lt;" and "&amp;quot;" gives "&quot;".
			String jianjie = this.jianjie.replace("&lt;", "<")
					.replace("&gt;", ">")
					.replace("&nbsp;", " ")
					.replace("&quot;", "\"")
					.replace("&apos;", "'")
					.replace("&cent;", "￠")
					.replace("&pound;", "£")
					.replace("&yen;", "¥")
					.replace("&euro;", "€")
					.replace("&amp;", "&");
			// The returned value is a new string and the field keeps the encoded form, so passing
			// this result back to setJianjie would store decoded text, or the placeholder.
			return jianjie;
		}

	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public String getBgznum() {
		return bgznum;
	}

	public void setBgznum(String bgznum) {
		this.bgznum = bgznum;
	}

	public String getGznum() {
		return gznum;
	}

	public void setGznum(String gznum) {
		this.gznum = gznum;
	}

	public String getHfnum() {
		return hfnum;
	}

	public void setHfnum(String hfnum) {
		this.hfnum = hfnum;
	}

	public String getWtnum() {
		return wtnum;
	}

	public void setWtnum(String wtnum) {
		this.wtnum = wtnum;
	}

	public String getScnum() {
		return scnum;
	}

	public void setScnum(String scnum) {
		this.scnum = scnum;
	}

	private String wtnum;
	private String scnum;

	@Override
	public String toString() {
		// Reads fields directly instead of through the getters, so zannum shows "" rather than "0"
		// and jianjie shows its undecoded text.
		return "UserInfo [id=" + id + ", buid=" + buid + ", zannum=" + zannum
				+ ", gzopen=" + gzopen + ", phone=" + phone + ", nianling="
				+ nianling + ", sex=" + sex + ", nickname=" + nickname
				+ ", tximg=" + tximg + ", jianjie=" + jianjie + ", bgznum="
				+ bgznum + ", gznum=" + gznum + ", hfnum=" + hfnum + ", wtnum="
				+ wtnum + ", scnum=" + scnum + ", isziji=" + isziji + "]";
	}

}
