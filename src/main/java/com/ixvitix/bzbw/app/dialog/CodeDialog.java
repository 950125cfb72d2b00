/*
 * Shows a centered entry dialog for a FriendShopBean, with title, amount, rule text and thumbnail
 * above an edit field and cancel, confirm, decrease and increase buttons. The constructor inflates
 * dialog_register_image_code and caches every view. setContent then fills the display from a bean,
 * and the listener setters wire the four buttons. The dialog keeps no quantity of its own: the
 * down and up buttons only forward clicks, and the edit field changes only by typing or through
 * setEditContent.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.group.bean.FriendShopBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CodeDialog extends Dialog {

	private TextView dialog_btn_cancle, dialog_btn_sure, tv_down, tv_up;
	private EditText dialog_edit_code;
	private Context mContext;
	private TextView tv_title, tv_num, tv_rule;
	private ImageView rimg;

	public CodeDialog(Context context) {
		super(context, R.style.AlertDialog1);
		this.mContext = context;
		initView();
	}

	// 初始化布局及界面
	public void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_image_code, null);
		setContentView(view);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		// Four fifths of the screen width, e.g. 1080 px becomes 864 px, and height follows the
		// content.
		int w = ScreenUtil.getScreenWidth(getContext()) * 4 / 5;
		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);
		// Views are looked up on the inflated root, which after setContentView holds the same
		// views the dialog would find.
		dialog_edit_code = (EditText) view.findViewById(R.id.edit_code);
		dialog_btn_cancle = (TextView) view.findViewById(R.id.dialog_btn_cancle);
		dialog_btn_sure = (TextView) view.findViewById(R.id.dialog_btn_sure);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_down = (TextView) view.findViewById(R.id.tv_down);
		tv_up = (TextView) view.findViewById(R.id.tv_up);
		tv_num = (TextView) view.findViewById(R.id.tv_num);
		tv_rule = (TextView) view.findViewById(R.id.tv_rule);
		rimg = (ImageView) view.findViewById(R.id.rimg);
	}
	/**
	 * 设置数据
	 * @param mBean
	 */
	public void setContent(FriendShopBean mBean) {
		// mBean must be non-null, or the first getter call throws NullPointerException.
		tv_title.setText(mBean.getTitle());
		tv_num.setText(mBean.getMoney());
		tv_rule.setText(mBean.getRule());
		// The shared ImageLoader fills rimg asynchronously from the thumbnail url.
		ImageLoader.getInstance().displayImage(mBean.getThumb(), rimg);
	}

	// 获取输入的内容
	public String getEditConten() {
		// The text is trimmed, so input of only spaces comes back as an empty string and never as
		// null.
		return dialog_edit_code.getText().toString().trim();
	}

	// 往edittext里赋值
	public void setEditContent(String str) {
		dialog_edit_code.setText(str);
	}

	// 设置取消按钮的点击事件
	public void setCancleOnOkClickListener(View.OnClickListener listener) {

		// Neither button dismisses the dialog by itself, and closing is left to the listener.
		dialog_btn_cancle.setOnClickListener(listener);
	}

	// 设置确定按钮的点击事件
	public void setSureOnOkClickListener(View.OnClickListener listener) {
		dialog_btn_sure.setOnClickListener(listener);
	}

	// 减少份数按钮的点击事件
	public void setDownOnclickListener(View.OnClickListener listener) {
		tv_down.setOnClickListener(listener);
	}

	// 增加份数按钮的点击事件
	public void setUpOnclickListener(View.OnClickListener listener) {
		tv_up.setOnClickListener(listener);
	}

}
