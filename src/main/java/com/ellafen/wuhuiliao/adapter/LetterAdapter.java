/*
 * Binds one private chat's messages to a list, taking the count and each row from the chat SDK's
 * conversation for the given user rather than from the MessageSX list. Each row has two mirrored
 * sides, and the text and voice handlers show one side and hide the other depending on whether the
 * message is addressed to LetterActivity.toChatUsername. The MessageSX list, given through
 * setLists, only supplies avatar URLs. Its first entry decides which picture goes on which side,
 * and without it the constructor's image and the stored "tximg" preference are used.
 */
package com.ellafen.wuhuiliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.LetterActivity;
import com.ellafen.wuhuiliao.center.chat.VoicePlayClickListener;
import com.ellafen.wuhuiliao.entity.MessageSX;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.util.PreferencesUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import java.util.List;

/**
 *私聊
 *
 */
public class LetterAdapter extends BaseAdapter{

	private Context context;
	private EMConversation conversation;
	private List<MessageSX> lists;
	private Activity activity;
	private String tximg = "";
	
	/**
	 * The context must be an Activity, since it is cast here and later passed to the voice click
	 * listeners. The conversation is looked up once, so every later redraw reads whatever messages
	 * it holds at that moment.
	 */
	public LetterAdapter(Context context,String toUser,String tximg2){
		this.context = context;
		conversation = EMChatManager.getInstance().getConversation(toUser);
		activity = (Activity) context;
		this.tximg = tximg2;
	}

	 
	public List<MessageSX> getLists() {
		return lists;
	}


	public void setLists(List<MessageSX> lists) {
		this.lists = lists;
	}


	@Override
	public int getCount() {
		System.out.println("------"+conversation.getMsgCount());
		// The count follows the live conversation, so new messages show once the adapter is
		// notified, without any call to setLists.
		return conversation.getMsgCount();
	}

	@Override
	public EMMessage getItem(int position) {
		return conversation.getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.letter_item_letter, null);
			holder = new ViewHolder();
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.iv_head2 = (ImageView) convertView.findViewById(R.id.iv_head2);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			holder.iv_voice = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.iv_voice2 = (ImageView) convertView.findViewById(R.id.iv_voice2);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_num2 = (TextView) convertView.findViewById(R.id.tv_num2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Types other than TXT and VOICE run neither handler, so a recycled row keeps the
		// visibility and text of the row it last showed.
		EMMessage message = getItem(position);
		switch (message.getType()) {
		case TXT: {
			handleTextMessage(message, holder, position);
			break;
		}
		case VOICE: {
			handleVoiceMessage(message, holder, position, convertView);
			break;
		}
		default:
			break;
		}
		
		// Only the first MessageSX is read, and it applies to every row. With fsstatus "1" its
		// tximg goes on the second side and jstximg on the first; any other value swaps them. A
		// null first entry leaves the avatars as they were.
		if(lists!=null && lists.size()>0){
			MessageSX sx = lists.get(0);
			if(sx!=null){
				if("1".equals(sx.getFsstatus())){
					ImageLoaderUtils.getInstance().displayImage(context, sx.getTximg(), holder.iv_head2);
					ImageLoaderUtils.getInstance().displayImage(context, sx.getJstximg(), holder.iv_head);
				}else{
					ImageLoaderUtils.getInstance().displayImage(context, sx.getJstximg(), holder.iv_head2);
					ImageLoaderUtils.getInstance().displayImage(context, sx.getTximg(), holder.iv_head);
				}
			}
		}else{
			// With no list, the first side gets the image passed to the constructor and the second
			// the image stored under the "tximg" preference.
			ImageLoaderUtils.getInstance().displayImage(context, tximg, holder.iv_head);
			ImageLoaderUtils.getInstance().displayImage(context, PreferencesUtils.getString(context, "tximg"), holder.iv_head2);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_head;
		ImageView iv_head2;
		TextView tv_content;
		TextView tv_content2;
		ImageView iv_voice;
		ImageView iv_voice2;
		TextView tv_num;
		TextView tv_num2;
	}
	
	/**
	 * A message whose recipient is not toChatUsername fills the first side, and one sent to
	 * toChatUsername fills the second. All eight views are set in both branches because a recycled
	 * row may still carry a voice layout or the other side. The hidden avatar is INVISIBLE rather
	 * than GONE, so it keeps its space.
	 */
	private void handleTextMessage(EMMessage message, ViewHolder holder, int position) {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		if(!message.getTo().equals(LetterActivity.toChatUsername)){
			holder.iv_head.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.iv_voice.setVisibility(View.GONE);
			holder.tv_num.setVisibility(View.GONE);
			holder.iv_head2.setVisibility(View.INVISIBLE);
			holder.tv_content2.setVisibility(View.GONE);
			holder.iv_voice2.setVisibility(View.GONE);
			holder.tv_num2.setVisibility(View.GONE);
			holder.tv_content.setText(txtBody.getMessage());
		}else{
			holder.iv_head2.setVisibility(View.VISIBLE);
			holder.tv_content2.setVisibility(View.VISIBLE);
			holder.iv_voice2.setVisibility(View.GONE);
			holder.tv_num2.setVisibility(View.GONE);
			holder.iv_head.setVisibility(View.INVISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.iv_voice.setVisibility(View.GONE);
			holder.tv_num.setVisibility(View.GONE);
			holder.tv_content2.setText(txtBody.getMessage());
		}
	}

	
	/**
	 * Sides are chosen as for text. On the shown side the text view is INVISIBLE instead of GONE,
	 * so it still holds its space beside the voice icon and length; a length of 7 reads 7". Each
	 * listener gets the message, the tapped icon and the avatar view of the opposite side.
	 */
	private void handleVoiceMessage(EMMessage message, ViewHolder holder, int position, View convertView) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		if(!message.getTo().equals(LetterActivity.toChatUsername)){
			holder.iv_head.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.INVISIBLE);
			holder.iv_voice.setVisibility(View.VISIBLE);
			holder.tv_num.setVisibility(View.VISIBLE);
			holder.iv_head2.setVisibility(View.INVISIBLE);
			holder.tv_content2.setVisibility(View.GONE);
			holder.iv_voice2.setVisibility(View.GONE);
			holder.tv_num2.setVisibility(View.GONE);
			holder.tv_num.setText(voiceBody.getLength() + "\"");

			holder.iv_voice.setOnClickListener(new VoicePlayClickListener(message, holder.iv_voice, holder.iv_head2, this,activity, ""));
		}else{
			holder.iv_head2.setVisibility(View.VISIBLE);
			holder.tv_content2.setVisibility(View.INVISIBLE);
			holder.iv_voice2.setVisibility(View.VISIBLE);
			holder.tv_num2.setVisibility(View.VISIBLE);
			holder.iv_head.setVisibility(View.INVISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.iv_voice.setVisibility(View.GONE);
			holder.tv_num.setVisibility(View.GONE);

			holder.tv_num2.setText(voiceBody.getLength() + "\"");
			holder.iv_voice2.setOnClickListener(new VoicePlayClickListener(message, holder.iv_voice2, holder.iv_head, this, activity, ""));
		}
	}


}
