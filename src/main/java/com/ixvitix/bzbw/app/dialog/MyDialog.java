/*
 * Builds a centred, cancelable message dialog from a fixed layout with a message text, an optional
 * title image, and either one confirm button or a pair of buttons. The constructor caches the
 * views. Callers then pick a button mode with setBtns or setTwoBtnOut and attach click listeners
 * to the buttons of that mode.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class MyDialog extends Dialog {
    private TextView tv_ok,tv_msg,tv_true,tv_false;
    private ImageView imageview_title;
    private LinearLayout ll_two_Btn;
    public MyDialog(Context context) {
        super(context, R.style.AlertDialog1);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_alert_login_success, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // Three quarters of the screen width, multiplied before dividing, so a width of 1080 gives
        // 810; the height follows the content.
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
    }

    public void setOnOkClickListener(View.OnClickListener listener) {
        // Looks the button up again by id, which finds the same view already cached in tv_ok.
        findViewById(R.id.tv_ok).setOnClickListener(listener);
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public void setBtns(String submit) {
        tv_ok.setVisibility(View.VISIBLE);
        tv_ok.setText(submit);
    }
    /**
     * Shows the two-button row and hides the single button; setLeftOnOkClickListener and
     * setRightOnOkClickListener wire that row's buttons.
     */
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

    public void setImage(int id) {
        // A resource id of 0 hides the title image; any other id shows the image with that
        // drawable.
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
}
