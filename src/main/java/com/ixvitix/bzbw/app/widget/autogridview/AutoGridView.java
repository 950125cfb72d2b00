/*
 * Replaces the height spec with a near-unbounded AT_MOST one, so the grid grows to its content and
 * leaves scrolling to its parent.
 */
package com.ixvitix.bzbw.app.widget.autogridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that measures all its rows, for use inside a scrolling parent. */
public class AutoGridView extends GridView {
	public AutoGridView(Context context) {
		super(context);
	}

	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits within a MeasureSpec's 30 size bits; with AT_MOST, GridView
		// sums its row heights instead of clipping to the given height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
