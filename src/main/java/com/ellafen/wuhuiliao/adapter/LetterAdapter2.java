/*
 * Shows a list of MessageSX entries as chat rows, each placed on one of two mirrored sides by its
 * fsstatus; rows come only from the list given to setLists.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.MessageSX;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊笔记外层适配器
 *
 */
public class LetterAdapter2 extends BaseAdapter{

	private Context context;
	private List<MessageSX> lists;

	/**
	 * The adapter starts with an empty list, so getCount returns 0 before data arrives. setLists
	 * replaces the reference, and a null list would fail in getCount.
	 */
	public LetterAdapter2(Context context){
		this.context = context;
		this.lists = new ArrayList<MessageSX>();
	}
	
	public void setLists(List<MessageSX> lists) {
		this.lists = lists;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public MessageSX getItem(int position) {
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
			convertView = View.inflate(context, R.layout.letter_item_letter2, null);
			holder = new viewHolder();
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.iv_head2 = (ImageView) convertView.findViewById(R.id.iv_head2);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		MessageSX message = lists.get(position);
		
		// Both avatars load on every row, jstximg on the first side and tximg on the second,
		// though only one stays visible.
		ImageLoaderUtils.getInstance().displayImage(context, message.getJstximg(), holder.iv_head);
		ImageLoaderUtils.getInstance().displayImage(context, message.getTximg(), holder.iv_head2);
		
		// Only fsstatus "0" uses the first side; any other value, null included, uses the second.
		// The unused side's avatar is set INVISIBLE and its text GONE on every bind, because rows
		// are recycled.
		if("0".equals(message.getFsstatus())){
			holder.iv_head.setVisibility(View.VISIBLE);
			holder.tv_content.setVisibility(View.VISIBLE);
			holder.iv_head2.setVisibility(View.INVISIBLE);
			holder.tv_content2.setVisibility(View.GONE);
			holder.tv_content.setText(message.getContents());
		}else{
			holder.iv_head2.setVisibility(View.VISIBLE);
			holder.tv_content2.setVisibility(View.VISIBLE);
			holder.iv_head.setVisibility(View.INVISIBLE);
			holder.tv_content.setVisibility(View.GONE);
			holder.tv_content2.setText(message.getContents());
		}
		
		return convertView;
	}

	class viewHolder {
		ImageView iv_head;
		ImageView iv_head2;
		TextView tv_content;
		TextView tv_content2;
	}

}
