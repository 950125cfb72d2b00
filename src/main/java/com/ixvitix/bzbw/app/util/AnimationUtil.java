package com.ixvitix.bzbw.app.util;

import android.view.View;

public class AnimationUtil {
	/** Shows (true) or hides (false) the given view, e.g. the empty view. */
	public static void toggleEmptyView(View emptyView, boolean show) {
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
