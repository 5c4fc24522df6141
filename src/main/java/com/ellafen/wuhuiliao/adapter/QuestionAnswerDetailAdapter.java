package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.entity.Reply;
import com.ellafen.wuhuiliao.interfaces.ItemOnReplyClick;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies to a question, each either text or voice. Voice rows share one MediaPlayer. Row actions
 * are forwarded to ItemOnReplyClick by position.
 */
public class QuestionAnswerDetailAdapter extends BaseAdapter {
	private Context context;
	private List<Reply> lists;
	private MediaPlayer mediaPlayer;
	private TextView tv_voice;
	/**
	 * Index of the row whose clip was last started; -1 means none.
	 */
	private int pos = -1;
	private Reply replyTemp;
	private ItemOnReplyClick listener;
	/**
	 * Countdown ticker. Each second it shows the remaining whole seconds, e.g. 30000 ms duration
	 * minus 12400 ms played gives 17". At 0 it restores the reply's full length and stops
	 * rescheduling. The active label is dropped when its view is recycled for another row.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				int time = (mediaPlayer.getDuration() - mediaPlayer
						.getCurrentPosition()) / 1000;
				if (tv_voice != null) {
					tv_voice.setText(time + "\"");
				}
				if (time == 0) {
					if (replyTemp != null && tv_voice != null) {
						tv_voice.setText(replyTemp.getYuyinnum() + "\"");
					}
				} else {
					mHandler.sendEmptyMessageDelayed(0, 1000);
				}

				break;
			default:
				break;
			}
		};
	};

	public QuestionAnswerDetailAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<Reply>();
		mediaPlayer = new MediaPlayer();
		// The clip loads off the UI thread; playback and the first tick start once it is ready.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				mHandler.obtainMessage(0).sendToTarget();
			}
		});
	}

	public void setListener(ItemOnReplyClick listener) {
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qs_item_qs_detail,
					null);
			holder = new viewHolder();

			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.ivMore = (ImageView) convertView
					.findViewById(R.id.imageView_item_more);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.textView_qs_detail_item_name);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.textView_qs_detail_item_time);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.textView_qs_detail_item_content);
			holder.tvComment = (TextView) convertView
					.findViewById(R.id.comment_tv);
			holder.tv_good = (TextView) convertView.findViewById(R.id.tv_good);
			holder.tv_bad = (TextView) convertView.findViewById(R.id.tv_bad);
			holder.tv_voice = (TextView) convertView
					.findViewById(R.id.tv_voice);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final Reply reply = lists.get(position);
		if (reply != null) {
			// isopen "1" means anonymous: fixed name, cleared tag and an empty image URL.
			if ("1".equals(reply.getIsopen())) {
				holder.tvName.setText("匿名用户");
				holder.ivHead.setTag("");
				ImageLoaderUtils.getInstance().displayImage(context, "",
						holder.ivHead);
			} else {
				holder.tvName.setText(reply.getNickname());
				holder.ivHead.setTag(reply.getUserid());
				ImageLoaderUtils.getInstance().displayImage(context,
						reply.getTximg(), holder.ivHead);
			}
			holder.tvTime.setText(reply.getInsertdateDateFormat());

			holder.tvComment.setText(reply.getPlnum() + "评论");
			holder.tv_good.setText(reply.getZannum());
			holder.tv_bad.setText(reply.getBiannum());

			// Type "0" is text and "1" is voice. Any other type leaves both views' visibility as
			// the recycled row had it.
			if ("0".equals(reply.getType())) {// 文字
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tv_voice.setVisibility(View.GONE);
				holder.tvContent.setText(Html.fromHtml(HtmlUtils.getHtmlStr(
						context, reply.getHfcontent())));
			} else if ("1".equals(reply.getType())) {// 语音
				holder.tv_voice.setVisibility(View.VISIBLE);
				holder.tvContent.setVisibility(View.GONE);

				holder.tv_voice.setText(reply.getYuyinnum() + "\"");
				// The countdown follows the active row's view: rebound when it shows that row
				// again, dropped when it is reused for another.
				if (pos == position) {
					tv_voice = holder.tv_voice;
				} else if (tv_voice == holder.tv_voice) {
					tv_voice = null;
				}
				holder.tv_voice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets the previously active label to its full length before another
						// clip takes over.
						if (tv_voice != null) {
							tv_voice.setText(replyTemp.getYuyinnum() + "\"");
						}
						replyTemp = reply;
						// A repeat tap on the same row stops a playing clip, or restarts one that
						// has finished.
						if (pos == position) {
							pos = -1;
							mHandler.removeMessages(0);
							if (mediaPlayer.isPlaying()) {
								mediaPlayer.stop();
							} else {
								pos = position;
								play(reply.getHfcontentUrl());
							}
						} else {
							pos = position;
							// A tap rebinds the shared label only when a different row is tapped.
							tv_voice = holder.tv_voice;
							play(reply.getHfcontentUrl());
						}
					}
				});
			}

			// All action listeners are rebound on each bind so recycled views report the current
			// position.
			holder.tv_good.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onGood(position);
					}
				}
			});

			holder.tv_bad.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBad(position);
					}
				}
			});

			holder.tvComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onComment(position);
					}
				}
			});

			holder.ivMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMore(v, position);
					}
				}
			});
		}
		return convertView;
	}

	public void play(String url) {
		System.out.println("--url" + url);
		try {
			// Removing pending ticks first keeps the old countdown from running against the new
			// clip. prepareAsync() returns at once and the prepared listener starts playback and
			// the ticks. Failures are only printed, and no tick starts.
			mHandler.removeMessages(0);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses its own player, prepared synchronously and released afterwards. Returns the length in
	 * milliseconds, or 0 if loading fails.
	 */
	public int getDuration(String url) {
		int len = 0;
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			len = mediaPlayer.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mediaPlayer.release();
		return len;
	}

	/**
	 * Minutes and seconds with no zero padding, e.g. 125000 ms is 125 s, giving "2:5".
	 */
	private String getMusicTime(String url) {
		int musicTime = getDuration(url) / 1000;
		return musicTime / 60 + ":" + musicTime % 60;
	}

	/**
	 * Stops playback and the countdown, gives the active label back its full length, and resets
	 * the shared player so a clip still loading does not start later; it is kept for later play()
	 * calls.
	 */
	public void mediaPlayerStop() {
		mHandler.removeMessages(0);
		if (tv_voice != null) {
			tv_voice.setText(replyTemp.getYuyinnum() + "\"");
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.reset();
	}

	/**
	 * Cancels the countdown and releases the shared player. The owning screen calls it from
	 * onDestroy.
	 */
	public void mediaPlayerRelease() {
		mHandler.removeMessages(0);
		mediaPlayer.release();
	}

	class viewHolder {
		ImageView ivHead;
		ImageView ivMore;
		TextView tvName;
		TextView tvTime;
		TextView tv_voice;
		TextView tvComment;
		TextView tv_good;
		TextView tv_bad;
		TextView tvContent;
	}
}
