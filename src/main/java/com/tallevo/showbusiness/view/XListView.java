/*
 * Adds pull-to-refresh and load-more to a ListView, using a header row whose height follows the
 * finger and a footer text. Moving the finger at the top grows the header; letting go past
 * mReadyHeight sets the refreshing flag and calls onRefresh, and the header stays open until
 * stopRefresh collapses it. Tapping the footer, or the list stopping with its last row visible,
 * calls onLoadMore once until stopLoadMore. Both callbacks pass the id given to
 * setXListViewListener, so one listener can serve several lists; no pull is handled and no
 * callback fires until a listener is set.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载的列表。第 0 行是刷新头, 数据从第 1 行开始; 最后一行是"查看更多"。
 * 在顶部下拉超过刷新头高度后松开 → onRefresh(id); 点击"查看更多"或滚动到底部停下 → onLoadMore(id)。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Finger travel is divided by this, so a pull of 90 px raises the header by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 下拉阻尼
	private final static int READY_HEIGHT = 60;// 松开即刷新的高度 dp

	private IXListViewListener mListener;
	private int mId;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Current header height in pixels, never below zero; the header's layout height is always set
	 * from it.
	 */
	private int mHeaderHeight = 0;
	/**
	 * READY_HEIGHT in pixels: at density 2, 60 dp becomes 120 px. A header taller than this starts
	 * a refresh when the finger lifts.
	 */
	private int mReadyHeight;

	private LinearLayout mFooterView;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	/**
	 * True from a release past mReadyHeight until stopRefresh; new pulls are ignored meanwhile.
	 */
	private boolean mPullRefreshing = false;
	/**
	 * Off until setPullLoadEnable(true). While it is off the footer is hidden and startLoadMore
	 * does nothing.
	 */
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	/**
	 * Raw Y of the last touch event, used for the change on each move.
	 */
	private float mLastY;
	/**
	 * Set when a move went to the header, so that lifting the finger is turned into a cancel
	 * instead of a click.
	 */
	private boolean mPulled;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mReadyHeight = (int) (READY_HEIGHT * density);
		int padding = (int) (10 * density);

		// 刷新头
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setTextColor(Color.GRAY);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(Color.GRAY);
		mHeaderTime.setTextSize(12);
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mHeaderView.setMinimumHeight(1);
		// Not selectable, and added as row 0, which is why data starts at row 1.
		addHeaderView(mHeaderView, null, false);
		setHeaderHeight(0);

		// 查看更多
		mFooterView = new LinearLayout(context);
		mFooterHint = new TextView(context);
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setTextColor(Color.GRAY);
		mFooterHint.setPadding(padding, padding, padding, padding);
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(mFooterView, null, false);

		// The list listens to its own scrolling to see when it stops at the bottom. A later call
		// to setOnScrollListener replaces this listener, and loading on scroll then stops.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// While a refresh is running, turning the feature off leaves the header open; stopRefresh
		// collapses it later.
		if (!enable && !mPullRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Clears any load in progress, so a late stopLoadMore does nothing.
		mPullLoading = false;
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime() {
		mHeaderTime.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so calling it twice, or with no refresh, has
		// no effect.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setXListViewListener(IXListViewListener l, int id) {
		mListener = l;
		mId = id;
	}

	private void setHeaderHeight(int height) {
		// Negative heights become 0, which happens when dragging up moves the header past closed.
		mHeaderHeight = height < 0 ? 0 : height;
		if (mPullRefreshing) {
			mHeaderHint.setText("正在刷新...");
		} else {
			// With mReadyHeight at 120, a height of 121 shows the release hint and 120 shows the
			// pull hint, matching the strict > used when the finger lifts.
			mHeaderHint.setText(mHeaderHeight > mReadyHeight ? "松开刷新" : "下拉刷新");
		}
		// 高度为 0 时列表按内容测量头部, 所以收起时隐藏其中的文字 (头部留 1 像素, 始终是第 0 行)
		mHeaderHint.setVisibility(mHeaderHeight > 0 ? View.VISIBLE : View.GONE);
		mHeaderTime.setVisibility(mHeaderHeight > 0 ? View.VISIBLE : View.GONE);
		// Changing the params in place and asking for layout resizes row 0 without rebuilding the
		// list.
		mHeaderView.getLayoutParams().height = mHeaderHeight;
		mHeaderView.requestLayout();
	}

	private void startLoadMore() {
		// 没有数据行时不加载
		if (!mEnablePullLoad || mPullLoading || mListener == null
				|| getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
			return;
		}
		// The flag is set before the callback, so a trigger that comes back in during onLoadMore
		// is ignored.
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		mListener.onLoadMore(mId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Worked out on every event, so a refresh that starts in the middle of a gesture stops the
		// pull from the next event on.
		boolean canPull = mEnablePullRefresh && mListener != null && !mPullRefreshing;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Starts a new gesture by resetting the last Y and the pulled flag.
				mLastY = ev.getRawY();
				mPulled = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header takes the move while row 0 is visible and either the header is
				// already open, so moving up shrinks it, or the finger moves down. Example: header
				// at 0 and a move of -5 isn't taken, and the list scrolls as usual.
				if (canPull && getFirstVisiblePosition() == 0 && (mHeaderHeight > 0 || deltaY > 0)) {
					// 在顶部下拉: 拉高刷新头, 列表不滚动
					mPulled = true;
					setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
					// Keeps row 0 at the top while the header grows, and returning true keeps
					// ListView from scrolling.
					setSelection(0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// With mReadyHeight at 120: letting go at 150 starts a refresh and sets the header
				// to 120; letting go at 80 closes it.
				if (canPull && mHeaderHeight > 0) {
					if (mHeaderHeight > mReadyHeight) {
						mPullRefreshing = true;
						setHeaderHeight(mReadyHeight);
						mListener.onRefresh(mId);
					} else {
						setHeaderHeight(0);
					}
				}
				if (mPulled) {
					// 下拉过的手势不算点击
					mPulled = false;
					// A copy changed to ACTION_CANCEL lets ListView end its touch state without
					// doing a click; the copy is recycled after use.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					boolean handled = super.onTouchEvent(cancel);
					cancel.recycle();
					return handled;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Both methods receive the id passed to setXListViewListener.
	 */
	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}
}
