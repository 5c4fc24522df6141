/*
 * Shows a list of Tag objects as rows of name plus checkbox and records each tick in the Tag
 * itself. The caller hands its list to setLists and later reads each Tag's selected string.
 * getView reuses rows through a holder stored as the row view's tag.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag choice when asking a question: each row's checkbox keeps its tag's selected flag
 * ("true"/"false").
 */
public class AskTagsAdapter extends BaseAdapter {
	private Context context;
	private List<Tag> lists;

	public AskTagsAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<Tag>();
	}

	public void setLists(List<Tag> lists) {
		// The list is kept by reference, so ticks land in the caller's own Tag objects; call
		// notifyDataSetChanged after replacing it.
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ask_tag_item_tag, null);
			holder = new viewHolder();
			holder.cbTag = (CheckBox) convertView.findViewById(R.id.check_tag);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_tag_name);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final Tag tag = lists.get(position);
		holder.tvName.setText(tag.getBqname());
		// The old listener is dropped first, so showing this tag's state doesn't change the
		// recycled row's previous tag.
		holder.cbTag.setOnCheckedChangeListener(null);
		// Only the exact string "true" shows ticked; null or any other value shows unticked.
		holder.cbTag.setChecked("true".equals(tag.getSelected()));
		holder.cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Written into the Tag captured for this position, not into the adapter.
				tag.setSelected(isChecked ? "true" : "false");
			}
		});
		return convertView;
	}

	class viewHolder {
		CheckBox cbTag;
		TextView tvName;
	}
}
