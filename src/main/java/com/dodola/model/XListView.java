/*
 * Lays out adapter views in Constants.COLUMN_COUNT columns between a pull-down header and a
 * load-more footer, and scrolls its own content with scrollTo rather than through a nested
 * scroller. Adapter changes reach fillItems through mDataObserver, and onMeasure and onLayout both
 * run placeChildren, the first only to learn the content height. Touches pass through
 * dispatchTouchEvent for velocity, then onInterceptTouchEvent and onTouchEvent for slop, then drag
 * and release, and computeScroll carries on any fling. After onRefresh or onLoadMore the caller
 * must call stopRefresh or stopLoadMore, because mPullRefreshing and mPullLoading block new
 * triggers until then.
 */
package com.dodola.model;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * 瀑布流列表: 条目按 Constants.COLUMN_COUNT 列排列, 每个条目放进当前最短的一列, 整体上下滚动。
 * 子控件按位置排列: 第 0 个是刷新头, 第 1..n 个是适配器的条目(条目 position 从 1 开始), 最后是"查看更多"。
 * 在顶部下拉超过刷新头高度后松开 → onRefresh(); 点击"查看更多"或向上滑到底部 → onLoadMore()。
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	/**
	 * Finger movement is divided by this while pulling, so a 90 px drag grows the header by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 下拉阻尼
	/**
	 * initWithContext converts this to pixels, e.g. 120 px at density 2, and the header must pass
	 * that height to start a refresh.
	 */
	private final static int READY_HEIGHT = 60;// 松开即刷新的高度 dp

	private ListAdapter mAdapter;
	private IXListViewListener mListener;
	private GestureDetector mGestureDetector;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	/**
	 * Kept as a float so that small drag steps add up; onMeasure truncates it to whole pixels.
	 */
	private float mHeaderHeight = 0;
	private int mReadyHeight;
	private TextView mFooterView;

	/**
	 * While set, drag scrolls instead of pulling and release skips the header branch; only
	 * stopRefresh clears it.
	 */
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	/**
	 * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable; while it is set, new
	 * load requests are ignored.
	 */
	private boolean mPullLoading = false;

	private OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinFlingVelocity;
	private int mMaxFlingVelocity;
	private float mDownY;
	/**
	 * Y of the last handled move, so each drag step uses only the change since then.
	 */
	private float mLastY;
	private boolean mDragging;
	private boolean mMovedToEnd;// 本次手势是否朝底部滑动

	/**
	 * Both callbacks rebuild every item view, so any adapter change lays out the whole list again.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	private OnClickListener mItemClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The child index counts the header as 0, so the adapter index is one less: the third
			// adapter item is child 3, and its id comes from getItemId(2) while the listener
			// receives 3.
			int position = indexOfChild(v);
			performItemClick(v, position, mAdapter.getItemId(position - 1));
		}
	};

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		mScroller = new OverScroller(context);
		float density = context.getResources().getDisplayMetrics().density;
		mReadyHeight = (int) (READY_HEIGHT * density);
		int padding = (int) (10 * density);

		// 刷新头
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setTextColor(Color.GRAY);
		mHeaderHint.setText("下拉刷新");
		mHeaderView.addView(mHeaderHint);
		// Added first so that the header is always child 0, which fillItems and placeChildren rely
		// on.
		addView(mHeaderView);

		// 查看更多
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setTextColor(Color.GRAY);
		mFooterView.setPadding(padding, padding, padding, padding);
		mFooterView.setText("查看更多");
		// Hidden until setPullLoadEnable(true); while GONE the footer adds no height and does not
		// end the scroll range.
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addView(mFooterView);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering keeps changes in the old adapter from rebuilding this view.
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Drops all item views before the fill, so no view from the old adapter reaches the new
		// one as convertView.
		removeViews(1, getChildCount() - 2);
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		fillItems();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setmGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also clears a load in progress, so the footer can start a load again right away.
		mPullLoading = false;
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setText("查看更多");
		}
	}

	/**
	 * 第一个露出来的位置(0 为刷新头)
	 */
	public int getFirstVisiblePosition() {
		int top = getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children follow adapter order, so with several columns this returns the first item
			// in that order whose bottom passes the scroll offset. A collapsed header has bottom
			// 0, and the second test keeps the answer at 0 at the very top.
			if (child.getVisibility() != View.GONE && (child.getBottom() > top || (i == 0 && top == 0))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 按适配器重建条目, 同一位置的旧条目交给 getView 复用
	 */
	private void fillItems() {
		int oldCount = getChildCount() - 2;
		View[] old = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			old[i] = getChildAt(i + 1);
		}
		removeViews(1, oldCount);
		// A null adapter counts as empty, which leaves only the header and the footer.
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// An old view is offered back only for the same index, and old views past the new
			// count are dropped.
			View item = mAdapter.getView(i, i < oldCount ? old[i] : null, this);
			// Set on every returned view, since getView may hand back a fresh view that lacks it.
			item.setOnClickListener(mItemClick);
			// Offset by one to keep the header first and the footer last.
			addView(item, i + 1);
		}
	}

	private void setHeaderHeight(float height) {
		// Negative heights clamp to 0, so pushing up closes the header without giving it a
		// negative size.
		mHeaderHeight = height < 0 ? 0 : height;
		if (mPullRefreshing) {
			mHeaderHint.setText("正在刷新...");
		} else {
			mHeaderHint.setText(mHeaderHeight > mReadyHeight ? "松开刷新" : "下拉刷新");
		}
		// The header height feeds onMeasure, so a new layout pass is needed.
		requestLayout();
	}

	private void startLoadMore() {
		// 没有条目时不加载
		if (!mEnablePullLoad || mPullLoading || mListener == null || mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Set before the listener is called, so a nested call from onLoadMore returns early.
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		mListener.onLoadMore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		// Integer division leaves any remainder unused: 1081 px across two columns gives 540 px
		// each and one spare pixel.
		int columnWidth = innerWidth / Constants.COLUMN_COUNT;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child == mHeaderView) {
				// The header is measured at exactly mHeaderHeight, which is how pulling changes
				// its size.
				child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec((int) mHeaderHeight, MeasureSpec.EXACTLY));
			} else if (child == mFooterView) {
				child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), unspecified);
			} else {
				// A fixed height in the item's LayoutParams is used as given; MATCH_PARENT and
				// WRAP_CONTENT are negative, so both measure without a height limit.
				int height = child.getLayoutParams().height;
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : unspecified);
			}
		}
		// A dry run of placeChildren gives the content bottom without moving any child;
		// resolveSize then lets an exact or at-most limit from the parent win.
		int contentHeight = placeChildren(false) + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeChildren(true);
		// Clamps the scroll when the content has shrunk, e.g. after items are removed while the
		// list is scrolled near its end.
		if (getScrollY() > getMaxScrollY()) {
			scrollTo(0, getMaxScrollY());
		}
	}

	/**
	 * 刷新头在上, 条目逐个放进最短的一列, "查看更多"在最长一列之下; 返回内容底边
	 */
	private int placeChildren(boolean layout) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int columnWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / Constants.COLUMN_COUNT;
		if (layout) {
			mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
		}
		int[] columnBottom = new int[Constants.COLUMN_COUNT];
		for (int c = 0; c < columnBottom.length; c++) {
			columnBottom[c] = top + mHeaderView.getMeasuredHeight();
		}
		for (int i = 1; i < getChildCount() - 1; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int column = 0;
			// Strict less-than sends ties to the lower column. With two columns, a closed header
			// and items of 200, 100 and 150 px, the first goes to column 0 (200/0), the second to
			// column 1 (200/100) and the third to column 1 (200/250), and the footer then starts
			// at 250.
			for (int c = 1; c < columnBottom.length; c++) {
				if (columnBottom[c] < columnBottom[column]) {
					column = c;
				}
			}
			int x = left + column * columnWidth;
			if (layout) {
				child.layout(x, columnBottom[column], x + child.getMeasuredWidth(),
						columnBottom[column] + child.getMeasuredHeight());
			}
			columnBottom[column] += child.getMeasuredHeight();
		}
		int bottom = columnBottom[0];
		for (int c = 1; c < columnBottom.length; c++) {
			bottom = Math.max(bottom, columnBottom[c]);
		}
		if (mFooterView.getVisibility() != View.GONE) {
			if (layout) {
				mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
			}
			bottom += mFooterView.getMeasuredHeight();
		}
		return bottom;
	}

	/**
	 * Reads laid-out positions, so the result is accurate only after a layout pass.
	 */
	private int getMaxScrollY() {
		View last = mFooterView.getVisibility() != View.GONE ? mFooterView : null;
		int bottom = last != null ? last.getBottom() : mHeaderView.getBottom();
		for (int i = 1; last == null && i < getChildCount() - 1; i++) {
			bottom = Math.max(bottom, getChildAt(i).getBottom());
		}
		// A content bottom of 2000 px in a 1500 px view gives 500; shorter content gives 0, so it
		// cannot scroll.
		return Math.max(0, bottom + getPaddingBottom() - getHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			// Cleared at each down so that the previous gesture does not affect the release
			// velocity.
			mVelocityTracker.clear();
		}
		if (mVelocityTracker != null) {
			// Every event is added here, before any child or intercept decision, so release sees
			// the whole motion.
			mVelocityTracker.addMovement(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfNeeded(ev);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				break;
		}
		// Returning true takes the rest of the gesture away from the child under the finger.
		return mDragging;
	}

	/**
	 * 按下已在 onInterceptTouchEvent 里记下; 这里处理拖动和松手, 并收下全部事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Needed here as well, because when no child took the down, later moves skip
				// onInterceptTouchEvent.
				startDragIfNeeded(ev);
				if (mDragging) {
					drag(ev.getY() - mLastY);
					mLastY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					// Only UP can start a refresh, a load or a fling; CANCEL only closes a pulled
					// header.
					release(ev.getActionMasked() == MotionEvent.ACTION_UP);
				}
				mDragging = false;
				break;
		}
		// Always true, so the gesture keeps arriving even when the down landed on empty space.
		return true;
	}

	private void touchDown(MotionEvent ev) {
		mDownY = mLastY = ev.getY();
		// Cleared so that direction from the previous gesture cannot start a load.
		mMovedToEnd = false;
		// 正在甩动时按下即停住并开始拖动
		mDragging = !mScroller.isFinished();
		mScroller.forceFinished(true);
	}

	private void startDragIfNeeded(MotionEvent ev) {
		if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
			mDragging = true;
			// Resetting the last Y keeps the slop distance out of the first drag step, so the
			// content does not jump.
			mLastY = ev.getY();
			if (getParent() != null) {
				// Keeps an enclosing scrolling parent from taking the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/**
	 * 手指移动 deltaY(向下为正): 在顶部下拉时拉高刷新头, 否则滚动内容
	 */
	private void drag(float deltaY) {
		boolean canPull = mListener != null && !mPullRefreshing;
		// Once the header is open, every move resizes it, so dragging back up shrinks it before
		// the content scrolls; otherwise it opens only at scrollY 0 on a downward move.
		if (canPull && (mHeaderHeight > 0 || (getScrollY() == 0 && deltaY > 0))) {
			setHeaderHeight(mHeaderHeight + deltaY / OFFSET_RADIO);
		} else {
			// A finger moving up (negative delta) raises scrollY, and the result is clamped to
			// 0..getMaxScrollY().
			scrollTo(0, Math.max(0, Math.min(getScrollY() - Math.round(deltaY), getMaxScrollY())));
			mMovedToEnd = deltaY < 0;
		}
	}

	private void release(boolean up) {
		// A pulled header is settled first and ends the gesture: a release past the ready height
		// refreshes, anything else closes it, and no fling follows.
		if (mHeaderHeight > 0 && !mPullRefreshing) {
			if (up && mHeaderHeight > mReadyHeight && mListener != null) {
				mPullRefreshing = true;
				setHeaderHeight(mReadyHeight);
				mListener.onRefresh();
			} else {
				setHeaderHeight(0);
			}
			return;
		}
		if (!up) {
			return;
		}
		// Reaching the end with a last move toward it loads at once instead of flinging.
		if (mMovedToEnd && getScrollY() >= getMaxScrollY()) {
			startLoadMore();
			return;
		}
		// Velocity is in pixels per second, capped at the system maximum.
		mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
		int velocityY = (int) mVelocityTracker.getYVelocity();
		if (Math.abs(velocityY) > mMinFlingVelocity) {
			mMovedToEnd = velocityY < 0;
			// An upward flick has negative velocity and must raise scrollY, hence the sign flip;
			// the bounds 0..getMaxScrollY() stop the fling at either end.
			mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getMaxScrollY());
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Clamped again because the scroll range can change during a fling.
			scrollTo(0, Math.max(0, Math.min(mScroller.getCurrY(), getMaxScrollY())));
			if (!mScroller.isFinished()) {
				postInvalidateOnAnimation();
			} else if (mMovedToEnd && getScrollY() >= getMaxScrollY()) {
				startLoadMore();
			}
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
