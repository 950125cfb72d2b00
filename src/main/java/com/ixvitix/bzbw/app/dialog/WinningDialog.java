/*
 * Shows a full-screen, cancelable result dialog with a square title image, a hint line, a message
 * title and body, a close control, and either one action button or a pair of buttons. Both
 * constructors inflate the layout and cache the views; the one-argument form uses the AlertDialog1
 * style and the other a caller-chosen theme. Each setter styles one view from optional arguments.
 * Null text, or a 0 color or background, leaves that property as it was, and non-zero colors are
 * resolved through the context's resources. The close text dismisses the dialog on its own, while
 * the action buttons run only the listeners the caller passes.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class WinningDialog extends Dialog {
    private TextView tv_ok,tv_tishi,tv_msg,tv_true,tv_false,tv_msg_title,tv_close;
    private ImageView imageview_title;
    private LinearLayout ll_two_Btn;
    private Context mContext;
    public WinningDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initViews();
    }

    public WinningDialog(Context context) {
        super(context, R.style.AlertDialog1);
        mContext = context;
        initViews();
    }


    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_winning, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        int w = ScreenUtil.getScreenWidth(getContext());
        lp.width = w;
        // Width and height both come from ScreenUtil, so the window covers the whole screen as
        // that utility measures it.
        lp.height = ScreenUtil.getScreenHeight(getContext());
        dlgWin.setAttributes(lp);
        tv_ok= (TextView) findViewById(R.id.tv_ok);
        tv_tishi= (TextView) findViewById(R.id.tv_tishi);
        tv_msg= (TextView) findViewById(R.id.tv_msg);
        tv_msg_title= (TextView) findViewById(R.id.tv_msg_title);
        tv_true= (TextView) findViewById(R.id.tv_true);
        tv_false= (TextView) findViewById(R.id.tv_false);
        tv_close= (TextView) findViewById(R.id.tv_close);
        ll_two_Btn= (LinearLayout) findViewById(R.id.ll_two_Btn);
        imageview_title= (ImageView) findViewById(R.id.img_titile);

        // Makes the title image a square as wide as the screen, so a width of 1080 gives 1080 by
        // 1080. This relies on the image already having layout params from the inflated layout.
        ViewGroup.LayoutParams params = imageview_title.getLayoutParams();
        params.width = w;
        params.height = w;
        imageview_title.setLayoutParams(params);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
    /**
     * color is a color resource id, not an ARGB value, since it is resolved through getColor.
     */
    public void setTishi(String Tishi,int color) {
        if(Tishi!=null){
            tv_tishi.setText(Tishi);
        }
        if(color!=0){
            tv_tishi.setTextColor(mContext.getResources().getColor(color));

        }
    }

    public void setMsg(String msg,int color) {
        if(msg!=null){
            tv_msg.setText(msg);
        }
        if(color!=0){
            tv_msg.setTextColor(mContext.getResources().getColor(color));

        }
    }
    /**
     * Unlike setMsg, the text is set even when null, and a TextView shows null as empty text.
     */
    public void setMsgTitle(String msg,int color) {
        tv_msg_title.setText(msg);
        if(color!=0){
            tv_msg_title.setTextColor(mContext.getResources().getColor(color));

        }
    }

    /**
     * Switches to single-button mode by showing tv_ok and hiding the two-button row. The listener
     * is set unconditionally, so passing null removes an earlier one.
     */
    public void setOneBtns(String submit,int color,int background,View.OnClickListener listener) {
        tv_ok.setVisibility(View.VISIBLE);
        ll_two_Btn.setVisibility(View.GONE);
        if(submit!=null) {
            tv_ok.setText(submit);
        }
        if(color!=0) {
            tv_ok.setTextColor(mContext.getResources().getColor(color));
        }
        if(background!=0){
            tv_ok.setBackgroundResource(background);
        }
        tv_ok.setOnClickListener(listener);
    }
    /**
     * setLeftOnOkClickListener and setRightOnOkClickListener never change visibility, so this call
     * is needed for their buttons to appear.
     */
    public void setTwoBtnOut() {
        ll_two_Btn.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.GONE);
    }

    public void setLeftOnOkClickListener(String textleft,int color,int background,View.OnClickListener listener) {
        tv_true.setOnClickListener(listener);
        if(textleft!=null) {
            tv_true.setText(textleft);
        }
        if(color!=0) {
            tv_true.setTextColor(mContext.getResources().getColor(color));
        }
        if(background!=0) {
            tv_true.setBackgroundResource(background);
        }
    }

    public void setRightOnOkClickListener(String textright,int color,int background,View.OnClickListener listener) {
        tv_false.setOnClickListener(listener);
        if(textright!=null) {
            tv_false.setText(textright);
        }
        if(color!=0) {
            tv_false.setTextColor(mContext.getResources().getColor(color));
        }
        if(background!=0) {
            tv_false.setBackgroundResource(background);
        }
    }

    public void setImage(int id) {
        if (id != 0) {
            imageview_title.setVisibility(View.VISIBLE);
            imageview_title.setImageResource(id);
        }else{
            imageview_title.setVisibility(View.GONE);
        }
    }
}
