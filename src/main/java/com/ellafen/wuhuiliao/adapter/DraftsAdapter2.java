/*
 * Lists saved drafts by their question title. Each row has a single TextView, so that view itself
 * is stored as the row's tag in place of a holder class, and a reused row just gets the new title.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.CaoGao;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱
 */
public class DraftsAdapter2 extends BaseAdapter {
	private Context context;
	private List<CaoGao> lists;

	public DraftsAdapter2(Context context) {
		this.context = context;
		this.lists = new ArrayList<CaoGao>();
	}

	public void setLists(List<CaoGao> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public CaoGao getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvContent;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ask_item_drafts, null);
			tvContent = (TextView) convertView.findViewById(R.id.textView_drafts_content);
			convertView.setTag(tvContent);
		} else {
			tvContent = (TextView) convertView.getTag();
		}
		// A null title shows as an empty row.
		tvContent.setText(lists.get(position).getWtitle());
		return convertView;
	}
}
