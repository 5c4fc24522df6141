/*
 * Message screen with three tabs, picked by a RadioGroup, that share one pull-to-refresh list.
 * Checking a tab sets page to 1, loads that tab's list from xinxi.ashx and requests the unread
 * counts for types 4, 5 and 6. Each list response is appended to lists and pushed into the tab's
 * own adapter, with a footer shown while fewer than Total items are loaded. The field state holds
 * the last requested tab, and the click, long-click, update and response paths all branch on it.
 * Deletions call the server and then reload page 1 of the checked tab.
 */
package com.ellafen.wuhuiliao.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellafen.wuhuiliao.adapter.MessageMyAttentionAdapter;
import com.ellafen.wuhuiliao.adapter.MessageMyMessageAdapter;
import com.ellafen.wuhuiliao.adapter.MessageMyQsAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseIndexActivity;
import com.ellafen.wuhuiliao.center.LetterActivity;
import com.ellafen.wuhuiliao.entity.DataBean;
import com.ellafen.wuhuiliao.entity.Message;
import com.ellafen.wuhuiliao.entity.MessageList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.qs.CommentActivity;
import com.ellafen.wuhuiliao.qs.QuestionAnswerDetailActivity;
import com.ellafen.wuhuiliao.util.HuanXinUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseIndexActivity {
	// 我的消息
	private static final String STATE_ATTENTION = "1";
	private static final String STATE_QUESTION = "2";
	private static final String STATE_MESSAGE = "3";
	private TextView tv_anum, tv_qnum, tv_mnum;
	/**
	 * Set by each list request; the click handlers and updateUI read it to pick an adapter.
	 */
	private String state;
	private MessageList bean;
	/**
	 * Items gathered across pages for the current tab, replaced by a fresh list whenever a page-1
	 * response arrives.
	 */
	private ArrayList<Message> lists = new ArrayList<Message>();
	private RTPullListView listViewMessage;
	private RadioGroup messageRg;
	private MessageMyAttentionAdapter mmaAdapter;
	private MessageMyQsAdapter mmqAdapter;
	private MessageMyMessageAdapter mmmAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity_message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the LetterActivity launch in the item click handler, and a
		// result code of 10 from it reloads the message-type list.
		if(requestCode==10&&resultCode==10){
			HttpClientGetList(STATE_MESSAGE);
		}
	}

	@Override
	protected void init() {
		setTitle(getString(R.string.index_message_title_str));
		tv_anum = (TextView) findViewById(R.id.tv_anum);
		tv_qnum = (TextView) findViewById(R.id.tv_qnum);
		tv_mnum = (TextView) findViewById(R.id.tv_mnum);
		listViewMessage = (RTPullListView) findViewById(R.id.listview_message);
		listViewMessage.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and load-more advances page before loading; a failed
				// response steps it back in HttpClientGetList.
				int id = messageRg.getCheckedRadioButtonId();
				page = 1;
				loaddata(id);
			}

			@Override
			public void onLoadMore() {
				int id = messageRg.getCheckedRadioButtonId();
				page = page + 1;
				loaddata(id);
			}
		});

		messageRg = (RadioGroup) findViewById(R.id.message_rg_type);
		mmaAdapter = new MessageMyAttentionAdapter(this);
		mmqAdapter = new MessageMyQsAdapter(this);
		mmmAdapter = new MessageMyMessageAdapter(this);
		// The attention adapter is shown first, and updateUI swaps adapters on each page-1 load.
		listViewMessage.setAdapter(mmaAdapter);

		listViewMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Message m = new Message();
				if (state.equals(STATE_ATTENTION)) {
					// Positions are shifted down by one before the adapter is indexed, so list
					// position 1 reads adapter item 0.
					m = mmaAdapter.getItem(position - 1);
				} else if (state.equals(STATE_QUESTION)) {
					m = mmqAdapter.getItem(position - 1);
				} else if (state.equals(STATE_MESSAGE)) {
					m = mmmAdapter.getItem(position - 1);
				}
				// Items without a wid (null, empty or "0") act only when they are message-tab
				// items of type "0" with a userID other than "0"; these open LetterActivity for a
				// result, and every other such item does nothing.
				if (TextUtils.isEmpty(m.getWid()) || "0".equals(m.getWid())) {
					if(state.equals(STATE_MESSAGE)&& "0".equals(m.getType())){
						if(!"0".equals(m.getUserID())){
							System.out.println(m.toString());
							Intent intent = new Intent(MessageActivity.this, LetterActivity.class);
							intent.putExtra("uid", m.getUid());
							intent.putExtra("phone", m.getPhone());
							intent.putExtra("tximg", m.getTximg());
							startActivityForResult(intent, 10);
						}
					}
				} else {
					// Items with a wid open CommentActivity when their type is "5" and
					// QuestionAnswerDetailActivity otherwise, passing wid in both cases.
					if ("5".equals(m.getType())) {
						Intent intent = new Intent(MessageActivity.this,
								CommentActivity.class);
						intent.putExtra("rid", m.getWid());
						intent.putExtra("rname", "您");
						startActivity(intent);
					} else {
						Intent intent = new Intent(MessageActivity.this,
								QuestionAnswerDetailActivity.class);
						intent.putExtra("qid", m.getWid());
						startActivity(intent);
					}
				}

			}
		});
		listViewMessage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				boolean isConsumerd = true;
				// Reads through parent.getItemAtPosition instead of the adapter fields, so no
				// manual offset is applied here.
				final Message m = (Message) parent.getItemAtPosition(position);
				// Types "1" and "2" are deleted by item id through HttpDelMessage2. Message-tab
				// type "0" with a userID other than "0" is deleted by uid on the server and
				// through HuanXinUtils. Anything else returns false, leaving the long press
				// unconsumed.
				if ("1".equals(m.getType())) {
					showAkertDialog("是否删除?", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showProgressDialog();
								HttpDelMessage2(m.getId());
							}
						});
				} else if ("2".equals(m.getType())) {
					showAkertDialog("是否删除?", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showProgressDialog();
							HttpDelMessage2(m.getId());
						}
					});
				}else if(state.equals(STATE_MESSAGE)&& "0".equals(m.getType())){
					if(!"0".equals(m.getUserID())){
						showAkertDialog("是否删除?", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								showProgressDialog();
								HttpDelMessage(m.getUid());
								// Runs right after the request is sent, without waiting for the
								// server's answer.
								HuanXinUtils.delmessage(MessageActivity.this,m.getPhone());
							}
						});
					}else{
						isConsumerd = false;
					}
				}else {
					isConsumerd = false;
				}
				return isConsumerd;
			}
		});

		messageRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching tabs resets paging, drops the footer and shows the progress dialog,
				// which the list response dismisses.
				page = 1;
				listViewMessage.removeFootView();
				showProgressDialog();

				loaddata(checkedId);
				// Types 4, 5 and 6 fill the badges tv_anum, tv_qnum and tv_mnum respectively.
				HttpClientGetMessageNum("4");
				HttpClientGetMessageNum("5");
				HttpClientGetMessageNum("6");
				HttpClientGetMessageNum();
			}
		});

		// Checking the first button triggers the listener above, and with it the first load, when
		// that button was not already checked; the listener is set first so it sees this change.
		RadioButton rb = (RadioButton) messageRg.getChildAt(0);
		rb.setChecked(true);
	}

	private void loaddata(int id) {
		// Maps the checked radio id to a list type; any other id, including -1 when none is
		// checked, loads nothing.
		switch (id) {
		case R.id.radio0:
			HttpClientGetList(STATE_ATTENTION);
			break;
		case R.id.radio1:
			HttpClientGetList(STATE_QUESTION);
			break;
		case R.id.radio2:
			HttpClientGetList(STATE_MESSAGE);
			break;
		default:
			break;
		}
	}

	public void HttpClientGetList(final String type) {

		// Set before the request is sent, so state always names the newest tab requested.
		state = type;
		RequestParams param = new RequestParams();
		param.put("Type", type);
		param.put("Page", page);
		param.put("Row", row);
		HttpRestClient.get("xinxi.ashx", param, new ResponseUtils(this) {
			public void getResult(int httpCode, String result) {
				// The answer for a tab left before it came is dropped.
				if (!type.equals(state)) return;
				dismissProgressDialog();
				listViewMessage.onRefreshComplete();
				listViewMessage.onLoadMoreComplete();
				if (httpCode == 200) {
					// A page-1 answer clears the shown list before parsing, so a refresh replaces
					// the items rather than adding to them.
					if (page == 1) {
						lists = new ArrayList<Message>();
						updateUI(lists);
					}
					bean = JSON.parseObject(result, MessageList.class);
					// getData returning false is the path that appends the items; on true nothing
					// is added.
					if (!getData(bean)) {
						List<Message> temp = bean.getData();
						for (Message m : temp) {
							lists.add(m);
						}
						System.out.println(temp.toString());
						updateUI(lists);
						// The footer stays while more items remain: 20 loaded of Total "35" adds
						// it, and 35 of 35 removes it. Total must parse as an int.
						if (lists.size() < Integer.parseInt(bean.getTotal())) {
							listViewMessage.addFootView();
						} else {
							listViewMessage.removeFootView();
						}
					}
				} else {
					showNetShortToast(httpCode);
					// A failed load-more steps page back, so the next attempt asks for the same
					// page again; page 1 is never decremented.
					if (page > 1) page--;
				}
			}
		}, true);
	}

	/**
	 * 刷新页面
	 */
	private void updateUI(List<Message> lists) {
		// Setting the adapter only on page 1 switches the list to this tab's adapter, while later
		// pages just refresh data in place.
		if (state.equals(STATE_ATTENTION)) {
			if (page == 1)
				listViewMessage.setAdapter(mmaAdapter);
			mmaAdapter.setLists(lists);
			mmaAdapter.notifyDataSetChanged();
		} else if (state.equals(STATE_QUESTION)) {
			if (page == 1)
				listViewMessage.setAdapter(mmqAdapter);
			mmqAdapter.setLists(lists);
			mmqAdapter.notifyDataSetChanged();
		} else if (state.equals(STATE_MESSAGE)) {
			if (page == 1)
				listViewMessage.setAdapter(mmmAdapter);
			mmmAdapter.setLists(lists);
			mmmAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 未读消息数量
	 */
	public void HttpClientGetMessageNum(final String type) {
		RequestParams param = new RequestParams();
		param.put("Type", type);
		HttpRestClient.get("xinxi.ashx", param, new ResponseUtils(this) {
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					DataBean bean = JSON.parseObject(result, DataBean.class);
					if (!getData(bean)) {
						// A "0" count hides the badge. A count of 100 or more shows as "99+",
						// e.g. "150".
						if (!"0".equals(bean.getData())) {
							String num = bean.getData();
							if (Integer.parseInt(num) >= 100) {
								num = "99+";
							}
							if ("4".equals(type)) {
								tv_anum.setVisibility(View.VISIBLE);
								tv_anum.setText(num);
							} else if ("5".equals(type)) {
								tv_qnum.setVisibility(View.VISIBLE);
								tv_qnum.setText(num);
							} else if ("6".equals(type)) {
								tv_mnum.setVisibility(View.VISIBLE);
								tv_mnum.setText(num);
							}
						} else {
							("4".equals(type) ? tv_anum : "5".equals(type) ? tv_qnum : tv_mnum).setVisibility(View.GONE);
						}
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	/**
	 * 删除消息
	 */
	public void HttpDelMessage(final String Jsuserid) {
		// On success the checked tab reloads from page 1 and that list response dismisses the
		// progress dialog; on a rejected or failed reply the dialog is dismissed here.
		RequestParams param = new RequestParams();
		// Type 9 deletes by Jsuserid, which the long-click handler fills with the item's uid.
		param.put("Type", "9");
		param.put("Jsuserid", Jsuserid);
		HttpRestClient.get("xinxi.ashx", param, new ResponseUtils(this) {
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					DataBean bean = JSON.parseObject(result, DataBean.class);
					if (getData(bean)) {
						dismissProgressDialog();
					} else {
						int id = messageRg.getCheckedRadioButtonId();
						page = 1;
						loaddata(id);
					}
				} else {
					dismissProgressDialog();
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}
	/**
	 * 按 id 删除单条消息
	 */
	public void HttpDelMessage2(final String id) {
		RequestParams param = new RequestParams();
		// Type 11 deletes one message by Id, and the reply is handled just as in HttpDelMessage.
		param.put("Type", "11");
		param.put("Id", id);
		HttpRestClient.get("xinxi.ashx", param, new ResponseUtils(this) {
			public void getResult(int httpCode, String result) {
				if (httpCode == 200) {
					DataBean bean = JSON.parseObject(result, DataBean.class);
					if (getData(bean)) {
						dismissProgressDialog();
					} else {
						int id = messageRg.getCheckedRadioButtonId();
						page = 1;
						loaddata(id);
					}
				} else {
					dismissProgressDialog();
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the attention and question adapters have their players stopped.
		mmaAdapter.mediaPlayerStop();
		mmqAdapter.mediaPlayerStop();
	}

	@Override
	protected void onDestroy() {
		// Frees both adapters' players once the screen is gone.
		mmaAdapter.mediaPlayerRelease();
		mmqAdapter.mediaPlayerRelease();
		super.onDestroy();
	}
}
