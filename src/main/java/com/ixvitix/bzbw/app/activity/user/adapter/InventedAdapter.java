/*
 * Shows one account and password pair per InventedBean row, Base64-decoding the stored password
 * before display. A show/hide toggle switches the password between plain and masked text. Long
 * presses on the account or the password copy it to the clipboard through one lazily fetched
 * ClipboardManager. The two recharge buttons report their kind and row position to the
 * InventListener, and each button's container appears only when its URL is present.
 */
package com.ixvitix.bzbw.app.activity.user.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.InventedBean;

import java.util.List;

public class InventedAdapter extends BaseAdapter {

    private List<InventedBean> mData;
    private Context mcontext;
    /**
     * Fetched on the first long press and then shared by both copy handlers.
     */
    private ClipboardManager cm;
    private InventListener mlistener;

    public InventedAdapter(Context context, List<InventedBean> data){
        this.mcontext = context;
        this.mData = data;
    }
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is built only for a newly inflated row; a recycled row reuses the one stored as
        // its tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.adapter_invented,null);
            holder = new ViewHolder();
            holder.tv_account = (TextView) convertView.findViewById(R.id.tv_account);
            holder.tv_pass = (TextView) convertView.findViewById(R.id.tv_pass);
            holder.tv_visible = (TextView) convertView.findViewById(R.id.tv_visible);
            holder.tv_rechargezhifubao = (TextView) convertView.findViewById(R.id.tv_rechargezhifubao);
            holder.tv_rechargephonemoney = (TextView) convertView.findViewById(R.id.tv_rechargephonemoney);
            holder.layout_phone = (RelativeLayout) convertView.findViewById(R.id.layout_phone);
            holder.layout_zhi  = (RelativeLayout) convertView.findViewById(R.id.layout_zhi);
            holder.layout_rechargewhere = (LinearLayout) convertView.findViewById(R.id.layout_rechargewhere);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_account.setText(mData.get(position).getZhanghao());
        // The stored password is Base64 text. It is decoded with DEFAULT flags and turned into a
        // String with the platform default charset. Text that is not valid Base64 makes decode
        // throw IllegalArgumentException.
        byte[] pass = Base64.decode(mData.get(position).getPassword().getBytes(),Base64.DEFAULT);
        String pass1 = new String(pass);
        holder.tv_pass.setText(pass1);

        // Each recharge container shows exactly when its URL is non-empty. Visibility is set in
        // both directions so a recycled row does not keep the previous record's state.
        if(TextUtils.isEmpty(mData.get(position).getMobile_url())){
            holder.layout_phone.setVisibility(View.GONE);
        }else{
            holder.layout_phone.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(mData.get(position).getZhifubao_url())){
            holder.layout_zhi.setVisibility(View.GONE);
        }else {
            holder.layout_zhi.setVisibility(View.VISIBLE);
        }

        // The outer area hides only when both URLs are empty; with just one URL present it stays
        // visible with a single button.
        if(TextUtils.isEmpty(mData.get(position).getZhifubao_url()) && TextUtils.isEmpty(mData.get(position).getMobile_url())){
            holder.layout_rechargewhere.setVisibility(View.GONE);
        }else{
            holder.layout_rechargewhere.setVisibility(View.VISIBLE);
        }


        // A final copy lets the anonymous handlers reach this row's views.
        final ViewHolder finalHolder = holder;
        holder.tv_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the button's current text instead of keeping a flag. When the
                // text is 显示, the password is unmasked and the label becomes 隐藏; otherwise the
                // password is masked again.
                if("显示".equals(finalHolder.tv_visible.getText())){
                    finalHolder.tv_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    finalHolder.tv_visible.setText("隐藏");
                }else{
                    finalHolder.tv_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    finalHolder.tv_visible.setText("显示");
                }
            }
        });

        holder.tv_account.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The clipboard service is looked up once and kept in cm for all later copies.
                if (cm == null) {
                    cm = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                cm.setText(finalHolder.tv_account.getText().toString().trim());
                Toast.makeText(mcontext, "已复制进剪贴板", Toast.LENGTH_LONG).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.tv_pass.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cm == null) {
                    cm = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // Copies the trimmed displayed text, which is the decoded password, whatever
                // masking is currently applied.
                cm.setText(finalHolder.tv_pass.getText().toString().trim());
                Toast.makeText(mcontext, "已复制进剪贴板", Toast.LENGTH_LONG).show();
                return false;
            }
        });

        // With no listener set, a tap on either recharge button does nothing.
        holder.tv_rechargephonemoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             if(mlistener != null)
                 mlistener.onRechargeClick(1,position);
            }
        });

        holder.tv_rechargezhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mlistener != null)
                    mlistener.onRechargeClick(2,position);

            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView tv_account,tv_pass,tv_visible;
        RelativeLayout layout_phone,layout_zhi;
        LinearLayout layout_rechargewhere;
        TextView tv_rechargezhifubao,tv_rechargephonemoney;
    }

    /**
     * Replaces any earlier listener; setting null disables the recharge callbacks.
     */
    public void setonInventListener(InventListener listener){
        mlistener = listener;
    }

    public interface InventListener{
        void onRechargeClick(int flag,int position); // 1 代表 话费充值  2代表 支付宝充值
    }

}
