/*
 * Serializable tag record whose identifier has two sources: getId returns bqid whenever bqid is
 * non-empty and falls back to id otherwise, so callers of getId see whichever field the data
 * filled. The selected flag is a string that starts as "false" rather than a boolean.
 */
package com.ellafen.wuhuiliao.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Tag implements Serializable {
	private static final long serialVersionUID = 1L;
	private String selected = "false";
	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getBqid() {
		return bqid;
	}

	public void setBqid(String bqid) {
		this.bqid = bqid;
	}


	private String id;
	public String getId() {
		// TextUtils.isEmpty treats both null and "" as empty, so bqid "" with id "7" yields "7",
		// while bqid "3" wins over any id.
		if(!TextUtils.isEmpty(bqid)){
			return bqid;
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String bqid;
	private String bqname;
	private String bqimg;
	private String bqcontent;
	private String wnum;



	public String getBqname() {
		return bqname;
	}

	public void setBqname(String bqname) {
		this.bqname = bqname;
	}

	public String getBqimg() {
		return bqimg;
	}

	public void setBqimg(String bqimg) {
		this.bqimg = bqimg;
	}

	public String getBqcontent() {
		return bqcontent;
	}

	public void setBqcontent(String bqcontent) {
		this.bqcontent = bqcontent;
	}

	public String getWnum() {
		return wnum;
	}

	public void setWnum(String wnum) {
		this.wnum = wnum;
	}

	@Override
	public String toString() {
		return "Tag [bqid=" + bqid + ", id=" + id + ", bqname=" + bqname
				+ ", bqimg=" + bqimg + ", bqcontent=" + bqcontent + ", wnum="
				+ wnum + ", selected=" + selected + "]";
	}
	

}
