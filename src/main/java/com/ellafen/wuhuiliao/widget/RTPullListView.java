package com.ellafen.wuhuiliao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellafen.wuhuiliao.android.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with pull-down refresh and pull-up loading. The refresh header is always row 0, so
 * item positions are one ahead of adapter positions. The "load more" footer is shown while
 * addFootView is in effect.
 */
public class RTPullListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private static final int DONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private View headView, footView;
	private ImageView arrowIv;
	private ProgressBar headProgress, footProgress;
	private TextView tipsTv, lastUpdatedTv;
	private int headHeight;
	private int state = DONE;
	private float startY = -1;
	private boolean footAdded = false;
	private boolean loading = false;
	private OnRefreshListener listener;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = View.inflate(context, R.layout.listview_headview, null);
		arrowIv = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		headProgress = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTv = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTv = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		addHeaderView(headView, null, false);
		setState(DONE);

		footView = View.inflate(context, R.layout.listview_footview, null);
		footProgress = (ProgressBar) footView.findViewById(R.id.footer_progress);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		lastUpdatedTv.setText(getContext().getString(R.string.updating)
				+ new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		setState(DONE);
	}

	public void onLoadMoreComplete() {
		loading = false;
		footProgress.setVisibility(View.GONE);
	}

	public void addFootView() {
		if (!footAdded) {
			addFooterView(footView, null, false);
			footAdded = true;
		}
	}

	public void removeFootView() {
		if (footAdded) {
			removeFooterView(footView);
			footAdded = false;
		}
	}

	private void loadMore() {
		if (footAdded && !loading && listener != null) {
			loading = true;
			footProgress.setVisibility(View.VISIBLE);
			listener.onLoadMore();
		}
	}

	private void setState(int s) {
		state = s;
		headProgress.setVisibility(s == REFRESHING ? View.VISIBLE : View.GONE);
		arrowIv.setVisibility(s == REFRESHING ? View.GONE : View.VISIBLE);
		arrowIv.setRotation(s == RELEASE ? 180 : 0);
		if (s == RELEASE) {
			tipsTv.setText(R.string.release_to_refresh);
		} else if (s == REFRESHING) {
			tipsTv.setText(R.string.refreshing);
			headView.setPadding(0, 0, 0, 0);
		} else {
			tipsTv.setText(R.string.pull_to_refresh);
		}
		if (s == DONE) {
			headView.setPadding(0, -headHeight, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0 && state != REFRESHING) {
				// The header follows the finger at half speed.
				int dy = (int) (ev.getY() - startY) / 2;
				if (dy > 0) {
					setState(dy >= headHeight ? RELEASE : PULL);
					headView.setPadding(0, dy - headHeight, 0, 0);
				} else if (state != DONE) {
					setState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				setState(REFRESHING);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (state == PULL) {
				setState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolling the footer into view loads the next page.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
