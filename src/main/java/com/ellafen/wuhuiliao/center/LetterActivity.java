/*
 * Runs a one-to-one letter screen on the Easemob chat SDK. init reads the other user's uid, chat
 * name and avatar from the intent and builds the message list with LetterAdapter. A send is a
 * two-step chain: the text goes to fssixin.ashx first. Only when the server accepts it is the same
 * text sent as a chat message, and then the input is cleared and the list scrolls to the end.
 */
package com.ellafen.wuhuiliao.center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellafen.wuhuiliao.adapter.LetterAdapter;
import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.BaseBean;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.loopj.android.http.RequestParams;

/**
 * Private letters: the chat conversation with one user (extras uid, phone = chat name, tximg). A
 * sent letter is recorded on the server, then sent as a chat message, and sets result 10.
 */
public class LetterActivity extends BaseSecondActivity {

	/** The chat name of the user talked to; LetterAdapter puts messages to him on my side. */
	public static String toChatUsername = "";
	/**
	 * Server-side id of the other user, sent as Uid; the chat SDK addresses him by the phone extra
	 * instead.
	 */
	private String uid = "";
	private ListView listView;
	private EditText et_sendmessage;
	private LetterAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_activity_setting_letter);
	}

	@Override
	protected void init() {
		uid = getIntent().getStringExtra("uid");
		// Static, so other classes read the current partner; it is overwritten each time this
		// screen opens.
		toChatUsername = getIntent().getStringExtra("phone");
		setTitle("私信");
		setLeftBack();
		listView = (ListView) findViewById(R.id.list);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);
		adapter = new LetterAdapter(this, toChatUsername, getIntent().getStringExtra("tximg"));
		listView.setAdapter(adapter);
		// Starts at the newest message, the last row.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_send) {
			String text = et_sendmessage.getText().toString().trim();
			// The text is trimmed first, so input made only of spaces counts as empty.
			if ("".equals(text)) {
				showShortToast("请输入内容");
			} else {
				showProgressDialog();
				HttpClientSendLetter(text);
			}
		}
	}

	public void HttpClientSendLetter(final String text) {
		RequestParams params = new RequestParams();
		params.put("Type", "1");
		params.put("Uid", uid);
		params.put("Contents", text);
		// The true flag adds the login Token to the parameters.
		HttpRestClient.get("fssixin.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				if (httpCode == 200) {
					BaseBean bean = JSON.parseObject(result, BaseBean.class);
					// getData returns true on a failed answer and shows its Msg, so the chat
					// message goes out only after the server accepted the letter.
					if (!getData(bean)) {
						EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
						message.addBody(new TextMessageBody(text));
						message.setReceipt(toChatUsername);
						EMChatManager.getInstance().sendMessage(message);
						et_sendmessage.setText("");
						// LetterAdapter gets no new data here; notifyDataSetChanged only makes it
						// rebind its rows.
						adapter.notifyDataSetChanged();
						listView.setSelection(adapter.getCount() - 1);
						setResult(10);
					}
				} else {
					// On any failure the text stays in the box, so it can be sent again.
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}
}
