/*
 * Fills the shared message row for new-product notices: the notice's title and content, with its
 * time on the right.
 */
package com.ixvitix.bzbw.app.activity.home.adapter;

import android.content.Context;

import com.ixvitix.bzbw.app.activity.home.bean.MsgNewShopBean;

import java.util.List;

/** 团队新添加商品通知列表 */
public class MsgNewShopAdapter extends MsgListAdapter<MsgNewShopBean> {

	public MsgNewShopAdapter(Context context, List<MsgNewShopBean> data) {
		super(context, data);
	}

	@Override
	protected String title(MsgNewShopBean item) {
		return item.getTitle();
	}

	@Override
	protected String content(MsgNewShopBean item) {
		return item.getContent();
	}

	@Override
	protected String right(MsgNewShopBean item) {
		// The time string is shown exactly as the bean holds it; shopid and tid are not displayed
		// in the row.
		return item.getTime();
	}
}
