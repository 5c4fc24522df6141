/*
 * Binds Tag objects to list rows that show an image, name, description and question count. It uses
 * the same recycling as the user search list: inflate once and keep the holder in the row's tag.
 * setLists swaps the backing list by reference without refreshing the view.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Tag;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
	private Context context;
	private List<Tag> lists;

	public TagAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<Tag>();
	}

	public void setLists(List<Tag> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * Typed as Tag so callers need no cast.
	 */
	@Override
	public Tag getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		// A new row is inflated and its four views cached in a holder. A recycled row takes the
		// holder back from its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tag_item_tag, null);
			holder = new viewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_tag_name);
			holder.tvContent = (TextView) convertView.findViewById(R.id.textview_tag_content);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.textView_number);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		Tag tag = lists.get(position);
		// A null entry is skipped, and the row keeps whatever it was last bound with.
		if (tag != null) {
			ImageLoaderUtils.getInstance().displayImage(context, tag.getBqimg(), holder.ivHead);
			holder.tvName.setText(tag.getBqname());
			holder.tvContent.setText(tag.getBqcontent());
			// The count gets the suffix 个问题, so a wnum of 12 shows as "12个问题".
			holder.tvNumber.setText(tag.getWnum() + "个问题");
		}

		return convertView;
	}

	class viewHolder {
		ImageView ivHead;
		TextView tvName, tvContent, tvNumber;
	}

}
