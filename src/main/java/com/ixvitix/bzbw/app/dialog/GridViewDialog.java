/*
 * Shows a fixed-size, centered dialog that lists map entries in a grid, with a close control and
 * an optional participation header. The data list and the optional count are stored before
 * initViews runs, because initViews reads both to build the header and the adapter. Each map
 * supplies its "list_value" entry to the itemText view of one cell.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

import java.util.List;
import java.util.Map;

public class GridViewDialog extends Dialog {

	private TextView dialog_dismiss, now_add_num;
	private GridView dialog_gridview;
	/**
	 * Held by reference and bound once. This class never calls notifyDataSetChanged, so the grid
	 * is not told about later changes to the caller's list.
	 */
	private List<? extends Map<String, ?>> mData;
	private String num;

	public GridViewDialog(Context context, List<? extends Map<String, ?>> mData) {
		super(context, R.style.AlertDialog1);
		this.mData = mData;
		initViews();
	}

	public GridViewDialog(Context context,
			List<? extends Map<String, ?>> mData, String num) {
		super(context, R.style.AlertDialog1);
		this.mData = mData;
		// Must be set before initViews, which decides header visibility from it.
		this.num = num;
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_alert_gridview, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
		lp.width = w;
		// Height is five quarters of the width, e.g. a 1080 px screen gives 810 by 1012 px, so the
		// window size does not depend on the number of items.
		lp.height = w * 5 / 4;
		dlgWin.setAttributes(lp);

		dialog_dismiss = (TextView) findViewById(R.id.dialog_dismiss);
		dialog_gridview = (GridView) findViewById(R.id.dialog_gridview);
		now_add_num = (TextView) findViewById(R.id.now_add_num);

		// A null count hides the header, and any other value is wrapped in the fixed text.
		if (num != null) {
			now_add_num.setText("本期参与了" + num + "人次：");
		} else {
			now_add_num.setVisibility(View.GONE);
		}

		SimpleAdapter adapter = new SimpleAdapter(getContext(), mData,
				R.layout.dialog_gridview_item, new String[] { "list_value" },
				new int[] { R.id.itemText });// 创建适配器
		dialog_gridview.setAdapter(adapter);
	}

	public void setOnDismissOkClickListener(android.view.View.OnClickListener listener) {
		// Looked up by id on each call, and this is the same view as the dialog_dismiss field.
		findViewById(R.id.dialog_dismiss).setOnClickListener(listener);
	}
}
