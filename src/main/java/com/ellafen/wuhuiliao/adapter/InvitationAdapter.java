/*
 * Rows of avatar and nickname for the users one may invite. Each bind reuses the row's holder and
 * refills it from the UserInfo at that position. The adapter sets no click listeners of its own.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Invite to answer: lists the users I follow.
 */
public class InvitationAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> lists;

	public InvitationAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<UserInfo>();
	}

	public void setLists(List<UserInfo> lists) {
		// Held by reference; changes show only after notifyDataSetChanged.
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.invitation_item, null);
			holder = new viewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_invitation_name);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		UserInfo info = lists.get(position);
		// Unlike the followed-users list, the avatar view gets no user id tag here.
		ImageLoaderUtils.getInstance().displayImage(context, info.getTximg(), holder.ivHead);
		holder.tvName.setText(info.getNickname());
		return convertView;
	}

	class viewHolder {
		ImageView ivHead;
		TextView tvName;
	}
}
