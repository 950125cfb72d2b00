/*
 * Shows a centred, cancelable dialog with rule text, a consent checkbox, a close image and a join
 * button, at four fifths of the screen width with the height fitting the content. The caller sets
 * the text and attaches listeners to the close image, the join button and the checkbox. It reads
 * the checkbox state through allowRule, for example before acting on a join click. The dialog
 * wires no clicks itself, so closing it relies on the listener given to setOnCloseListener or on
 * cancelation.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class RuleDialog extends Dialog {
    private TextView tv_content;
    public TextView tv_join;
    private CheckBox cb_allow;
    private ImageView img_close;
    private Context mContext;

    public RuleDialog(Context context) {
        super(context, R.style.AlertDialog1);
        mContext = context;
        initView();
    }

    public void initView(){
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_group_rule,null);
        setContentView(view);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        int w = ScreenUtil.getScreenWidth(getContext());
        // Integer math: a screen width of 1080 gives 1080*4/5 = 864.
        lp.width = w*4/5;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_join = (TextView) findViewById(R.id.tv_join);
        cb_allow = (CheckBox) findViewById(R.id.cb_allow);
        img_close = (ImageView) findViewById(R.id.img_close);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * Reads the checkbox at call time rather than caching it, so it reflects the latest tap.
     */
    public boolean allowRule(){
        return cb_allow.isChecked();
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        img_close.setOnClickListener(listener);
    }

    public void setOnDialogJoinListener(View.OnClickListener listener) {
        tv_join.setOnClickListener(listener);
    }
    public void setOnCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        cb_allow.setOnCheckedChangeListener(listener);
    }
}
