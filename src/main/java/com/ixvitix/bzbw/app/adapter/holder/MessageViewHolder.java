/*
 * Turns a list of message beans into scrolling text lines for a news row. Each line carries start
 * and end offsets that mark the username inside it. Tapping the row reports the position the
 * scrolling layout currently gives. An empty list still yields one placeholder line, so the layout
 * always receives at least one entry.
 */
package com.ixvitix.bzbw.app.adapter.holder;

import android.view.View;
import android.widget.AbsListView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.bean.MsgBean;
import com.ixvitix.bzbw.app.bean.ScrollTextBean;
import com.ixvitix.bzbw.app.widget.scrolltextview.ScrollTextViewLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageViewHolder extends HomeViewHolder {
	/*------------新闻公告------------*/
	private ScrollTextViewLayout layout_msg;
	public List<MsgBean> msgData = new ArrayList<MsgBean>();
	private List<ScrollTextBean> mScrollList = new ArrayList<ScrollTextBean>();
	private int start,end;

	public MessageViewHolder(View v) {
		super(v);
		layout_msg = (ScrollTextViewLayout) v.findViewById(R.id.layout_scrolltextview_msg);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		v.setLayoutParams(lp);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) mListener.onMsg(layout_msg.getPosition());
			}
		});
	}

	@Override
	public View getView() {
		return super.getView();
	}

	public void updateData(List<MsgBean> mList) {
		msgData = mList;
		int num = msgData.size();
		// The scroll list is reused, so it is cleared before each rebuild.
		mScrollList.clear();
		if (num > 0) {
			String[] mutiString = new String[num];
			for (int i = 0; i < num; i++) {
				ScrollTextBean scroll = new ScrollTextBean();
				String gongxi = "恭喜:";
				mutiString[i] = gongxi + msgData.get(i).getUsername() + "[第" + msgData.get(i).getQishu() + "期]"+ msgData.get(i).getTitle();
				// The prefix is three characters long, so a five-character username gives the
				// range 3 to 8, which covers just the name.
				start=gongxi.length();
				end=start+msgData.get(i).getUsername().length();
				scroll.setText(mutiString[i]);
				scroll.setStart(start);
				scroll.setEnd(end);
				mScrollList.add(scroll);
			}
			// The start and end fields are overwritten on each pass, so only the per-bean values
			// stored in each ScrollTextBean matter.
			layout_msg.setTextArray(mScrollList);
		} else {
			ScrollTextBean scroll = new ScrollTextBean();
			scroll.setText("暂无公告");
			// Start and end are both 4, the placeholder's length, which gives an empty range so no
			// part of the text is marked.
			scroll.setStart(4);
			scroll.setEnd(4);
			mScrollList.add(scroll);
			layout_msg.setTextArray(mScrollList);
		}
	}
}
