/*
 * Holds one private conversation message between a sender and a receiver, with an avatar and a
 * nickname for each side. Every field is a plain string whose getter and setter store and return
 * it unchanged. Unlike Message, no entity decoding, URL building or date parsing happens here.
 */
package com.ellafen.wuhuiliao.entity;

import java.io.Serializable;

public class MessageSX implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tximg; // 头像
	private String nickname; // 昵称

	private String jstximg; // 接收的人头像
	private String jsnickname; // 接收的人昵称

	private String id; // 对话ID
	private String userid; // 发送者ID
	private String jsuserid; // 接收者ID
	private String contents; // 对话内容
	/**
	 * Stored as raw text; this class has no relative-date getter like the one in Question or
	 * Reply.
	 */
	private String insertdate; // 发送时间
	/**
	 * Stored as text, so read-state checks must compare strings with equals rather than test a
	 * number.
	 */
	private String status; // 0未读 1 已读
	private String fsstatus; // 发送者状态(如果未null 则表示发送者删除 否则存在)

	public String getTximg() {
		return tximg;
	}

	public void setTximg(String tximg) {
		this.tximg = tximg;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getJstximg() {
		return jstximg;
	}

	public void setJstximg(String jstximg) {
		this.jstximg = jstximg;
	}

	public String getJsnickname() {
		return jsnickname;
	}

	public void setJsnickname(String jsnickname) {
		this.jsnickname = jsnickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getJsuserid() {
		return jsuserid;
	}

	public void setJsuserid(String jsuserid) {
		this.jsuserid = jsuserid;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getInsertdate() {
		return insertdate;
	}

	public void setInsertdate(String insertdate) {
		this.insertdate = insertdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFsstatus() {
		return fsstatus;
	}

	public void setFsstatus(String fsstatus) {
		this.fsstatus = fsstatus;
	}

	/**
	 * Lists id and the message fields before the two profile pairs, so the output order differs
	 * from the declaration order; unset fields print as "null".
	 */
	@Override
	public String toString() {
		return "MessageSX [id=" + id + ", userid=" + userid + ", jsuserid="
				+ jsuserid + ", contents=" + contents + ", insertdate="
				+ insertdate + ", status=" + status + ", fsstatus=" + fsstatus
				+ ", tximg=" + tximg + ", nickname=" + nickname + ", jstximg="
				+ jstximg + ", jsnickname=" + jsnickname + "]";
	}

}
