/*
 * Lists the questions filed under one tag, paged from biaoqian.ashx (Type 2), with a radio group
 * choosing the sort order sent as Od. Tapping a row opens QuestionAnswerDetailActivity. The
 * adapter's onZan callback stores the question in questionTemp and opens WriteCommentActivity for
 * a result. When that screen returns result code 10, the stored question's reply count goes up
 * locally. HttpClientAddAttention sends Type 8 for a question and on success marks questionTemp as
 * liked and raises its like count.
 */
package com.ellafen.wuhuiliao.tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellafen.wuhuiliao.adapter.QuestionAnswerAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.entity.QuestionList;
import com.ellafen.wuhuiliao.interfaces.ItemOnZanClick;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.qs.QuestionAnswerDetailActivity;
import com.ellafen.wuhuiliao.qs.WriteCommentActivity;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是全部问题页面
 */
public class TagDetailActivity extends BaseSecondActivity {

	private RTPullListView listViewTagDetail;
	private QuestionList bean;
	private QuestionAnswerAdapter adapter;
	private RadioGroup tag_rg_type;
	private String tagid = "";
	private String tagname = "";
	/**
	 * Holds the adapter's own item, so changing its fields and then calling notifyDataSetChanged
	 * updates the row shown.
	 */
	private Question questionTemp;

	private List<Question> lists = new ArrayList<Question>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_activity_tag_detail);
	}

	@Override
	protected void init() {
		tagid = getIntent().getStringExtra("tagid");
		tagname = getIntent().getStringExtra("tagname");
		setTitle(tagname);
		setLeftBack();
		
		listViewTagDetail = (RTPullListView) findViewById(R.id.listview_tag_detail);
		listViewTagDetail.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				// Refresh and load-more reuse the checked button so the sort order stays the same.
				HttpClientGetTagQuestionList(tag_rg_type.getCheckedRadioButtonId());
			}

			@Override
			public void onLoadMore() {
				page++;
				HttpClientGetTagQuestionList(tag_rg_type.getCheckedRadioButtonId());
			}
		});
		adapter = new QuestionAnswerAdapter(this);
		listViewTagDetail.setAdapter(adapter);
		adapter.setListener(new ItemOnZanClick() {
			
			@Override
			public void onZan(int pos) {
				// pos comes from the adapter's own callback and is used as the index unchanged.
				questionTemp = adapter.getItem(pos);
				Intent intent = new Intent(TagDetailActivity.this, WriteCommentActivity.class);
				intent.putExtra("qid", questionTemp.getId());
				// Request code 10 is matched in onActivityResult.
				startActivityForResult(intent, 10);
			}
		});
		listViewTagDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter index is the position minus one; position 1 reads item 0.
				Question q = adapter.getItem(position - 1);
				Intent intent = new Intent(TagDetailActivity.this,
						QuestionAnswerDetailActivity.class);
				intent.putExtra("qid", q.getId());
				startActivity(intent);
			}
		});

		// The listener is set before the first button is checked below, so that check fires it and
		// loads the first page.
		tag_rg_type = (RadioGroup) findViewById(R.id.tag_rg_type);
		tag_rg_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A new order restarts from page 1 and drops the footer until the response
						// decides it again.
						page = 1;
						listViewTagDetail.removeFootView();
						showProgressDialog();
						HttpClientGetTagQuestionList(checkedId);
					}
				});

		((RadioButton)tag_rg_type
				.getChildAt(0)).setChecked(true);
	}



	public void HttpClientGetTagQuestionList(int id) {
		RequestParams params = new RequestParams();
		params.put("Type", "2");
		params.put("Page", page);
		params.put("Row", row);
		params.put("Id", tagid);
		// Sends "0" when radio0 is checked and "1" for any other button id.
		params.put("Od", id == R.id.radio0 ? "0" : "1");
		HttpRestClient.get("biaoqian.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				listViewTagDetail.onRefreshComplete();
				listViewTagDetail.onLoadMoreComplete();
				if (httpCode == 200) {
					// A fresh list on page 1 makes refresh and a new order replace the rows
					// instead of appending to them.
					if (page == 1) {
						lists = new ArrayList<Question>();
						adapter.setLists(lists);
						listViewTagDetail.setAdapter(adapter);
					}
					bean = JSON.parseObject(result, QuestionList.class);
					if (!getData(bean)) {
						List<Question> temp = bean.getData();
						for (Question q : temp) {
							lists.add(q);
						}
						adapter.setLists(lists);
						adapter.notifyDataSetChanged();
						// The total is parsed from a string. With 10 of 25 loaded the footer is
						// added, and with 25 of 25 it is removed.
						if (lists.size() < Integer.parseInt(bean.getTotal())) {
							listViewTagDetail.addFootView();
						} else {
							listViewTagDetail.removeFootView();
						}
					}
				} else {
					showNetShortToast(httpCode);
					// Undoes the load-more increment so the failed page is asked for again, and
					// page never drops below 1.
					if (page > 1) page--;
				}
			}
		}, true);
	}
	public void HttpClientAddAttention(String qrid) {
		RequestParams params = new RequestParams();
		params.put("Type", "8");
		params.put("Wtype", "2");
		params.put("ID", qrid);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					BaseBean bean = JSON.parseObject(result, BaseBean.class);
					if (!getData(bean)) {
						showShortToast(bean.getMsg());
						if (null != questionTemp) {
							// zanopen "1" marks the question as liked, and the count string goes
							// up by one, so "7" becomes "8".
							questionTemp.setZanopen("1");
							questionTemp.setZannum((Integer
									.parseInt(questionTemp.getZannum()) + 1)
									+ "");
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 10. Leaving WriteCommentActivity with Back yields the canceled result
		// instead, so the count stays the same.
		if (requestCode == 10 && resultCode == 10) {
			if (null != questionTemp) {
				// The reply count is stored as a string, so "3" becomes "4".
				questionTemp.setHfnum((Integer.parseInt(questionTemp.getHfnum()) + 1)+"");
				adapter.notifyDataSetChanged();
			}
		}
	}
}
