/*
 * Holds one notification or message record as strings and turns those strings into display text
 * when they are read. The text getters decode a fixed list of HTML entities on each call and leave
 * the stored value unchanged, so toString and the URL getters see the raw text. The type code
 * drives three label lookups, and each returns the code itself when no case matches. The date
 * getter parses fsdate and hands the Date to RelativeDateFormat, giving an empty string on any
 * failure. Identity reads go through getUid, which chooses between the two user id fields.
 */
package com.ellafen.wuhuiliao.entity;

import android.content.Context;
import android.text.TextUtils;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.RelativeDateFormat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息类
 */

public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id; // 编号
	private String wid; // 问题编号

	private String UserID; // 用户ID
	private String uid; // 用户ID

	private String nickname; // 暱称
	private String tximg; // 图片
	private String type; // 类型(0:提出了问题;1:回答了该问题;2:回复了该问题)
	private String contents; // 问题或评论内容.如果是图片,地址以http://开头，否则以/开头.拼接后访问
	private String wcontents; // 问题内容
	private String whcontents; // 回复内容
	private String fsdate; // 发送时间

	private String phone; // 发送人
	private String istype; // 去除双引号(1) 否或者啥风光
	private String htype; // 回答留言的标志
	private String hid; // 单点回复的id

	// 是否 是文字 语音 头像标示 0 第一次,1第二次 2第三次 3 第4次

	private String yuyinnum = "10"; // 不能为空字符串

	private String isopen; // 这个留言的标志

	private String isziji; // 这个是否为自己的标志
	private String ischakan; // 是否查看过

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIschakan() {
		return ischakan;
	}

	public void setIschakan(String ischakan) {
		this.ischakan = ischakan;
	}

	public String getIsziji() {
		return isziji;
	}

	public void setIsziji(String isziji) {
		this.isziji = isziji;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getHtype() {
		return htype;
	}

	public void setHtype(String htype) {
		this.htype = htype;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getYuyinnum() {
		return yuyinnum;
	}

	public void setYuyinnum(String yuyinnum) {
		this.yuyinnum = yuyinnum;
	}

	public String getIstype() {
		return istype;
	}

	public void setIstype(String istype) {
		this.istype = istype;
	}

	public String getUid() {
		// TextUtils.isEmpty treats null and "" alike, so an empty UserID falls through to uid,
		// which may itself be null.
		if (!TextUtils.isEmpty(UserID)) {
			return UserID;
		}
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Decodes a fixed set of HTML entities without storing the result, so contents must not be
	 * null. &amp; is replaced last, so "&amp;lt;" ends as "&lt;" rather than "<".
	 */
	public String getContents() {
		String contents = this.contents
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
		// "5":"**评论了你的回答 “_____”
		if ("5".equals(type)&&contents.contains("“")) {
			// Cuts from the first “ through the last ”. For "ab“cd”ef", s is 2 and e is 5, so the
			// result is "ab" + "ef" = "abef".
			int s = contents.indexOf("“");
			int e = contents.lastIndexOf("”");
			contents = contents.substring(0, s)+contents.substring(e+1);
		}
		return contents;
	}

	/**
	 * Reads the raw field, not the decoded one. An absolute http or https value is returned as is;
	 * anything else is treated as a path and appended to a fixed media host prefix. Throws when
	 * contents is null.
	 */
	public String getContentsUrl() {
		if (contents.startsWith("http://") || contents.startsWith("https://")) {
			return contents;
		}
		return "http://media.example" + contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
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
		return tximg;
	}

	public void setTximg(String tximg) {
		this.tximg = tximg;
	}

	public String getType() {
		return type;
	}
	/**
	 * Maps type codes 0 to 2 to fixed phrases; any other value, including null, is returned
	 * unchanged.
	 */
	public String getTypeAttentionStr() {
		if("0".equals(type)){
			return "提出了问题";
		}else if("1".equals(type)){
			return "回答了该问题";
		}else if("2".equals(type)){
			return "回复了该问题";
		}
		return type;
	}
	/**
	 * Covers codes 0 to 5 and passes a verb, a suffix and two color resource ids to
	 * HtmlUtils.getHtmlStr2 with the given Context. A code maps to a different phrase here than in
	 * getTypeAttentionStr. Unmatched codes fall through to the raw type.
	 */
	public String getTypeStateStr(Context tx) {
		if("0".equals(type)){
			return HtmlUtils.getHtmlStr2(tx, "回答", "了你的问题",R.color.message_qs_txt_color,R.color.message_qs_txt);
		}else if("1".equals(type)){
			return HtmlUtils.getHtmlStr2(tx, "赞同", "了你的回答",R.color.message_qs_txt_color2,R.color.message_qs_txt);
		}else if("2".equals(type)){
			return HtmlUtils.getHtmlStr2(tx, "反对", "了你的回答",R.color.message_qs_txt,R.color.message_qs_txt);
		}else if("3".equals(type)){
			return HtmlUtils.getHtmlStr2(tx, "取消赞同", "了你的回答",R.color.message_qs_txt,R.color.message_qs_txt);
		}else if("4".equals(type)){
			return HtmlUtils.getHtmlStr2(tx, "取消反对", "了你的回答",R.color.message_qs_txt,R.color.message_qs_txt);
		}else if("5".equals(type)){
			return HtmlUtils.getHtmlStr2(tx, "评论", "了你的回答",R.color.message_qs_txt_color,R.color.message_qs_txt);
		}
		return type;
	}
	/**
	 * Codes 0 and 1 append nickname, which prints as "null" when unset; code 2 uses a fixed sender
	 * label.
	 */
	public String getTypeMessageStr() {
		if("0".equals(type)){
			return "私信来自 "+nickname;
		}else if("1".equals(type)){
			return "来自 "+nickname;
		}else if("2".equals(type)){
			return "来自 示例团队";
		}
		return type;
	}
	

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Uses the same decoding as getContents, also without storing the result; throws on a null
	 * value.
	 */
	public String getWcontents() {
		String wcontents = this.wcontents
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
		return wcontents;
	}

	public void setWcontents(String wcontents) {
		this.wcontents = wcontents;
	}

	public String getWhcontents() {
		// Unlike getContents and getWcontents, a null or empty value yields "" instead of
		// throwing.
		if (TextUtils.isEmpty(whcontents)) {
			return "";
		}
		String whcontents = this.whcontents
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
		return whcontents;
	}
	/**
	 * Uses the raw field with no empty check, so a null whcontents throws here even though
	 * getWhcontents returns "".
	 */
	public String getWhcontentsUrl() {
		if (whcontents.startsWith("http://") || whcontents.startsWith("https://")) {
			return whcontents;
		}
		return "http://media.example" + whcontents;
	}

	public void setWhcontents(String whcontents) {
		this.whcontents = whcontents;
	}

	public String getFsdate() {
		return fsdate;
	}

	public String getFsdateDateFormat() {
		// Slashes are rewritten to dashes before parsing, so both separators are accepted. The
		// single m and s take one or more digits when parsing. Any exception, including one from a
		// null fsdate, is printed, and the empty string is returned.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
		String str = "";
		try {
			Date date = format1.parse(fsdate.replace("/", "-"));
			str = RelativeDateFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public void setFsdate(String fsdate) {
		this.fsdate = fsdate;
	}

	/**
	 * Prints the raw fields, including the undecoded contents text, and shows both UserID and uid
	 * rather than the value getUid would choose.
	 */
	@Override
	public String toString() {
		return "Message [id=" + id + ", wid=" + wid + ", UserID=" + UserID
				+ ", uid=" + uid + ", nickname=" + nickname + ", tximg="
				+ tximg + ", type=" + type + ", contents=" + contents
				+ ", wcontents=" + wcontents + ", whcontents=" + whcontents
				+ ", fsdate=" + fsdate + ", phone=" + phone + ", istype="
				+ istype + ", htype=" + htype + ", hid=" + hid + ", yuyinnum="
				+ yuyinnum + ", isopen=" + isopen + ", isziji=" + isziji
				+ ", ischakan=" + ischakan + "]";
	}

}
