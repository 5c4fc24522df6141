/*
 * Shows one paged list of questions for a user, picking the server query by which substring the
 * screen title contains, and lets the user open an item, write a comment on it, or long-press
 * delete it when the collection query is in use. The pull list's refresh and load-more callbacks
 * set the inherited page counter and call httpuse. httpuse sends the request to one of four
 * builders, and all of them go through getData. The getData callback resets the list on page 1,
 * appends parsed items on later pages, and shows or hides the footer by comparing the loaded count
 * with the server total. questionTemp carries the item being commented on from the adapter
 * callback to onActivityResult.
 */
package com.ellafen.wuhuiliao.center;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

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

public class MyQuestion4ListActivity extends BaseSecondActivity {

	private RTPullListView allLv;
	private QuestionAnswerAdapter qaAdapter;
	/**
	 * Holds the most recent page response and is overwritten on every successful load.
	 */
	private QuestionList bean;
	/**
	 * The item whose comment screen was last opened; onActivityResult and the attention callback
	 * change its counters in place, then refresh the adapter.
	 */
	private Question questionTemp;
	private String uid = "";
	private String title = "";
	/**
	 * Backing list shared with the adapter; a new list replaces it when page 1 arrives, and later
	 * pages are appended to it.
	 */
	private List<Question> lists = new ArrayList<Question>();

