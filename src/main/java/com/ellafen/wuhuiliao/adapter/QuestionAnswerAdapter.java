/*
 * Binds a list of questions to rows inflated from qs_item_qs, reusing each recycled row through
 * its viewHolder tag. Every bind restyles the row's background by position, shows either a fixed
 * anonymous identity or the asker's nickname and avatar, and fills in the time, the title
 * (rendered through HtmlUtils with a "Q" prefix) and the reply count. It also rewires two buttons:
 * one starts InvitationActivity for the row's question id, and the other reports the row position
 * to the ItemOnZanClick listener.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.ask.InvitationActivity;
import com.ellafen.wuhuiliao.entity.Question;
import com.ellafen.wuhuiliao.interfaces.ItemOnZanClick;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerAdapter extends BaseAdapter {
	private Context context;
	private List<Question> lists;
	/**
	 * Optional callback; a tap on the reply button is dropped while it is null.
	 */
	private ItemOnZanClick listener;

	public QuestionAnswerAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<Question>();
	}

	public void setListener(ItemOnZanClick listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list reference without notifying observers, so rows change only after the
	 * caller calls notifyDataSetChanged.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps the holder it was tagged with at inflation, so findViewById
		// runs once per row view.
		viewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qs_item_qs, null);
			holder = new viewHolder();
			holder.qsLinearLayout =(LinearLayout) convertView.findViewById(R.id.layout_qs_item);
			holder.ivHead = (HeadView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.textView_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.textview_content);
			holder.tvReply = (TextView) convertView.findViewById(R.id.textView_reply);
			holder.tvAnswer = (TextView) convertView.findViewById(R.id.textView_answer);
			holder.textview_reply = (TextView) convertView.findViewById(R.id.textview_reply);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Set on every bind because a recycled view keeps the colour of its previous row:
		// positions 0, 2, 4 get blue_bg_color and 1, 3, 5 get gray_background.
		if (position%2==0) {
			holder.qsLinearLayout.setBackgroundResource(R.color.blue_bg_color);
		} else {
			holder.qsLinearLayout.setBackgroundResource(R.color.gray_background);
		}

		final Question question = lists.get(position);
		if (question != null) {
			// An isopen of "1" hides the asker's identity.
			if ("1".equals(question.getIsopen())) {
				holder.tvName.setText("匿名用户");
				// The tag is cleared so a recycled head view no longer carries the previous row's
				// user id.
				holder.ivHead.setTag("");
				holder.ivHead.setImageResource(R.drawable.ic_niming);
			} else {
				holder.ivHead.setTag(question.getUserid());
				holder.tvName.setText(question.getNickname());
				ImageLoaderUtils.getInstance().displayImage(context,
						question.getTximg(), holder.ivHead);
			}

			holder.tvTime.setText(question.getDateFormat());
			holder.tvContent.setText(Html.fromHtml(HtmlUtils.getHtmlStr(
					context, "Q",question.getWtitle())));
			holder.tvReply.setText("回复(" + question.getHfnum() + ")");
			holder.tvAnswer.setText("邀请回答");
			// Listeners are reassigned on every bind so that a recycled view acts on this row's
			// question and position, not the one it showed before.
			holder.tvAnswer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, InvitationActivity.class);
							intent.putExtra("qid", question.getId());
							context.startActivity(intent);
						}
					});
			// Only the position is passed; the listener looks up the question itself, which needs
			// the list to be unchanged between bind and tap.
			holder.textview_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onZan(position);
					}

				}
			});
		}
		return convertView;
	}

	class viewHolder {
		LinearLayout qsLinearLayout;
		HeadView ivHead;
		TextView tvName;
		TextView tvTime;
		TextView tvContent;
		TextView tvReply;
		TextView tvAnswer;
		TextView textview_reply;
	}
}
