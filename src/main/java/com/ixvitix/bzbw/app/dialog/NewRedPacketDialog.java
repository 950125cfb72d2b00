/*
 * Shows a centred, cancelable dialog from a fixed layout with two text buttons and lets the caller
 * attach a click listener to each; the dialog adds no click behaviour of its own.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class NewRedPacketDialog extends Dialog {
    private TextView tv_turn_off,tv_quduobao;

    public NewRedPacketDialog(Context context) {
        super(context, R.style.AlertDialog1);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_new_red_paket, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        int w = ScreenUtil.getScreenWidth(getContext())*3/4;
        // With centre gravity, y offsets the window from the centre, so the dialog sits 80 pixels
        // off-centre vertically. The width is three quarters of the screen, which is 810 for a
        // width of 1080.
        lp.y = -80;
        lp.width = w;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        tv_turn_off= (TextView) findViewById(R.id.tv_turn_off);
        tv_quduobao= (TextView) findViewById(R.id.tv_quduobao);
    }

    public void setOnTurnOffClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_turn_off).setOnClickListener(listener);
    }
    public void setQuDuoBaoClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_quduobao).setOnClickListener(listener);
    }
}
