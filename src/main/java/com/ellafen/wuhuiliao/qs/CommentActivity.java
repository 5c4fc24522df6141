package com.ellafen.wuhuiliao.qs;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;
import com.ellafen.wuhuiliao.base.BaseSecondActivity;
import com.ellafen.wuhuiliao.entity.Reply;
import com.ellafen.wuhuiliao.entity.ReplyList;
import com.ellafen.wuhuiliao.network.HttpRestClient;
import com.ellafen.wuhuiliao.network.ResponseUtils;
import com.ellafen.wuhuiliao.util.HtmlUtils;
import com.ellafen.wuhuiliao.util.ImageLoaderUtils;
import com.ellafen.wuhuiliao.widget.RTPullListView;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表: the comments on one reply (extra rid); "写评论" writes one. A new comment sets
 * result 20 for the caller.
 */
public class CommentActivity extends BaseSecondActivity {

	private RTPullListView listViewComment;
	private CommentAdapter adapter;
	private List<Reply> lists = new ArrayList<Reply>();
	private String rid = "";
	private MediaPlayer mediaPlayer;
	private String playingUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qs_activity_qs_comment);
	}

	@Override
	protected void init() {
		rid = getIntent().getStringExtra("rid");
		setTitle(getIntent().getStringExtra("rname") + "的回答");
		setLeftBack();
		setRight(this);
		listViewComment = (RTPullListView) findViewById(R.id.listview_comment);
		listViewComment.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				HttpClientGetComment();
			}

			@Override
			public void onLoadMore() {
				page++;
				HttpClientGetComment();
			}
		});
		adapter = new CommentAdapter(this);
		listViewComment.setAdapter(adapter);
		showProgressDialog();
		HttpClientGetComment();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_right) {
			Intent intent = new Intent(this, WriteCommentActivity.class);
			intent.putExtra("rid", rid);
			startActivityForResult(intent, 10);
		}
	}

	public void HttpClientGetComment() {
		RequestParams params = new RequestParams();
		params.put("Type", "10");
		params.put("Hid", rid);
		params.put("Page", page);
		params.put("Row", row);
		HttpRestClient.get("server.ashx", params, new ResponseUtils(this) {
			@Override
			public void getResult(int httpCode, String result) {
				dismissProgressDialog();
				listViewComment.onRefreshComplete();
				listViewComment.onLoadMoreComplete();
				if (httpCode == 200) {
					if (page == 1) {
						lists = new ArrayList<Reply>();
						adapter.setLists(lists);
						adapter.notifyDataSetChanged();
					}
					ReplyList bean = JSON.parseObject(result, ReplyList.class);
					if (!getData(bean)) {
						lists.addAll(bean.getData());
						adapter.notifyDataSetChanged();
						if (lists.size() < Integer.parseInt(bean.getTotal())) {
							listViewComment.addFootView();
						} else {
							listViewComment.removeFootView();
						}
					}
				} else {
					showNetShortToast(httpCode);
				}
			}
		}, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && resultCode == 10) {
			setResult(20);
			page = 1;
			showProgressDialog();
			HttpClientGetComment();
		}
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

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	class CommentAdapter extends BaseAdapter {
		private Context context;
		private List<Reply> lists = new ArrayList<Reply>();

		CommentAdapter(Context context) {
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
			boolean open = "1".equals(reply.getIsopen());
			holder.ivHead.setTag(open ? "" : reply.getUserid());
			ImageLoaderUtils.getInstance().displayImage(context, open ? "" : reply.getTximg(), holder.ivHead);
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

		class viewHolder {
			ImageView ivHead;
			TextView tvName, tvTime, tvContent;
		}
	}
}
