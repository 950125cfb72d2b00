/*
 * A layout holding one single-line TextView. setTextArray replaces the list and shows the first
 * item at once. A self-reposting runnable, scheduled only while the view is attached, advances
 * through the list cyclically. show is the only place that sets mPosition and the text, so
 * getPosition reports the index last passed to it.
 */
package com.ixvitix.bzbw.app.widget.scrolltextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.bean.ScrollTextBean;

import java.util.ArrayList;
import java.util.List;

/** Shows one line at a time, its start..end span highlighted, moving to the next every few seconds. */
public class ScrollTextViewLayout extends LinearLayout {
	private static final long STEP_MS = 3000;
	private final List<ScrollTextBean> mList = new ArrayList<ScrollTextBean>();
	private final TextView mText;
	private int mPosition;
	private final Runnable mStep = new Runnable() {
		@Override
		public void run() {
			if (!mList.isEmpty()) {
				// From the last of 3 lines, (2 + 1) % 3 gives 0 and the display wraps to the first
				// line; an empty list only reposts.
				show((mPosition + 1) % mList.size());
			}
			postDelayed(this, STEP_MS);
		}
	};

	public ScrollTextViewLayout(Context context) {
		this(context, null);
	}

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		mText = new TextView(context);
		mText.setSingleLine(true);
		mText.setTextColor(0xff444444);
		addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setTextArray(List<ScrollTextBean> list) {
		mList.clear();
		mList.addAll(list);
		// The timer is not reset here, so this first line may stay up for less than STEP_MS.
		show(0);
	}

	/** Index of the line now shown. */
	public int getPosition() {
		return mPosition;
	}

	private void show(int position) {
		mPosition = position;
		if (mList.isEmpty()) {
			mText.setText("");
			return;
		}
		ScrollTextBean bean = mList.get(position);
		SpannableString text = new SpannableString(bean.getText());
		// an empty span ("暂无公告" gives 4..4) highlights nothing
		if (bean.getStart() < bean.getEnd()) {
			// The start and end come from the item and must lie within its text, since setSpan
			// rejects ranges past the text's length.
			text.setSpan(new ForegroundColorSpan(0xffde2f51), bean.getStart(), bean.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		mText.setText(text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(mStep, STEP_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mStep);
		super.onDetachedFromWindow();
	}
}
