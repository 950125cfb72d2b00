/*
 * Fills the shared message row for pay-for-others notices: the notice's title and content, with
 * its time as the right-hand text.
 */
package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;

import com.ixvitix.bzbw.app.activity.home.bean.MsgDaifujinBean;

import java.util.List;

/** 代付金发放通知列表 */
public class MsgDaifujinAdapter extends MsgListAdapter<MsgDaifujinBean> {

	public MsgDaifujinAdapter(Context context, List<MsgDaifujinBean> data) {
		super(context, data);
	}

	@Override
	protected String title(MsgDaifujinBean item) {
		return item.getTitle();
	}

	@Override
	protected String content(MsgDaifujinBean item) {
		return item.getContent();
	}

	@Override
	protected String right(MsgDaifujinBean item) {
		// The time string is shown exactly as the bean holds it, with no formatting.
		return item.getTime();
	}
}
