package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;

import com.ixvitix.bzbw.app.activity.home.bean.MsgCenterBean;

import java.util.List;

/** 消息中心: one row per notice type, with its latest text and unread count. */
public class MsgCenterAdapter extends MsgListAdapter<MsgCenterBean> {

	public MsgCenterAdapter(Context context, List<MsgCenterBean> data) {
		super(context, data);
	}

	@Override
	protected String title(MsgCenterBean item) {
		return item.getTitle();
	}

	@Override
	protected String content(MsgCenterBean item) {
		return item.getContent();
	}

	@Override
	protected String right(MsgCenterBean item) {
		// No count is shown when nothing is unread.
		return item.getNum() == null || "0".equals(item.getNum()) ? "" : "未读" + item.getNum();
	}
}
