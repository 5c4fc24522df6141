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
import com.ellafen.wuhuiliao.entity.Message;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's messages. Voice rows share one MediaPlayer, so only one clip plays at a time in
 * the whole list.
 */
public class MessageMyQsAdapter extends BaseAdapter {
	private Context context;
	private List<Message> lists;
	private MediaPlayer mediaPlayer;
	private TextView tv_voice;
	/**
	 * Index of the row whose clip was last started; -1 means no row is active.
	 */
	private int pos = -1;
	private Message messageTemp;
	/**
	 * Countdown ticker for what == 0. While a clip plays it writes the whole seconds left into the
	 * active label, e.g. 12500 ms duration minus 3000 ms played gives 9". At 0 it restores the
	 * clip's full length and stops rescheduling. The active label is dropped when its view is
	 * recycled for another row.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				int time = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
				if (tv_voice != null) {
					tv_voice.setText(time + "\"");
				}
				if (time == 0) {
					if (messageTemp != null && tv_voice != null) {
						tv_voice.setText(messageTemp.getYuyinnum() + "\"");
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

	public MessageMyQsAdapter(Context context) {
		this.context = context;
		this.lists = new ArrayList<>();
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

	public void setLists(List<Message> lists) {
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Message getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final viewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.message_myqs_item,
					null);
			holder = new viewHolder();

			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.textView_myqs_name);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.textView_myqs_time);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.textview_myqs_title);
			holder.tv_voice = (TextView) convertView
					.findViewById(R.id.tv_voice);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.textView_myqs_type);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		final Message message = lists.get(position);
		if (message != null) {
			// When isopen is "1" the head loads from an empty URL. The nickname is shown only for
			// types 1 to 4; any other type gets the anonymous label.
			if ("1".equals(message.getIsopen())) {
				ImageLoaderUtils.getInstance().displayImage(context, "",
						holder.ivHead);
				if ("1".equals(message.getType()) || "2".equals(message.getType()) || "3".equals(message.getType()) || "4".equals(message.getType())) {
					holder.tvName.setText(message.getNickname());
				} else {
					holder.tvName.setText("匿名用户");
				}
			} else {
				holder.ivHead.setTag(message.getUid());
				ImageLoaderUtils.getInstance().displayImage(context,
						message.getTximg(), holder.ivHead);
				holder.tvName.setText(message.getNickname());
			}
			holder.tvTime.setText(message.getFsdateDateFormat());
			if ("1".equals(message.getHtype())) {// 语音
				holder.tv_voice.setVisibility(View.VISIBLE);
				holder.tvTitle.setVisibility(View.GONE);

				holder.tv_voice.setText(message.getYuyinnum() + "\"");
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
						System.out.println("-----"+message.getContentsUrl());
						// Before switching rows, the previously active label is reset to its full
						// length so an interrupted countdown does not stay on screen.
						if(tv_voice!=null){
							tv_voice.setText(messageTemp.getYuyinnum() + "\"");
						}
						messageTemp = message;
						
						// A second tap on the same row stops playback if it is still playing. If
						// the clip has already ended, it restarts it instead.
						if (pos == position) {
							pos=-1;
							mHandler.removeMessages(0);
							if (mediaPlayer.isPlaying()) {
								mediaPlayer.stop();
							} else {
								pos = position;
								play(message.getContentsUrl());
							}
						} else {
							pos = position;
							// A tap rebinds the shared label only when a different row is tapped.
							tv_voice = holder.tv_voice;
							play(message.getContentsUrl());
						}
					}
				});
			} else { // 文字
				holder.tv_voice.setVisibility(View.GONE);
				holder.tvTitle.setVisibility(View.VISIBLE);

				holder.tvTitle
						.setText(Html.fromHtml(message.getContents()));
			}
			holder.tvType.setText(Html.fromHtml(message
					.getTypeStateStr(context)));
		}
		return convertView;
	}

	public void play(String url) {
		System.out.println("url------>"+url);
		try {
			// Pending ticks are cancelled before reset so the old countdown stops. prepareAsync()
			// returns at once; the prepared listener starts playback and the ticks. On any
			// exception no tick is started.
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
	 * Stops playback and the countdown, gives the active label back its full length, and resets
	 * the player so a clip still loading does not start later; it stays for later play() calls.
	 */
	public void mediaPlayerStop() {
		mHandler.removeMessages(0);
		if (tv_voice != null) {
			tv_voice.setText(messageTemp.getYuyinnum() + "\"");
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		mediaPlayer.reset();
	}

	/**
	 * Cancels the countdown and releases the player. The owning screen calls it from onDestroy.
	 */
	public void mediaPlayerRelease() {
		mHandler.removeMessages(0);
		mediaPlayer.release();
	}

	class viewHolder {
		ImageView ivHead;
		TextView tvName;
		TextView tvTime;
		TextView tvTitle;
        TextView tv_voice;
		TextView tvType;
	}
}
