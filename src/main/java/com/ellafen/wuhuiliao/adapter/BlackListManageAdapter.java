/*
 * Shows blocked users as rows of avatar and nickname with a delete control. A click changes
 * nothing in the list itself: the delete control only passes the row's position to the ItemOnClick
 * given through setmItemOnClick, and removing the user and refreshing are left to that listener.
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
import com.ellafen.wuhuiliao.interfaces.ItemOnClick;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Blacklist management: each row's remove control reports its position to mItemOnClick.
 */
public class BlackListManageAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> lists;
	private ItemOnClick mItemOnClick;

	public BlackListManageAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<UserInfo>();
	}

	public void setLists(List<UserInfo> lists) {
		this.lists = lists;
	}

	/**
	 * May be set at any time, even after rows are shown, because each click reads the field when
	 * it happens; while it is null, clicks do nothing.
	 */
	public void setmItemOnClick(ItemOnClick mItemOnClick) {
		this.mItemOnClick = mItemOnClick;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.center_item_setting_blacklist_manage, null);
			holder = new viewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_black_name);
			holder.tvDelete = (TextView) convertView.findViewById(R.id.delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		UserInfo info = lists.get(position);
		ImageLoaderUtils.getInstance().displayImage(context, info.getTximg(), holder.ivHead);
		holder.tvName.setText(info.getNickname());
		// A new listener replaces the old one on every bind, so a reused row reports its current
		// position, not the one it was created for.
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemOnClick != null) {
					// The position is the one from the last bind, so after a row is removed the
					// list must be rebound with notifyDataSetChanged before positions match users
					// again.
					mItemOnClick.onClick(position);
				}
			}
		});
		return convertView;
	}

	class viewHolder {
		ImageView ivHead;
		TextView tvName, tvDelete;
	}
}
