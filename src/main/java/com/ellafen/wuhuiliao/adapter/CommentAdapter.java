package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Reply;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on one reply, each either text or voice. A tap on a voice row plays it through the
 * adapter's own MediaPlayer; the owning screen calls mediaPlayerRelease() when it is destroyed.
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<Reply> lists = new ArrayList<Reply>();
	private MediaPlayer mediaPlayer;
	private String playingUrl;

	public CommentAdapter(Context context) {
		this.context = context;
	}

	public void setLists(List<Reply> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Reply getItem(int position) {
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
			convertView = View.inflate(context, R.layout.qs_item_comment, null);
			holder = new viewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.textView_comment_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.textView_comment_time);
			holder.tvContent = (TextView) convertView.findViewById(R.id.textview_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final Reply reply = lists.get(position);
		// isopen "1": anonymous, no head and no profile.
		boolean anonymous = "1".equals(reply.getIsopen());
		holder.ivHead.setTag(anonymous ? "" : reply.getUserid());
		ImageLoaderUtils.getInstance().displayImage(context, anonymous ? "" : reply.getTximg(), holder.ivHead);
		holder.tvName.setText(reply.getTitle());
		holder.tvTime.setText(reply.getInsertdateDateFormat());
		if ("1".equals(reply.getType())) {// 语音
			holder.tvContent.setText("[语音] " + reply.getYuyinnum() + "\"");
			holder.tvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					play(reply.getHfcontentUrl());
				}
			});
		} else {
			holder.tvContent.setText(Html.fromHtml(HtmlUtils.getHtmlStr(context, reply.getHfcontent())));
			holder.tvContent.setOnClickListener(null);
		}
		return convertView;
	}

	/** Plays a voice comment; a second tap on the one playing stops it. */
	private void play(String url) {
		boolean playing = mediaPlayer != null && mediaPlayer.isPlaying() && url.equals(playingUrl);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (playing) {
			return;
		}
		playingUrl = url;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the player, if one was created. The owning screen calls it from onDestroy.
	 */
	public void mediaPlayerRelease() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	class viewHolder {
		ImageView ivHead;
		TextView tvName, tvTime, tvContent;
	}
}
