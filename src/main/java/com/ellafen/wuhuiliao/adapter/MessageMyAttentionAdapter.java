/*
 * Lists followed users' posts and questions with alternating row colours, an anonymous mode, HTML
 * content and tappable voice clips. A single MediaPlayer plays one clip at a time, driven by
 * play(), the click listeners and the handler's countdown. Three fields carry that state between
 * calls: pos holds the row being played, tv_voice the label that counts down, and messageTemp the
 * clip whose length the label returns to. getView rebinds or drops tv_voice as rows scroll, and
 * the owner finishes with mediaPlayerStop or mediaPlayerRelease. After release the player cannot
 * be used again.
 */
package com.ellafen.wuhuiliao.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息-我的关注适配器
 * 
 */
public class MessageMyAttentionAdapter extends BaseAdapter {
    /**
     * Holds the last voice message tapped, whose stored length a label shows again when its
     * countdown ends or playback moves to another row. It is set before tv_voice is ever set, so
     * whenever tv_voice is non-null this field is non-null too.
     */
    private com.ellafen.wuhuiliao.entity.Message messageTemp;
    private TextView tv_voice;
    /**
     * Holds the position of the row last started, or -1 when there is none. Tapping that same row
     * again toggles its playback.
     */
    private int pos = -1;
    private Context context;
    private MediaPlayer mediaPlayer;
    private List<com.ellafen.wuhuiliao.entity.Message> lists;
    /**
     * Message 0 is a countdown tick. It shows the whole seconds left, e.g. a 12500 ms clip at 3200
     * ms shows (12500-3200)/1000 = 9. It reposts itself every 1000 ms until 0, then restores the
     * stored length. The label is dropped when its view is recycled for another row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    final int time = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
                    if (tv_voice != null) {
                        tv_voice.setText(time + "\"");
                    }
                    if (time != 0) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if (messageTemp != null && tv_voice != null) {
                            tv_voice.setText(messageTemp.getYuyinnum() + "\"");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * One MediaPlayer is shared by all rows, so only one voice plays at a time. It loads off the UI
     * thread; playback and the first tick start once the clip is ready.
     */
    public MessageMyAttentionAdapter(Context context) {
        this.context = context;
        this.lists = new ArrayList<com.ellafen.wuhuiliao.entity.Message>();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mHandler.obtainMessage(0).sendToTarget();
            }
        });
    }

    public void setLists(List<com.ellafen.wuhuiliao.entity.Message> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public com.ellafen.wuhuiliao.entity.Message getItem(int position) {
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
            convertView = View.inflate(context, R.layout.message_myattention_item, null);
            holder = new viewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView.findViewById(R.id.textView_message_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.textView_message_content);//灰线文字
            holder.tvTime = (TextView) convertView.findViewById(R.id.textView_message_time);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.textview_message_title);
            holder.tvType = (TextView) convertView.findViewById(R.id.textView_message_type);
            holder.tv_voice = (TextView) convertView.findViewById(R.id.tv_voice);
            holder.maLinearLayout = (LinearLayout) convertView.findViewById(R.id.layout_message_attention_item);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        // Even positions get the blue background and odd ones the gray, so rows 0, 2 and 4 are
        // blue and rows 1 and 3 are gray.
        if (position % 2 == 0) {
            holder.maLinearLayout.setBackgroundResource(R.color.blue_bg_color);
        } else {
            holder.maLinearLayout.setBackgroundResource(R.color.gray_background);
        }

        final com.ellafen.wuhuiliao.entity.Message message = lists.get(position);
        if (message != null) {
            // When isopen is "1" the post is shown anonymously: the name is fixed, the uid tag is
            // not set, and the loader is not given the author's image.
            if ("1".equals(message.getIsopen())) {
                ImageLoaderUtils.getInstance().displayImage(context, "", holder.ivHead);
                holder.tvName.setText("匿名用户");
            } else {
                holder.ivHead.setTag(message.getUid());

                ImageLoaderUtils.getInstance().displayImage(context, message.getTximg(), holder.ivHead);
                holder.tvName.setText(message.getNickname());
            }
            holder.tvTime.setText(message.getFsdateDateFormat());
            // The title is built by HtmlUtils from "Q" and the post's wcontents, then rendered as
            // HTML.
            holder.tvTitle.setText(Html.fromHtml(HtmlUtils.getHtmlStr(context, "Q", message.getWcontents())));
            // The countdown follows the playing row's view: rebound when it shows that row again,
            // dropped when it is reused for another.
            if (pos == position) {
                tv_voice = holder.tv_voice;
            } else if (tv_voice == holder.tv_voice) {
                tv_voice = null;
            }
            // Type "0" rows are text only. Types "1" and "2" show a voice label when istype is "1"
            // and rendered HTML content otherwise. Any other type leaves both views as the
            // recycled row had them.
            if ("0".equals(message.getType())) {//纯文字
                holder.tvContent.setVisibility(View.GONE);
                holder.tv_voice.setVisibility(View.GONE);
            } else if ("1".equals(message.getType())) {//添加附件--文件
                if ("1".equals(message.getIstype())) {//显示音频
                    holder.tv_voice.setVisibility(View.VISIBLE);
                    holder.tvContent.setVisibility(View.GONE);
                    // The label starts at the stored length, so a yuyinnum of 15 shows 15"; the
                    // countdown overwrites this while the clip plays.
                    holder.tv_voice.setText(message.getYuyinnum() + "\"");
                    // The holder is copied to a final local so that the listener can reach this
                    // row's label.
                    final viewHolder holder1 = holder;
                    holder.tv_voice.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            System.out.println("-----" + message.getWhcontentsUrl());
                            if (tv_voice != null) {
                                // The restore runs before messageTemp changes, so it uses the
                                // previous clip's length.
                                tv_voice.setText(messageTemp.getYuyinnum() + "\"");
                            }
                            messageTemp = message;
                            if (pos == position) {
                                pos = -1;
                                mHandler.removeMessages(0);
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                } else {
                                    pos = position;
                                    play(message.getWhcontentsUrl());
                                }
                            } else {
                                pos = position;
                                tv_voice = holder1.tv_voice;
                                play(message.getWhcontentsUrl());
                            }
                        }
                    });
                } else {// 显示html
                    holder.tv_voice.setVisibility(View.GONE);
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(Html.fromHtml(message.getWhcontents()));
                }
            } else if ("2".equals(message.getType())) {//提问--文件
                if ("1".equals(message.getIstype())) {//显示音频
                    holder.tv_voice.setVisibility(View.VISIBLE);
                    holder.tvContent.setVisibility(View.GONE);
                    holder.tv_voice.setText(message.getYuyinnum() + "\"");
                    final viewHolder holder1 = holder;
                    // Same toggle as for type "1" voice rows.
                    holder.tv_voice.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            System.out.println("-----" + message.getWhcontentsUrl());
                            if (tv_voice != null) {
                                tv_voice.setText(messageTemp.getYuyinnum() + "\"");
                            }
                            messageTemp = message;
                            if (pos == position) {
                                pos = -1;
                                mHandler.removeMessages(0);
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                } else {
                                    pos = position;
                                    play(message.getWhcontentsUrl());
                                }
                            } else {
                                pos = position;
                                tv_voice = holder1.tv_voice;
                                play(message.getWhcontentsUrl());
                            }
                        }
                    });
                } else {// 显示html
                    holder.tv_voice.setVisibility(View.GONE);
                    holder.tvContent.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(Html.fromHtml(message.getWhcontents()));
                }

            }

            holder.tvType.setText(message.getTypeAttentionStr());

        }

        return convertView;
    }

    class viewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;//灰线字
        TextView tvTime;
        TextView tvTitle;
        TextView tvType;
        TextView tv_voice;
        LinearLayout maLinearLayout;
    }

    /**
     * 播放录音
     *
     * @param path
     */
    public void play(String path) {
        // Pending ticks are removed first so an old countdown cannot overwrite the new label.
        // reset() returns a used player to idle, which setDataSource needs. prepareAsync() returns
        // at once; the prepared listener starts playback and sends the first tick. On any
        // exception, no tick is sent.
        try {
            mHandler.removeMessages(0);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback and the countdown, gives the label back its full length, and resets the
     * player so a clip still loading does not start later. The player is kept for the next play().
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
}
