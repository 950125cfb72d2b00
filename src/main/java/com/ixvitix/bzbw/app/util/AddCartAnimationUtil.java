/*
 * Flies a 40dp copy of a drawable from a start point to a target view. The copy is added to the
 * window's decor view at start, moved by the distance to the target's window position over 500 ms,
 * then hidden and removed.
 */
package com.ixvitix.bzbw.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** 购物车动画: the item's image flies from where it was tapped to the cart. */
public class AddCartAnimationUtil {
	public static void doAnim(Context context, Drawable drawable, int[] start, View target, Activity activity) {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final ImageView img = new ImageView(context);
		img.setImageDrawable(drawable);
		int size = ScreenUtil.getPixel(context, 40);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		// start becomes margins in the decor view, so it must be in window coordinates, like end
		// below, for the flight to land on the target.
		lp.leftMargin = start[0];
		lp.topMargin = start[1];
		root.addView(img, lp);

		int[] end = new int[2];
		target.getLocationInWindow(end);
		TranslateAnimation anim = new TranslateAnimation(0, end[0] - start[0], 0, end[1] - start[1]);
		anim.setDuration(500);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				img.setVisibility(View.GONE);
				// The removal is posted instead of done inside the animation callback, which runs
				// during the parent's drawing; GONE hides the copy until then.
				root.post(new Runnable() {
					@Override
					public void run() {
						root.removeView(img);
					}
				});
			}
		});
		img.startAnimation(anim);
	}
}
