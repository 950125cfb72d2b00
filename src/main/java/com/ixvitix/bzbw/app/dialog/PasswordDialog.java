/*
 * Shows a centred, cancelable dialog with a message, an optional title image, a password input,
 * and either one confirm button or a pair of buttons. The constructor inflates the layout and
 * caches its views. Callers pick the button mode with setBtns or setTwoBtnOut and attach listeners
 * to the buttons of that mode. They read the typed text with getEditCon, for example inside a
 * click handler.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class PasswordDialog extends Dialog {
    private TextView tv_ok,tv_msg,tv_true,tv_false;
    private EditText et_password;
    private ImageView imageview_title;
    private LinearLayout ll_two_Btn;
    public PasswordDialog(Context context) {
        super(context, R.style.AlertDialog1);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_alert_password, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // Three quarters of the screen width, which is 810 for a width of 1080, with the height
        // sized to the content.
        int w = ScreenUtil.getScreenWidth(getContext())*3/4;
        lp.width = w;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        tv_ok= (TextView) findViewById(R.id.tv_ok);
        tv_msg= (TextView) findViewById(R.id.tv_msg);
        tv_true= (TextView) findViewById(R.id.tv_true);
        tv_false= (TextView) findViewById(R.id.tv_false);
        ll_two_Btn= (LinearLayout) findViewById(R.id.ll_two_Btn);
        imageview_title= (ImageView) findViewById(R.id.imageview_title);
        et_password= (EditText) findViewById(R.id.et_password);
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        tv_ok.setOnClickListener(listener);
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    /**
     * Single-button mode shows the confirm button with the given text and hides the two-button
     * row, so after either this call or setTwoBtnOut only one mode is visible.
     */
    public void setBtns(String submit) {
        tv_ok.setVisibility(View.VISIBLE);
        tv_ok.setText(submit);
        ll_two_Btn.setVisibility(View.GONE);
    }
    public void setTwoBtnOut() {
        ll_two_Btn.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.GONE);
    }

    public void setLeftOnOkClickListener(View.OnClickListener listener) {
        tv_true.setOnClickListener(listener);
    }

    public void setRightOnOkClickListener(View.OnClickListener listener) {
        tv_false.setOnClickListener(listener);
    }

    /**
     * An id of 0 hides the title image; any other value is used as a drawable resource and shows
     * it.
     */
    public void setImage(int id) {
        if (id != 0) {
            imageview_title.setVisibility(View.VISIBLE);
            imageview_title.setImageResource(id);
        }else{
            imageview_title.setVisibility(View.GONE);
        }
    }
    public void setMylogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Trimmed, so leading and trailing spaces are dropped and input made only of spaces returns an
     * empty string.
     */
    public String getEditCon() {
        return et_password.getText().toString().trim();
    }
}
