/*
 * Builds a centered purchase dialog with an image, a title, two message lines and one action
 * button. Construction sizes the window to four fifths of the screen width and the image to a
 * square one third of it, and the setters then fill text, colors and the button handler. Colors
 * and the background are Android resource ids, with 0 meaning keep the layout's value, and a null
 * string keeps the current text in every setter except setMsg2.
 */
package com.ixvitix.bzbw.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BuyDialog extends Dialog {

	private ImageView img;
	private TextView tv_title,tv_msg1,tv_msg2,tv_buy;
	/**
	 * Kept to resolve color resource ids in the setters.
	 */
	private Context mContext;
	public BuyDialog(Context context) {
		super(context, R.style.AlertDialog1);
		mContext=context;
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buydialog, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		// Both sizes derive from the raw width. On a 1080 px screen the window is 864 px and the
		// image 360 by 360 px.
		int w = ScreenUtil.getScreenWidth(getContext());
		lp.width = w * 4 / 5;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);
			
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_msg1=(TextView)findViewById(R.id.tv_msg1);
		tv_msg2=(TextView)findViewById(R.id.tv_msg2);
		tv_buy=(TextView)findViewById(R.id.tv_buy);
		img=(ImageView)findViewById(R.id.img);
		// The image's existing params are edited and passed back through setLayoutParams so the
		// new size is applied.
		ViewGroup.LayoutParams params = img.getLayoutParams(); 
		params.width=w/3;
		params.height=w/3;
		img.setLayoutParams(params);
		
	}
	public void setTitle(String Tishi,int color){
		if(Tishi!=null){
			tv_title.setText(Tishi);
		}
		if(color!= 0){
		tv_title.setTextColor(mContext.getResources().getColor(color));}
	}
	
	public void setMsg1(String msg,int color) {
		if(msg!=null){
		tv_msg1.setText(msg);}
		if(color!=0){
		tv_msg1.setTextColor(mContext.getResources().getColor(color));}
	}
	
	public void setMsg2(String msg,int color) {
		// Unlike the other setters, a null message goes straight to setText instead of being
		// skipped.
		tv_msg2.setText(msg);
		if(color!=0){
		tv_msg2.setTextColor(mContext.getResources().getColor(color));}
	}
	
	public void setImageView(String url) {
		// The shared ImageLoader instance fills img asynchronously from the url.
		ImageLoader.getInstance().displayImage(url, img);
	}
	
	public void setOneBtns(String submit,int color,int background,android.view.View.OnClickListener listener) {
		if(submit!=null){
			tv_buy.setText(submit);}
		if(color!=0){
			tv_buy.setTextColor(mContext.getResources().getColor(color));}
		if(background!=0){
			tv_buy.setBackgroundResource(background);
		}
		// The listener is always replaced, so passing null clears any earlier handler.
		tv_buy.setOnClickListener(listener);
	}
}
