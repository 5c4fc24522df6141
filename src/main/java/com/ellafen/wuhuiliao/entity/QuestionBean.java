/*
 * Wraps a single Question in the Data field of a BaseBean subclass; Data holds null until setData
 * is called.
 */
package com.ellafen.wuhuiliao.entity;

/**
 * 新增问题之后 这个是返回的Entity
 */
public class QuestionBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private Question Data;

	public Question getData() {
		return Data;
	}

	public void setData(Question data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "QuestionBean [Data=" + Data + "]";
	}

}
