/*
 * Adds no behavior to ImageView; each constructor passes its arguments to the matching ImageView
 * constructor, so layouts can name this class.
 */
package com.ixvitix.bzbw.app.widget.circleimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Head images; drawn as a plain ImageView. */
public class RoundImageView extends ImageView {
	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
