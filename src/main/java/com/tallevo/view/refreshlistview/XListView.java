/*
 * A pull-to-refresh list that also passes every touch event to an optional GestureDetector. It
 * ends any refresh and load-more whenever the adapter reports a change in its data.
 */
package com.tallevo.view.refreshlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;

/**
 * 首页商品列表: 下拉刷新列表, 另把触摸事件交给手势监听(用于隐藏/显示顶部栏);
 * 适配器的数据一刷新, 下拉刷新和加载更多就结束。
 */
public class XListView extends com.tallevo.showbusiness.view.XListView {

	private GestureDetector mGestureDetector;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			// Each call registers a new observer on the adapter it is given. Setting the same
			// adapter again adds a second one, which only repeats stop calls that then do nothing.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					stopRefresh();
					stopLoadMore();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// The detector sees each event before dispatch, and its result doesn't change the
			// dispatch.
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
