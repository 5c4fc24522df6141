/*
 * Shows the user's message list, with an avatar, time, type label, HTML content and unread marker
 * on each row. Type "2" rows get the HeadView's system look and multi-line content, while other
 * rows load the sender's avatar and stay on one line. Type "1" content uses its own text colour.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Message;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息-我的消息适配器
 *
 * 
 */
public class MessageMyMessageAdapter extends BaseAdapter {

	private Context context;
	private List<Message> lists;

	public MessageMyMessageAdapter(Context context) {
		this.context = context;
		lists = new ArrayList<Message>();
	}

	public void setLists(List<Message> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Message getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_mymessage_item, null);
			holder = new viewHolder();
			holder.ivHead = (HeadView) convertView.findViewById(R.id.iv_head);
			holder.tvTime = (TextView) convertView.findViewById(R.id.textView_message_time);
			holder.tvType = (TextView) convertView.findViewById(R.id.textView_message_type);
			holder.tvContent = (TextView) convertView.findViewById(R.id.textView_message_content);
			
			holder.iv_quan = (ImageView) convertView.findViewById(R.id.iv_quan);
			
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		
		Message message = lists.get(position);
		if(message!=null){
			
			holder.ivHead.setTag(message.getUid());
			// Both branches set every state (setSystem or reSet, multi-line or single-line)
			// because a recycled row would otherwise keep the previous row's look.
			if("2".equals(message.getType())){
				holder.ivHead.setSystem();
				holder.tvContent.setSingleLine(false);
			}else{
				holder.ivHead.reSet();
				ImageLoaderUtils.getInstance().displayImage(context, message.getTximg(), holder.ivHead);
				holder.tvContent.setSingleLine(true);
			}
			
			holder.tvTime.setText(message.getFsdateDateFormat());
			holder.tvType.setText(message.getTypeMessageStr());
			
			if("1".equals(message.getType())){
				holder.tvContent.setTextColor(context.getResources().getColor(R.color.message_qs_txt_color));
			}else{
				holder.tvContent.setTextColor(context.getResources().getColor(R.color.message_qs_txt));
			}
			holder.tvContent.setText(Html.fromHtml(message.getContents()));
			// Only ischakan "0" shows the marker; any other value, null included, hides it.
			if("0".equals(message.getIschakan())){
				holder.iv_quan.setVisibility(View.VISIBLE);
			}else{
				holder.iv_quan.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	class viewHolder {
		HeadView ivHead;
		ImageView iv_quan;
		TextView tvTime;
		TextView tvType;
		TextView tvContent;
	}

}
