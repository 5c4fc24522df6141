package com.ellafen.wuhuiliao.entity;

import java.util.List;

/**
 * Response wrapper whose payload list is held in the capitalised Data field.
 */
public class QuestionList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Question> Data;

	public List<Question> getData() {
		return Data;
	}

	public void setData(List<Question> data) {
		Data = data;
	}

	@Override
	public String toString() {
		return "QuestionList [Data=" + Data + "]";
	}

}
