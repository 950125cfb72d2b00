package com.ixvitix.bzbw.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.util.ScreenUtil;

/**
 * A ListView with one pull-to-refresh header row (so data rows start at position 1) and a footer
 * holding the load-more line and the end-of-list line. Pulling the header down past its full
 * height calls onRefresh; scrolling up to the footer while load-more is on calls onLoadMore.
 * The owner stops either indicator with stopRefresh / stopLoadMore (BaseActivity.onComplete).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private LinearLayout mHeader;
	private TextView mHeaderText, mFooterLoad, mFooterEnd;
	private int mTrigger;
	private boolean mRefreshing, mLoading, mLoadEnable, mPullingUp;
	private float mLastY = -1;
	private int mScrollState = SCROLL_STATE_IDLE;
	private int mItemNum, mViewNormalHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mTrigger = ScreenUtil.getPixel(context, 50);
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderText = line(context, "下拉刷新");
		mHeader.addView(mHeaderText);
		// ListView ignores a row height of 0, so the 0-high part sits inside a wrapping row
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(mHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerRow, null, false);

		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.VERTICAL);
		mFooterLoad = line(context, "加载更多");
		mFooterEnd = line(context, "已经到底了");
		mFooterLoad.setVisibility(GONE);
		mFooterEnd.setVisibility(GONE);
		footer.addView(mFooterLoad);
		footer.addView(mFooterEnd);
		mFooterLoad.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private TextView line(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xff888888);
		int pad = ScreenUtil.getPixel(context, 12);
		tv.setPadding(0, pad, 0, pad);
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return tv;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Turns load-more (and its footer line) on or off. */
	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		if (!enable) {
			stopLoadMore();
		}
		mFooterLoad.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Shows or hides the end-of-list line. */
	public void BottomVisible(boolean visible) {
		mFooterEnd.setVisibility(visible ? VISIBLE : GONE);
	}

	/** Row count the owner reports after each reply. */
	public void setxListViewItemNum(int num) {
		mItemNum = num;
	}

	/** Shows the refreshing header without calling onRefresh (the owner loads by itself). */
	public void fisrtRefresh() {
		mRefreshing = true;
		mHeaderText.setText("正在刷新...");
		setHeaderHeight(mTrigger);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterLoad.setText("加载更多");
	}

	public int getViewNormalHeight() {
		return mViewNormalHeight;
	}

	public void setViewNormalHeight(int height) {
		mViewNormalHeight = height;
	}

	private int headerHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeader.setLayoutParams(lp);
	}

	private void startLoadMore() {
		if (!mLoadEnable || mLoading || mRefreshing || mListener == null) {
			return;
		}
		mLoading = true;
		mFooterLoad.setText("正在加载...");
		mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			mPullingUp = dy < 0;
			if (!mRefreshing && !mLoading && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / 2));
				mHeaderText.setText(headerHeight() >= mTrigger ? "松开刷新" : "下拉刷新");
			}
			break;
		default:
			mLastY = -1;
			if (!mRefreshing && headerHeight() > 0) {
				if (headerHeight() >= mTrigger && mListener != null) {
					fisrtRefresh();
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Only a user scroll upwards that brings the footer into view loads more
		if (mScrollState != SCROLL_STATE_IDLE && mPullingUp && first + visible >= total) {
			startLoadMore();
		}
	}
}