	/**
	 * Becomes 1 once the title selects the collection query and is never set back; while it is 1,
	 * long-press deletes and clicks pass the collection id on.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_myquestion4list);
	}

	@Override
	protected void init() {
		uid = getIntent().getStringExtra("uid");
		title = getIntent().getStringExtra("title");

		setLeftBack();
		setTitle(title);

		allLv = (RTPullListView) findViewById(R.id.listView_mycollection);
		allLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				if (type == 1) {
					showAkertDialog("是否删除?", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							// The list position is reduced by one before indexing the adapter, so
							// row 0 of the pull list is not treated as a data row; the click
							// listener uses the same shift.
							Question q = qaAdapter.getItem(arg2 - 1);
							showProgressDialog();
							// The progress dialog stays up through the delete and through the
							// reload that follows it.
							HttpClientDelCollect(q.getQid());
						}
					});
					return true;
				}
				return false;
			}
		});

		allLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Question q = qaAdapter.getItem(position - 1);

				Intent intent = new Intent(MyQuestion4ListActivity.this, QuestionAnswerDetailActivity.class);
				if (type == 1) {
					intent.putExtra("isCollect", true);
					intent.putExtra("rid", q.getHid());
				}
				intent.putExtra("qid", q.getId());
				startActivity(intent);
			}
		});
		allLv.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1, which makes the getData callback discard the old
				// list.
				page = 1;
				httpuse(title);
			}

			@Override
			public void onLoadMore() {
				// Load-more advances the page before requesting; a failed response steps it back.
				page++;
				httpuse(title);
			}
		});

		qaAdapter = new QuestionAnswerAdapter(this);
		allLv.setAdapter(qaAdapter);
		qaAdapter.setListener(new ItemOnZanClick() {
			@Override
			public void onZan(int pos) {
				// Here pos indexes the adapter directly, without the one-row shift that the list
				// listeners use.
				questionTemp = qaAdapter.getItem(pos);
				Intent intent = new Intent(MyQuestion4ListActivity.this, WriteCommentActivity.class);
				intent.putExtra("qid", questionTemp.getId());
				// Request code 10 is the one onActivityResult checks for.
				startActivityForResult(intent, 10);

			}
		});

		showProgressDialog();
		httpuse(title);
	}

	private void httpuse(String title2) {
		// The checks run in order and the first substring found wins; a title that matches none
		// only closes the progress dialog, so nothing loads.
		if (title2.contains("动态")) {
			HttpClientGetAll();
		} else if (title2.contains("的回答")) {
			HttpClientGetAnswer();
		} else if (title2.contains("的提问")) {
			HttpClientGetQuestion();
		} else if (title2.contains("的收藏")) {
			type = 1;
			HttpClientGetCollection();
		} else {
			dismissProgressDialog();
		}
	}

	public void HttpClientGetAll() {
		RequestParams params = new RequestParams();
		params.put("Type", "3");
		params.put("Page", page);
		params.put("Row", row);
		getData(params, "wentilist.ashx", true);
	}

	public void HttpClientGetAnswer() {
		RequestParams params = new RequestParams();
		params.put("Type", "1");
		params.put("Page", page);
		params.put("Row", row);
		getData(params, "wentilist.ashx", true);
	}

	public void HttpClientGetQuestion() {
		RequestParams params = new RequestParams();
		params.put("Type", "2");
		params.put("Page", page);
		params.put("Row", row);
		getData(params, "wentilist.ashx", true);
	}

	public void HttpClientGetCollection() {
		RequestParams params = new RequestParams();
		params.put("Type", "7");
		params.put("Page", page);
		params.put("Row", row);
		getData(params, "users.ashx", true);
	}

	private void getData(RequestParams params, String url, boolean bool) {
		// uid is added only when the intent supplied a non-empty one.
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		HttpRestClient.get(url, params, new ResponseUtils(MyQuestion4ListActivity.this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				allLv.onRefreshComplete();
				allLv.onLoadMoreComplete();
				if (httpCode == 200) {
					// On page 1 a fresh list replaces the old one and the adapter is attached
					// again, so refreshes and post-delete reloads start from nothing.
					if (page == 1) {
						lists = new ArrayList<Question>();
						qaAdapter.setLists(lists);
						allLv.setAdapter(qaAdapter);
					}
					bean = JSON.parseObject(result, QuestionList.class);
					// Items are appended only when the base-class check getData(bean) returns
					// false.
					if (!getData(bean)) {
						List<Question> temp = bean.getData();
						for (Question q : temp) {
							lists.add(q);
						}
						qaAdapter.setLists(lists);
						qaAdapter.notifyDataSetChanged();
						// The footer stays while fewer items are loaded than the server total; for
						// example, with a total of "25" and 10 rows per page, page 2 leaves 20 and
						// keeps it, and page 3 reaches 25 and removes it.
						if (lists.size() < Integer.parseInt(bean.getTotal())) {
							allLv.addFootView();
						} else {
							allLv.removeFootView();
						}
					}
				} else {
					showNetShortToast(httpCode);
					// Undoing the load-more increment lets the next load-more request the same
					// page again; page 1 is never lowered.
					if (page > 1) page--;
				}
			}
		}, bool);
	}

	/**
	 * Sends an attention request for qrid and, on success, marks questionTemp as liked and raises
	 * its like count, which is held as a string, so "4" becomes "5".
	 */
	public void HttpClientAddAttention(String qrid) {
		RequestParams params = new RequestParams();
		params.put("Type", "8");
		params.put("Wtype", "2");
		params.put("ID", qrid);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(MyQuestion4ListActivity.this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					BaseBean bean = JSON.parseObject(result, BaseBean.class);
					if (!getData(bean)) {
						showShortToast(bean.getMsg());
						if (questionTemp != null) {
							questionTemp.setZanopen("1");
							questionTemp
									.setZannum((Integer.parseInt(questionTemp.getZannum()) + 1) + "");
							qaAdapter.notifyDataSetChanged();
						}
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	public void HttpClientDelCollect(String qid) {
		RequestParams params = new RequestParams();
		params.put("Type", "14");
		params.put("Id", qid);
		HttpRestClient.get("users.ashx", params, new ResponseUtils(MyQuestion4ListActivity.this) {
			@Override
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					BaseBean bean = JSON.parseObject(result, BaseBean.class);
					if (!getData(bean)) {
						showShortToast(bean.getMsg());
						// After a successful delete the list reloads from page 1, and that
						// reload's callback closes the progress dialog.
						page = 1;
						httpuse(title);
					} else {
						dismissProgressDialog();
					}
				} else {
					dismissProgressDialog();
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 from the comment screen counts; the reply count, stored as a string,
		// goes up by one, so "3" becomes "4".
		if (requestCode == 10 && resultCode == 10) {
			if (questionTemp != null) {
				questionTemp.setHfnum((Integer.parseInt(questionTemp.getHfnum()) + 1) + "");
				qaAdapter.notifyDataSetChanged();
			}

		}
	}

}
