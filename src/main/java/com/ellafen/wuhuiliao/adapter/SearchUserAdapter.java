/*
 * Feeds a list view with one row per UserInfo, showing avatar, nickname and intro text, and opens
 * HisInformationActivity for the tapped user. The adapter starts with an empty list. setLists
 * swaps in the caller's list by reference, and getView reads from that list on each bind.
 */
package com.ellafen.wuhuiliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.center.HisInformationActivity;
import com.ellafen.wuhuiliao.entity.UserInfo;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户Adapter
 * 
 */
public class SearchUserAdapter extends BaseAdapter {
	private Context context;
	private List<UserInfo> lists;

	public SearchUserAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<UserInfo>();
	}

	/**
	 * Only replaces the reference, so the caller has to notify the view of the change before new
	 * rows appear.
	 */
	public void setLists(List<UserInfo> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids can't tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// A new row is inflated and its child views are cached in a holder set as the row's tag. A
		// recycled row reuses that holder and skips the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qs_item_search_user, null);
			holder = new viewHolder();
			holder.relativeLayoutUser = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_user);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_search_user_name);
			holder.tvcontent = (TextView) convertView.findViewById(R.id.textView_search_user_content);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final UserInfo uinfo = lists.get(position);
		// A null entry is skipped, and the row keeps whatever it was inflated or last bound with.
		if (uinfo != null) {
			holder.ivHead.setTag(uinfo.getId());
			ImageLoaderUtils.getInstance().displayImage(context, uinfo.getTximg(), holder.ivHead);
			holder.tvName.setText(uinfo.getNickname());
			holder.tvcontent.setText(uinfo.getJianjie());
			// The listener is set on every bind, so a recycled row opens the user it shows now
			// rather than the one it showed first.
			holder.relativeLayoutUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cast requires the adapter to have been built with an Activity context.
					Activity act = (Activity) context;
					Intent intent = new Intent(context, HisInformationActivity.class);
					intent.putExtra("uid", uinfo.getId());
					intent.putExtra("uname", uinfo.getNickname());
					act.startActivity(intent);
				}
			});
		}

		return convertView;
	}

	class viewHolder {
		RelativeLayout relativeLayoutUser;
		ImageView ivHead;
		TextView tvName, tvcontent;
	}
}
