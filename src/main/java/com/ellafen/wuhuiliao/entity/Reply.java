/*
 * Holds one answer or reply as strings, read through getters that decode, label or format the raw
 * values. getTitle hides the nickname behind a fixed anonymous label when isopen is "1". hfcontent
 * is exposed three ways: as decoded text, as raw text, and as a URL built from the raw text.
 * insertdate is parsed after slashes are turned into dashes and passed to RelativeDateFormat, and
 * a failure yields an empty string.
 */
package com.ellafen.wuhuiliao.entity;

import com.ellafen.wuhuiliao.util.RelativeDateFormat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 回复的回答 二级回复的回复 是ReplyList
 */
public class Reply implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id; // 回复ID
	private String wid; // 问题ID
	private String userid; // 用户ID
	private String nickname; // 昵称
	private String tximg; // 头像
	private String hfcontent; // 回复内容
	private String zannum; // 赞数量
	private String biannum; // 不会编数量
	private String plnum; // 评论数量
	private String type; // (0 :我的回答未被采纳;1:收藏;2:优先回答;空:未查看) 采纳的地方没有切换
	private String insertdate; // 回答时间

	private String isopen; // 隐藏标志
	/**
	 * Defaults to "10" for each new instance, the same as in Message.
	 */
	private String yuyinnum = "10";

	private String zanopen; // 赞
	private String bianopen; // 不会编

	public String getZanopen() {
		return zanopen;
	}

	public void setZanopen(String zanopen) {
		this.zanopen = zanopen;
	}

	public String getBianopen() {
		return bianopen;
	}

	public void setBianopen(String bianopen) {
		this.bianopen = bianopen;
	}

	public String getYuyinnum() {
		return yuyinnum;
	}

	public void setYuyinnum(String yuyinnum) {
		this.yuyinnum = yuyinnum;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}
	public String getTitle() {
		// Only the exact string "1" hides the name; null or any other value returns nickname as
		// stored.
		if ("1".equals(isopen)) {
			return "匿名用户";
		}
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

	/**
	 * Decodes entities without storing the result, so getHfcontent2, getHfcontentUrl and
	 * toString see the text as received. Throws on null.
	 */
	public String getHfcontent() {
		String hfcontent = 
		this.hfcontent.replace("&lt;", "<")
		.replace("&gt;", ">")
		.replace("&nbsp;", " ")
		.replace("&quot;", "\"")
		.replace("&apos;", "'")
		.replace("&cent;", "￠")
		.replace("&pound;", "£")
		.replace("&yen;", "¥")
		.replace("&euro;", "€")
		.replace("&amp;", "&");
		return hfcontent;
	}
	public String getHfcontent2() {
		return hfcontent;
	}
	/**
	 * Absolute http or https text is returned unchanged; anything else is treated as a path and
	 * appended to a fixed media host prefix. Throws when hfcontent is null.
	 */
	public String getHfcontentUrl() {
		if (hfcontent.startsWith("http://") || hfcontent.startsWith("https://")) {
			return hfcontent;
		}
		return "http://media.example" + hfcontent;
	}

	public void setHfcontent(String hfcontent) {
		this.hfcontent = hfcontent;
	}

	public String getZannum() {
		return zannum;
	}

	public void setZannum(String zannum) {
		this.zannum = zannum;
	}

	public String getBiannum() {
		return biannum;
	}

	public void setBiannum(String biannum) {
		this.biannum = biannum;
	}

	public String getPlnum() {
		return plnum;
	}

	public void setPlnum(String plnum) {
		this.plnum = plnum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInsertdate() {
		return insertdate;
	}
	
	public String getInsertdateDateFormat() {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
		String str = "";
		try {
			// Slashes become dashes so both separators parse. A null or malformed insertdate is
			// caught and printed, and the method returns "".
			Date date = format1.parse(insertdate.replace("/", "-"));
			str = RelativeDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setInsertdate(String insertdate) {
		this.insertdate = insertdate;
	}

	@Override
	public String toString() {
		// Prints hfcontent raw, without the entity decoding that getHfcontent applies.
		return "Reply [id=" + id + ", wid=" + wid + ", userid=" + userid
				+ ", nickname=" + nickname + ", tximg=" + tximg
				+ ", hfcontent=" + hfcontent + ", zannum=" + zannum
				+ ", biannum=" + biannum + ", plnum=" + plnum + ", type="
				+ type + ", insertdate=" + insertdate + ", isopen=" + isopen
				+ ", yuyinnum=" + yuyinnum + ", zanopen=" + zanopen
				+ ", bianopen=" + bianopen + "]";
	}

}
