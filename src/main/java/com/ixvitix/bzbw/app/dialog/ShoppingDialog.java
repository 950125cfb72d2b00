/*
 * Shows a full-width, bottom-anchored dialog with a title, a numeric amount field, and three
 * clickable views for decreasing, increasing and submitting. Clicks on all three go through
 * onClick to one OnDialogButtonListener, which tells them apart by the view passed in, so the
 * dialog itself changes no amount on click. The optional minimum given to the constructor
 * pre-fills the field and is enforced when the field loses focus.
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
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;

public class ShoppingDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title;
    private EditText dialog_edit_code;
    private TextView dialog_shopping;
    private TextView item_down;
    private TextView item_up;

    private Context mContext;
    /**
     * Empty means no minimum, and the focus check skips the comparison while it is empty.
     */
    private String min="";

    public ShoppingDialog(Context context) {
        super(context, R.style.AlertDialog1);
        mContext = context;
        initView();
    }

    public ShoppingDialog(Context context,String Min) {
        super(context, R.style.AlertDialog1);
        mContext = context;
        min=Min;
        initView();
    }

    public void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_friend_shopping,null);
        setContentView(view);
        setCancelable(true);
        Window dlgWin = getWindow();
        dlgWin.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dlgWin.getAttributes();
        int w = ScreenUtil.getScreenWidth(getContext());
        lp.width = w;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWin.setAttributes(lp);
        dialog_edit_code= (EditText) view.findViewById(R.id.edit_code);
        dialog_shopping= (TextView) view.findViewById(R.id.dialog_shopping);
        item_down= (TextView) view.findViewById(R.id.item_down);
        item_up= (TextView) view.findViewById(R.id.item_up);
        tv_title= (TextView) view.findViewById(R.id.tv_title);

        item_down.setOnClickListener(this);
        item_up.setOnClickListener(this);
        dialog_shopping.setOnClickListener(this);

        // Pre-fills the minimum; with the one-argument constructor this sets empty text.
        dialog_edit_code.setText(min);
        // raise the entered amount to the minimum when focus leaves
        dialog_edit_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = dialog_edit_code.getText().toString();
                    // Both strings must be non-empty to compare. Each is parsed with
                    // Integer.parseInt, which throws NumberFormatException for text that is not a
                    // plain integer, such as text with spaces or decimals. With min "5", leaving
                    // the field at "3" resets it to "5", while "7" is kept.
                    if(!"".equals(str)&&!"".equals(min)){
                        if(Integer.parseInt(str)<Integer.parseInt(min)){
                            dialog_edit_code.setText(min);
                        }
                    }
                }
            }
        });
    }
    public void SetTitleInfo(String str){
        tv_title.setText(str);
    }

    public String getEditContent(){
        return dialog_edit_code.getText().toString().trim();
    }

    public void setEditContent(String num){
        dialog_edit_code.setText(num);
    }

    @Override
    public void onClick(View view) {
        // Calls the listener without a null check, so setOnDialogButtonListener has to be called
        // before any of the three views can be clicked.
        listener.onDialogButtonClick(view);
    }


    public OnDialogButtonListener listener;

    public interface OnDialogButtonListener{
        void onDialogButtonClick(View v);
    }

    public void setOnDialogButtonListener(OnDialogButtonListener listener) {
        this.listener=listener;
    }
}
