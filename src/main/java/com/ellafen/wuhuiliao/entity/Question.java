/*
 * Holds one question or feed entry as strings, with getters that choose between pairs of
 * overlapping fields and format text for display. getId prefers wid over id and getUserid prefers
 * uid over userid, while getQid and getWtitle2 expose the raw values. Each of the two date fields
 * can be parsed into a relative label, and getDateFormat tries insertdate first and falls back to
 * scdate. getWtitle decodes a fixed list of HTML entities on every call without storing the
 * result.
 */
package com.ellafen.wuhuiliao.entity;

import android.text.TextUtils;

import com.ellafen.wuhuiliao.util.RelativeDateFormat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 主页关心会看的Entity
 */
public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid; // 用户ID
	private String uid; // 用户ID
	private String isopen; // 匿名显示(隐藏标志) 是否隐藏 其他值 去除隐藏
	private String isjingpin; // 精品标志
	private String insertdate; // 插入时间
	private String wimg; // 问题图片
	private String dtwimg; // 动态问题图片
	private String guanzhunum; // 关注数
	private String zanopen; // 赞是否显示
	private List<Tag> biaoqian; // 标签
	private String gzopen; // 关注是否显示
	private String bqid; // 标签id

	private String id; // 问题ID
	private String wid; // 问题ID
	private String nickname; // 昵称
	private String tximg; // 头像
	private String wtitle; // 问题标题
	private String scdate; // 问题时间/回复时间
	private String hfnum; // 回复数量
	private String zannum; // 赞数量
	private String hid;// 为空则没有头像的加密隐藏 或者正常

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getDtwimg() {
		return dtwimg;
	}

	public void setDtwimg(String dtwimg) {
		this.dtwimg = dtwimg;
	}

	public String getBqid() {
		return bqid;
	}

	public void setBqid(String bqid) {
		this.bqid = bqid;
	}

	public String getGzopen() {
		return gzopen;
	}

	public void setGzopen(String gzopen) {
		this.gzopen = gzopen;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<Tag> getBiaoqian() {
		return biaoqian;
	}

	public void setBiaoqian(List<Tag> biaoqian) {
		this.biaoqian = biaoqian;
	}

	public String getZanopen() {
		return zanopen;
	}

	public void setZanopen(String zanopen) {
		this.zanopen = zanopen;
	}

	public String getWimg() {
		return wimg;
	}

	public void setWimg(String wimg) {
		this.wimg = wimg;
	}

	public String getGuanzhunum() {
		return guanzhunum;
	}

	public void setGuanzhunum(String guanzhunum) {
		this.guanzhunum = guanzhunum;
	}

	public String getUserid() {
		// The preference runs opposite to Message.getUid: here uid wins when non-empty and userid
		// is the fallback.
		if (!TextUtils.isEmpty(uid)) {
			return uid;
		}
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getIsjingpin() {
		return isjingpin;
	}

	public void setIsjingpin(String isjingpin) {
		this.isjingpin = isjingpin;
	}

	public String getInsertdate() {
		return insertdate;
	}

	public String getInsertdateDateFormat() {
		// Only slash-separated values parse, because insertdate is not rewritten the way scdate
		// is. A dash-separated or null value makes parsing throw, and the caught exception leaves
		// "".
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:m:s");
		String str = "";
		try {
			Date date = format1.parse(insertdate);
			str = RelativeDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setInsertdate(String insertdate) {
		this.insertdate = insertdate;
	}

	public String getId() {
		// wid wins when non-empty; getQid reads id directly, so id stays reachable even when wid
		// is set.
		if (!TextUtils.isEmpty(wid)) {
			return wid;
		}
		return id;
	}

	public String getQid() {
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTximg() {
		// Null and "" both come back as "", so callers always get a non-null string.
		if (TextUtils.isEmpty(tximg)) {
			return "";
		}
		return tximg;
	}

	public void setTximg(String tximg) {
		this.tximg = tximg;
	}

	/**
	 * Uses the same entity table as Message, with &amp; replaced last, and throws when wtitle is
	 * null. getWtitle2 returns the stored text undecoded.
	 */
	public String getWtitle() {
		return wtitle
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&nbsp;", " ")
				.replace("&quot;", "\"")
				.replace("&apos;", "'")
				.replace("&cent;", "￠")
				.replace("&pound;", "£")
				.replace("&yen;", "¥")
				.replace("&euro;", "€")
				.replace("&amp;", "&");
	}
	public String getWtitle2() {
		return wtitle;
	}
	
	public void setWtitle(String wtitle) {
		this.wtitle = wtitle;
	}

	public String getScdate() {
		return scdate;
	}

	public String getScdateDateFormat() {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
		String str = "";
		try {
			// Slashes become dashes first, so both separators parse; a parse failure or a null
			// scdate yields "".
			Date date = format1.parse(scdate.replace("/", "-"));
			str = RelativeDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public String getDateFormat() {
		String s = "";
		// Each non-empty check calls the formatter again, so the chosen field is parsed twice. If
		// insertdate cannot be parsed and scdate can, the first test sees "" and the scdate label
		// is returned. If neither parses, the result is "".
		if (!"".equals(getInsertdateDateFormat())) {
			s = getInsertdateDateFormat();
		} else if (!"".equals(getScdateDateFormat())) {
			s = getScdateDateFormat();
		}
		return s;
	}

	public void setScdate(String scdate) {
		this.scdate = scdate;
	}

	public String getHfnum() {
		return hfnum;
	}

	public void setHfnum(String hfnum) {
		this.hfnum = hfnum;
	}

	public String getZannum() {
		return zannum;
	}

	public void setZannum(String zannum) {
		this.zannum = zannum;
	}

	/**
	 * Prints raw fields, so wtitle appears undecoded and both the id/wid and userid/uid pairs are
	 * shown.
	 */
	@Override
	public String toString() {
		return "Question [userid=" + userid + ", uid=" + uid + ", isopen="
				+ isopen + ", isjingpin=" + isjingpin + ", insertdate="
				+ insertdate + ", wimg=" + wimg + ", guanzhunum=" + guanzhunum
				+ ", zanopen=" + zanopen + ", biaoqian=" + biaoqian
				+ ", gzopen=" + gzopen + ", bqid=" + bqid + ", id=" + id
				+ ", wid=" + wid + ", nickname=" + nickname + ", tximg="
				+ tximg + ", dtwimg=" + dtwimg + ", wtitle=" + wtitle
				+ ", scdate=" + scdate + ", hfnum=" + hfnum + ", zannum="
				+ zannum + ", hid=" + hid + "]";
	}

}
