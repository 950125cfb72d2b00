/*
 * Fills the shared message row for prize notices: the notice's title and content, with its time on
 * the right.
 */
package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;

import com.ixvitix.bzbw.app.activity.home.bean.MsgPrizeBean;

import java.util.List;

/** 团队幸运通知列表 */
public class MsgPrizeAdapter extends MsgListAdapter<MsgPrizeBean> {

	public MsgPrizeAdapter(Context context, List<MsgPrizeBean> data) {
		super(context, data);
	}

	@Override
	protected String title(MsgPrizeBean item) {
		return item.getTitle();
	}

	@Override
	protected String content(MsgPrizeBean item) {
		return item.getContent();
	}

	@Override
	protected String right(MsgPrizeBean item) {
		// The time string is shown exactly as the bean holds it; shopid and tid are not displayed
		// in the row.
		return item.getTime();
	}
}
