/*
 * Binds search results to rows inflated from qs_item_search_ask. Each row shows the question title
 * (rendered through HtmlUtils with a "Q" prefix) and its follow and reply counts, with a
 * background that alternates by position. Tapping a row opens QuestionAnswerDetailActivity with
 * the question id as "qid".
 */
package com.ellafen.wuhuiliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.qs.QuestionAnswerDetailActivity;
import com.ellafen.wuhuiliao.util.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAskAdapter extends BaseAdapter {
	private Context context;
	private List<Question> lists;

	public SearchAskAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<Question>();
	}

	/**
	 * Swaps the list reference without notifying observers; the caller must call
	 * notifyDataSetChanged for rows to change.
	 */
	public void setLists(List<Question> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Question getItem(int position) {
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
			convertView = View.inflate(context, R.layout.qs_item_search_ask,
					null);
			holder = new viewHolder();
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.textView_search_ask_content);
			holder.guanzhuTv = (TextView) convertView
					.findViewById(R.id.textView_guanzhu);
			holder.huifuTv = (TextView) convertView
					.findViewById(R.id.textView_huifu);
			holder.saLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout_search_ask);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Reapplied on every bind because recycled views keep their old colour: even positions are
		// blue_bg_color and odd ones gray_background.
		if (position % 2 == 0) {
			holder.saLinearLayout
					.setBackgroundResource(R.color.blue_bg_color);
		} else {
			holder.saLinearLayout
					.setBackgroundResource(R.color.gray_background);
		}

		final Question question = lists.get(position);
		if (question != null) {
			holder.contentTv.setText(Html.fromHtml(HtmlUtils.getHtmlStr(
					context, "Q", question.getWtitle())));
			holder.guanzhuTv.setText(question.getGuanzhunum() + "关注");
			holder.huifuTv.setText(question.getHfnum() + "回复");
			// The listener is replaced on each bind so a recycled row opens its current question.
			holder.saLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast requires an Activity context; any other Context makes it throw a
					// ClassCastException on tap.
					Activity act = (Activity) context;
					Intent intent = new Intent(context,
							QuestionAnswerDetailActivity.class);
					intent.putExtra("qid", question.getId());
					act.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class viewHolder {
		LinearLayout saLinearLayout;
		TextView contentTv;
		TextView guanzhuTv;
		TextView huifuTv;
	}
}
