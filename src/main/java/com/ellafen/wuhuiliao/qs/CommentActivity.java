/*
 * Loads comments page by page from server.ashx (Type 10) into a pull-to-refresh list. page and row
 * come from the base activity. A refresh resets page to 1 and a load-more increments it. Each
 * answer either replaces the list (page 1) or is added to it, then the load-more footer is shown
 * or hidden by comparing the loaded count with Total. The write screen is opened for a result, and
 * a return of 10 reloads from page 1.
 */
package com.ellafen.wuhuiliao.qs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellafen.wuhuiliao.adapter.CommentAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.Reply;
import com.ellafen.wuhuiliao.entity.ReplyList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list: the comments on one reply (extra rid). The "写评论" button opens the write
 * screen; a new comment sets result 20 for the caller.
 */
public class CommentActivity extends BaseSecondActivity {

	private RTPullListView listViewComment;
	private CommentAdapter adapter;
	/**
	 * Shared with the adapter by reference; page 1 swaps in a new list and hands it to the adapter
	 * before rows are added.
	 */
	private List<Reply> lists = new ArrayList<Reply>();
	private String rid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qs_activity_qs_comment);
	}

	@Override
	protected void init() {
		rid = getIntent().getStringExtra("rid");
		// The title is the rname extra followed by "的回答"; a missing extra shows as "null".
		setTitle(getIntent().getStringExtra("rname") + "的回答");
		setLeftBack();
		setRight(this);
		listViewComment = (RTPullListView) findViewById(R.id.listview_comment);
		listViewComment.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				HttpClientGetComment();
			}

			@Override
			public void onLoadMore() {
				page++;
				HttpClientGetComment();
			}
		});
		adapter = new CommentAdapter(this);
		listViewComment.setAdapter(adapter);
		showProgressDialog();
		HttpClientGetComment();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_right) {
			Intent intent = new Intent(this, WriteCommentActivity.class);
			intent.putExtra("rid", rid);
			startActivityForResult(intent, 10);
		}
	}

	public void HttpClientGetComment() {
		RequestParams params = new RequestParams();
		params.put("Type", "10");
		params.put("Hid", rid);
		// page and row are fields of the base activity; page counts from 1.
		params.put("Page", page);
		params.put("Row", row);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				// The refresh and load-more spinners are both stopped, whichever one started the
				// request.
				dismissProgressDialog();
				listViewComment.onRefreshComplete();
				listViewComment.onLoadMoreComplete();
				if (httpCode == 200) {
					// The old rows are cleared before the answer is parsed, so on page 1 even a
					// failed answer empties the screen.
					if (page == 1) {
						lists = new ArrayList<Reply>();
						adapter.setLists(lists);
						adapter.notifyDataSetChanged();
					}
					ReplyList bean = JSON.parseObject(result, ReplyList.class);
					if (!getData(bean)) {
						lists.addAll(bean.getData());
						adapter.notifyDataSetChanged();
						// Example: with Total "25" and 20 rows loaded, the footer stays for
						// another page; at 25 it is removed. Total must be numeric, or parseInt
						// throws.
						if (lists.size() < Integer.parseInt(bean.getTotal())) {
							listViewComment.addFootView();
						} else {
							listViewComment.removeFootView();
						}
					}
				} else {
					showNetShortToast(httpCode);
					// A failed load-more steps page back, so the next try asks for the same page
					// again.
					if (page > 1) page--;
				}
			}
		}, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 10 for this request counts as a new comment; the caller is then told with 20
		// and the list reloads from page 1.
		if (requestCode == 10 && resultCode == 10) {
			setResult(20);
			page = 1;
			showProgressDialog();
			HttpClientGetComment();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter's player so a voice comment stops with the screen; the check covers
		// an adapter that was never created.
		if (adapter != null) {
			adapter.mediaPlayerRelease();
		}
		super.onDestroy();
	}
}
