/*
 * Shows a paged, searchable list of users for one of three relations, chosen by the "title" extra,
 * and opens a user's profile when a row is tapped. init wires pull-to-refresh and load-more to the
 * inherited page counter. ClientGet then turns the title into a request Type, and
 * HttpClientGetUser fetches that page from users.ashx. The response callback restarts the list on
 * page 1, appends rows from later pages, and keeps the load-more footer while fewer rows are held
 * than the server's total. Pressing Enter stores the search box text in ukey and reloads from page
 * 1.
 */
package com.ellafen.wuhuiliao.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ellafen.wuhuiliao.adapter.AttentionAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.entity.UserInfoList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 粉丝 赞我的人
 * 
 */
public class AttentionActivity extends BaseSecondActivity {

	private RTPullListView attentionLv;// ListView

	private UserInfoList bean;
	private AttentionAdapter atAdapter;
	private String uid;

	/**
	 * Set when Enter starts a search and cleared in every response callback, so further Enter
	 * events before the answer arrives go to the default handling instead of starting another
	 * request.
	 */
	private boolean key_enter = false;
	/**
	 * Sent as Ukey on every request, including refresh and load-more, so paging stays inside the
	 * current search; it is empty until Enter is pressed.
	 */
	private String ukey = "";

	private EditText et_search;

	private String title;

	/**
	 * Rows gathered across pages; a new list replaces it on page 1, and the adapter is handed
	 * whichever list is current.
	 */
	private List<UserInfo> lists = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_attention);
	}

	@Override
	protected void init() {
		title = getIntent().getStringExtra("title");
		uid = getIntent().getStringExtra("uid");

		String search = getIntent().getStringExtra("search");
		setTitle(title);
		setLeftBack();

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setHint(search);

		attentionLv = (RTPullListView) findViewById(R.id.listView_attention);
		attentionLv.setonRefreshListener(new RTPullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				ClientGet(title);
			}

			@Override
			public void onLoadMore() {
				page++;
				ClientGet(title);
			}
		});
		atAdapter = new AttentionAdapter(this);
		attentionLv.setAdapter(atAdapter);
		attentionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// The list position is shifted down by one before the adapter is read, so list
				// position 1 reads adapter item 0.
				UserInfo info = atAdapter.getItem(arg2 - 1);
				Intent intent = new Intent();
				intent.setClass(AttentionActivity.this,
						HisInformationActivity.class);
				intent.putExtra("uid", info.getBuid());
				startActivity(intent);
			}
		});

		showProgressDialog();
		ClientGet(title);

	}

	/**
	 * Substrings are tested in order, so a title holding both "关注" and "赞" still sends "6"; "我的粉丝"
	 * sends "12". A title matching none sends no request and only closes the progress dialog.
	 */
	private void ClientGet(String title) {
		if (title.contains("关注")) {
			HttpClientGetUser("6");
		} else if (title.contains("粉丝")) {
			HttpClientGetUser("12");
		} else if (title.contains("赞")) {
			HttpClientGetUser("13");
		} else {
			dismissProgressDialog();
		}
	}

    // 网络请求
    public void HttpClientGetUser(String type) {
        RequestParams paramGroup = new RequestParams();
        paramGroup.put("Type", type);
        paramGroup.put("Page", page);
        paramGroup.put("Row", row);
        paramGroup.put("Ukey", ukey);

        // True when no uid extra was passed and false once Uid is added; it is handed to
        // HttpRestClient.get as its last argument.
        boolean hasroot = true;
        if (!TextUtils.isEmpty(uid)) {
            paramGroup.put("Uid", uid);
            hasroot = false;
        }
        HttpRestClient.get("users.ashx", paramGroup, new ResponseUtils(this) {
            @Override
            public void getResult(int httpCode, String result) {
                // Cleared before anything else so a failed request also lets the next Enter start
                // a search.
                key_enter = false;
                dismissProgressDialog();
                attentionLv.onRefreshComplete();
				attentionLv.onLoadMoreComplete();

                if (httpCode == 200) {
                    // A refresh or new search starts from an empty list, and the adapter gets it
                    // at once, so old rows are not kept under the new results.
                    if (page == 1) {
                        lists = new ArrayList<UserInfo>();
                        atAdapter.setLists(lists);
                        atAdapter.notifyDataSetChanged();
                    }
                    bean = JSON.parseObject(result, UserInfoList.class);
                    if (!getData(bean)) {
                        List<UserInfo> temps = bean.getData();
                        for (UserInfo info : temps) {
                            lists.add(info);
                        }
                        atAdapter.setLists(lists);
                        atAdapter.notifyDataSetChanged();
                        // The total arrives as a string; with total "45" and 40 rows held, the
                        // footer stays for another load-more, and at 45 rows it is removed.
                        if (lists.size() < Integer
                                .parseInt(bean.getTotal())) {
							attentionLv.addFootView();
                        } else {
							attentionLv.removeFootView();
                        }
                    }
                } else {
                    showNetShortToast(httpCode);
                    // Undoes the page++ from load-more so the next attempt asks for the same page
                    // again.
                    if (page > 1) page--;
                }
            }
        }, hasroot);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handed = true;
		// Enter is consumed here only when no search is waiting; all other keys, and Enter while
		// key_enter is set, go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && !key_enter) {
			ukey = et_search.getText().toString();
			key_enter = true;
			page = 1;
			// The footer is removed before a new search, so load-more is not offered until the
			// first page reports its total.
			attentionLv.removeFootView();
			showProgressDialog();
			ClientGet(title);
		} else {
			handed = super.dispatchKeyEvent(event);
		}
		return handed;
	}
}
