/*
 * Shows a centred, cancelable dialog that lists member entries, each with a logo, a name and a
 * points text, plus two action buttons whose click handlers the caller supplies. The constructor
 * inflates the layout and caches its views, so any setter can be called right after construction.
 * addView rebuilds the list from a list of beans. It wires each row's touches to the
 * OnChooseListener registered through setOnChooseListener, passing the row index and the array of
 * every row's choice image so the caller can update them together.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.room.bean.MemberDetailBean;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MemberDialog extends Dialog {
    private TextView tv_title;
    private OnChooseListener mListener;
    private ImageView img_choose;
    private LinearLayout ll_view;
    private TextView tv_cancle,tv_recharge;

    public MemberDialog(Context context) {
        super(context, R.style.AlertDialog1);
        initViews();
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_alert_member, null);
        setContentView(v);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        // The width is the screen width less 40, and the height keeps a 58:55 ratio to it. For a
        // width of 1080, w is 1040 and the height is 1040*58/55 = 1096 after integer division.
        int w = ScreenUtil.getScreenWidth(getContext()) - 40;
        lp.width = w;
        lp.height = w * 58 / 55;
        dlgWin.setAttributes(lp);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);
    }

    /**
     * 设置标题
     *
     * @param title String
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void addView(List<MemberDetailBean> mData) {
        // Clearing first means each call replaces the rows rather than appending to rows from an
        // earlier call; an empty list leaves the container empty.
        ll_view.removeAllViews();
        // Shared by every row's touch listener, so the callback can reach each row's choice image,
        // not just the touched one.
        final ImageView[] img_choose = new ImageView[mData.size()];
        View[] v = new View[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            // Copied to a final local so the anonymous listener captures this row's index rather
            // than the loop variable.
            final int num = i;
            v[i] = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_member_item, null);
            ImageView iv_logo = (ImageView) v[i].findViewById(R.id.iv_logo);
            img_choose[i] = (ImageView) v[i].findViewById(R.id.img_choose);
            TextView tv_member = (TextView) v[i].findViewById(R.id.tv_member);
            TextView tv_percent = (TextView) v[i].findViewById(R.id.tv_percent);
            ImageLoader.getInstance().displayImage(mData.get(i).getImg(), iv_logo);
            tv_member.setText(mData.get(i).getName());
            tv_percent.setText(mData.get(i).getIntegral());
            ll_view.addView(v[i]);
            v[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener is read at touch time, so setOnChooseListener may be called
                    // before or after addView; with none set, touches do nothing.
                    if (mListener != null) {
                        mListener.onChoose(num, img_choose);
                    }
                    // Returning false leaves the event unconsumed. Because this runs for each
                    // touch event (down, move, up), the callback can fire more than once per tap.
                    return false;
                }
            });
        }
    }


    public void setLeftOnOkClickListener(View.OnClickListener listener) {
        tv_cancle.setOnClickListener(listener);
    }

    public void setRightOnOkClickListener(View.OnClickListener listener) {
        tv_recharge.setOnClickListener(listener);
    }

    public void setMylogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        mListener = listener;
    }

    public interface OnChooseListener {
        /**
         * @param position 下标
         */
        void onChoose(int position, ImageView[] img_choose);
    }
}
