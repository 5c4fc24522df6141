/*
 * Shows a paged, searchable list of tags from biaoqian.ashx (Type 1) and opens TagDetailActivity
 * for a tapped tag. Pull-to-refresh sets page to 1, load-more increments it, and pressing Enter
 * starts a search with the text field as Ukey. Each response clears the pending search flag and
 * ends the list's loading states. Page 1 replaces the list while later pages append to it, and the
 * footer stays shown while fewer items than the server total are loaded.
 */
package com.ellafen.wuhuiliao.tag;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ellafen.wuhuiliao.adapter.TagAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseIndexActivity;
import com.ellafen.wuhuiliao.entity.Tag;
import com.ellafen.wuhuiliao.entity.TagList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是所有标签页面
 */
public class TagActivity extends BaseIndexActivity {

	private EditText et_search;
	private RTPullListView listViewTag;
	private TagList bean;
	private TagAdapter adapter;
	/**
	 * Both key down and key up for Enter reach dispatchKeyEvent. The first sets this flag and
	 * starts the search, and the second finds it set and goes to the default handling, so one
	 * press makes one request.
	 */
	private boolean key_enter = false;
	/**
	 * Keeps the last searched text, so refresh and load-more stay within the same search.
	 */
	private String ukey = "";

	/**
	 * Gathers every loaded page, and the adapter is pointed at this list.
	 */
	private List<Tag> lists = new ArrayList<Tag>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tag_activity_tag);
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_tag_title_str));
		et_search = (EditText) findViewById(R.id.et_search);
		listViewTag = (RTPullListView) findViewById(R.id.listview_tag);
		listViewTag.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				HttpClientGetTagList();
			}

			@Override
			public void onLoadMore() {
				page++;
				HttpClientGetTagList();
			}
		});
		adapter = new TagAdapter(this);
		listViewTag.setAdapter(adapter);
		listViewTag.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter index is the position minus one; tapping position 3 reads item 2.
				Tag tag = adapter.getItem(position - 1);
				if (tag != null) {
					Intent intent = new Intent(TagActivity.this, TagDetailActivity.class);
					intent.putExtra("tagid", tag.getId());
					intent.putExtra("tagname", tag.getBqname());
					startActivity(intent);
				}
			}
		});
		showProgressDialog();
		HttpClientGetTagList();
		HttpClientGetMessageNum();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean result = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !key_enter) {
			ukey = et_search.getText().toString();
			key_enter = true;
			page = 1;
			// The footer is dropped because results restart from the first page.
			listViewTag.removeFootView();
			showProgressDialog();
			HttpClientGetTagList();
		} else {
			result = super.dispatchKeyEvent(event);
		}

		return result;
	}

	public void HttpClientGetTagList() {
		RequestParams params = new RequestParams();
		params.put("Type", "1");
		params.put("Page", page);
		params.put("Row", row);
		params.put("Ukey", ukey);
		HttpRestClient.get("biaoqian.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				// Cleared on every response, failed or not, so the next Enter can start a new
				// search.
				key_enter = false;
				dismissProgressDialog();
				listViewTag.onRefreshComplete();
				listViewTag.onLoadMoreComplete();
				if (httpCode == 200) {
					// A fresh list on page 1 makes refresh and search replace the shown rows
					// instead of appending to them.
					if (page == 1) {
						lists = new ArrayList<Tag>();
						adapter.setLists(lists);
						listViewTag.setAdapter(adapter);
					}
					bean = JSON.parseObject(result, TagList.class);
					if (!getData(bean)) {
						List<Tag> temp = bean.getData();
						for (Tag t : temp) {
							lists.add(t);
						}
						adapter.setLists(lists);
						adapter.notifyDataSetChanged();
						// The total arrives as a string. With 20 of 35 loaded the footer is added,
						// and with 35 of 35 it is removed.
						if (lists.size() < Integer.parseInt(bean.getTotal())) {
							listViewTag.addFootView();
						} else {
							listViewTag.removeFootView();
						}
					}
				} else {
					showNetShortToast(httpCode);
					// Undoes the load-more increment so the next attempt asks for the same page,
					// and page never drops below 1.
					if (page > 1) page--;
				}
			}
		}, false);
	}
}
