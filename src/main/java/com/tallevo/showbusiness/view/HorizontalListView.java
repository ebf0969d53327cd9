/*
 * Creates a child for every adapter item at once, lays the children out side by side from the left
 * padding, and moves across them with scrollTo. The scroll is clamped between 0 and the last
 * child's right edge plus right padding minus the view width. A GestureDetector drives dragging,
 * flinging through an OverScroller, and taps. A release that leaves no fling running, and the end
 * of a fling in computeScroll, both call checkEdge, which reads the last direction from
 * mLastDistanceX. Data changes rebuild all children and reuse old views by position.
 */
package com.tallevo.showbusiness.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * 横向滚动的列表: 适配器的每一项从左到右排开, 拖动或甩动滚动, 点击一项 → OnItemClickListener。
 * 拖到最右端松手 → resetIntetface.reset(); 拖到最左端松手 → resetIntetface.refresh()。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private resetIntetface mResetInterface;
	private GestureDetector mGesture;
	private OverScroller mScroller;
	/**
	 * Position waiting for the next onLayout, set by setSelection; -1 means none.
	 */
	private int mNextSelection = -1;
	private float mLastDistanceX;// 最近一次拖动方向: >0 向右端, <0 向左端

	/**
	 * Both change and invalidation rebuild every child from the adapter. The scroll offset is kept
	 * and then clamped in onLayout.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mScroller = new OverScroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling so the finger takes over.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 横向拖动时不让外层(如 ScrollView)抢走事件
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				mLastDistanceX = distanceX;
				// distanceX is the previous x minus the current x, so dragging left is positive
				// and scrolls toward the right end.
				scrollTo(clamp(getScrollX() + (int) distanceX), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Negating the velocity gives the same sign as a drag: a leftward fling has
				// negative velocityX, which becomes positive, toward the right end.
				mLastDistanceX = -velocityX;
				if ((velocityX < 0 && getScrollX() >= getMaxScrollX()) || (velocityX > 0 && getScrollX() <= 0)) {
					return true;// 已到头, 不用甩动, 松手时直接检查两端
				}
				// Fling bounds of 0 to getMaxScrollX keep the animation in range, and
				// computeScroll advances it on each frame.
				mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, getMaxScrollX(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children are placed in content coordinates, so scrollX is added to the tap's x
				// before hit testing.
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
						// The child index equals the adapter position, because fillViews adds one
						// child per item in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering the old adapter means its later changes no longer rebuild this view.
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter resets the fling, any pending selection, and the scroll back to the start.
		mScroller.forceFinished(true);
		mNextSelection = -1;
		scrollTo(0, 0);
		removeAllViewsInLayout();
		fillViews();
	}

	@Override
	public View getSelectedView() {
		// No selection state is kept, so there is never a selected view.
		return null;
	}

	/**
	 * 把第 position 项滚到最左边
	 */
	@Override
	public void setSelection(int position) {
		mNextSelection = position;
		requestLayout();
	}

	public void setResetInterface(resetIntetface resetInterface) {
		mResetInterface = resetInterface;
	}

	private void fillViews() {
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Old children are kept only to pass to getView as the convertView for the same position;
		// positions past the old count get null.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			// addViewInLayout skips a layout request for each child; a single requestLayout
			// follows the loop.
			addViewInLayout(child, -1, params, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// A child with a fixed width is measured exactly. MATCH_PARENT and WRAP_CONTENT are
			// both negative and become UNSPECIFIED, so the child picks its own width.
			int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Width follows the parent's spec. Height is the tallest child plus vertical padding,
		// resolved against the height spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// All children are top-aligned at the top padding, each starting where the previous
			// one ended. For example, widths 100 and 80 with left padding 10 occupy 10 to 110 and
			// 110 to 190.
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// An out-of-range selection stays pending. Otherwise the current scroll is clamped again,
		// since the children may have shrunk.
		if (mNextSelection >= 0 && mNextSelection < getChildCount()) {
			mScroller.forceFinished(true);
			// Puts the item's left edge at the left padding; clamping makes items near the end
			// stop at the right end instead.
			scrollTo(clamp(getChildAt(mNextSelection).getLeft() - getPaddingLeft()), 0);
			mNextSelection = -1;
		} else {
			scrollTo(clamp(getScrollX()), 0);
		}
	}

	private int getMaxScrollX() {
		int count = getChildCount();
		if (count == 0) {
			return 0;
		}
		// For example, last child right 590, right padding 10 and width 400 give 200. Content
		// narrower than the view gives 0.
		return Math.max(0, getChildAt(count - 1).getRight() + getPaddingRight() - getWidth());
	}

	private int clamp(int x) {
		return Math.max(0, Math.min(x, getMaxScrollX()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Events never reach super.dispatchTouchEvent, so children get no touches; taps reach
		// items only through onSingleTapUp. Because onDown returns true, every down is reported as
		// handled.
		boolean handled = mGesture.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Each gesture starts with no direction, so a plain tap never fires an edge callback.
			mLastDistanceX = 0;
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
			checkEdge();
		}
		return handled;
	}

	@Override
	public void computeScroll() {
		// Moves one frame along the fling. When the fling finishes, the final position gets the
		// same edge check as a release.
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			if (mScroller.isFinished()) {
				checkEdge();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	/**
	 * 拖动/甩动停在右端 → reset(); 停在左端 → refresh()
	 */
	private void checkEdge() {
		// Zero means no drag since the last down, or that the check already ran. Resetting it
		// makes each gesture fire at most one callback.
		if (mResetInterface == null || getChildCount() == 0 || mLastDistanceX == 0) {
			return;
		}
		float direction = mLastDistanceX;
		mLastDistanceX = 0;
		// Clamping leaves scrollX exactly at max at the right end and at 0 at the left end, which
		// these comparisons test for.
		if (direction > 0 && getScrollX() >= getMaxScrollX()) {
			mResetInterface.reset();
		} else if (direction < 0 && getScrollX() <= 0) {
			mResetInterface.refresh();
		}
	}

	public interface resetIntetface {
		void reset();

		void refresh();
	}
}
