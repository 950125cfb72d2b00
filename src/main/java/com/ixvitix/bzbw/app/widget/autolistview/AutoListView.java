/*
 * Replaces the height spec with a near-unbounded AT_MOST one, so the list grows to its content and
 * leaves scrolling to its parent.
 */
package com.ixvitix.bzbw.app.widget.autolistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that measures all its rows, for use inside a scrolling parent. */
public class AutoListView extends ListView {
	public AutoListView(Context context) {
		super(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within a MeasureSpec's 30 size bits; with AT_MOST, ListView
		// sums its row heights instead of clipping to the given height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
