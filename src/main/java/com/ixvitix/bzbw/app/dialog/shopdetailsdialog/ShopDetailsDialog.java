/*
 * A full-width dialog anchored to the bottom, with one number field and a confirm button that only
 * closes it. The TextWatcher passes each change of the field, trimmed, to
 * OnShopDetailsDialogListListener.onMoney. The listener may answer by calling setEdittextMoney,
 * which detaches the watcher while it writes so its own change does not come back as another
 * onMoney. getNum reads the field's current text at any time.
 */
package com.ixvitix.bzbw.app.dialog.shopdetailsdialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

/**
 * Bottom dialog where the user types how many times to take part. Each edit by the user goes to
 * onMoney; setEdittextMoney puts a corrected number back without reporting it again.
 */
public class ShopDetailsDialog extends Dialog {
	private EditText et_num;
	private OnShopDetailsDialogListListener mListener;
	/**
	 * The watcher is one instance kept in a field so that setEdittextMoney can remove it and add
	 * it back by the same reference.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mListener != null) {
				// When the user clears the field, the trimmed text is "", so onMoney can receive
				// an empty string and has to handle it before parsing.
				mListener.onMoney(s.toString().trim());
			}
		}
	};

	public ShopDetailsDialog(Context context) {
		super(context, R.style.AlertDialog1);
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_shop_details, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dlgWin.getAttributes();
		// Taking the full screen width makes the bottom dialog span edge to edge; the height wraps
		// its content.
		lp.width = ScreenUtil.getScreenWidth(context);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Changes to the params object only take effect once they are written back with
		// setAttributes.
		dlgWin.setAttributes(lp);
		et_num = (EditText) v.findViewById(R.id.et_num);
		et_num.addTextChangedListener(watcher);
		v.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirm only closes the dialog; the typed number stays in the field for getNum.
				dismiss();
			}
		});
	}

	public void setOnShopDetailsDialogListListener(OnShopDetailsDialogListListener listener) {
		mListener = listener;
	}

	public void setEdittextMoney(int money) {
		// The watcher has to come off first, because setText fires afterTextChanged. A listener
		// that calls this method from onMoney would otherwise call itself again without end.
		et_num.removeTextChangedListener(watcher);
		et_num.setText(String.valueOf(money));
		// Moving the cursor to the end lets further typing add digits after the corrected number.
		et_num.setSelection(et_num.getText().length());
		et_num.addTextChangedListener(watcher);
	}

	/** The number in the field; the layout starts it at "1". */
	public String getNum() {
		return et_num.getText().toString().trim();
	}

	public interface OnShopDetailsDialogListListener {
		void onMoney(String num);
	}
}
