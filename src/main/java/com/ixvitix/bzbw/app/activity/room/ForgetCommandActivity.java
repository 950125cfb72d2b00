/*
 * Resets a room's command using a phone number, an SMS code and a new command typed twice. The
 * get-code button checks the number and asks the server to send a code. Once the server accepts,
 * acodeHandler runs a once-a-second countdown that keeps the button disabled. RightFunction checks
 * the fields in order and posts the reset together with the house number that initDatas reads from
 * the intent.
 */
package com.ixvitix.bzbw.app.activity.room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.dialog.CameraAlbumDialog;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 忘记口令 */

public class ForgetCommandActivity extends BaseActivity implements View.OnClickListener {
	private EditText Et_phonenumber;
	private EditText Et_securitycode;
	private EditText et_new_command;
	private EditText et_new_recommand;
	private TextView getsecuritycodeBtn;
	private CameraAlbumDialog phoneDialog;
	
	/**
	 * Seconds left in the countdown; startAcodeAnim sets it to 60 and each handler message lowers
	 * it by one.
	 */
	private int acodeIndex;
	private String phonenumber;
	private String securitycode;
	/**
	 * Intent extra key under which the caller passes the house number that is sent with the reset.
	 */
	public final static String KEY_HOUSENUM = "KEY_HOUSENUM";
	private String phoneNumber;
	private LoadingDialog mLoadingDlg;
	private String houseNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_command_forget);
		initNav(true, "忘记口令","保存");
		initViews();
		initDatas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ends with the screen.
		acodeHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		phoneDialog = new CameraAlbumDialog(mContext);
		Et_phonenumber = (EditText) findViewById(R.id.et_phone_number);
		Et_securitycode = (EditText) findViewById(R.id.et_security_code);
		
		et_new_command = (EditText) findViewById(R.id.et_new_command);
		et_new_recommand = (EditText) findViewById(R.id.et_new_recommand);
		
		LinearLayout deletephone = (LinearLayout) findViewById(R.id.delete_phone_number);
		LinearLayout deletesecuritycode = (LinearLayout) findViewById(R.id.delete_security_code);
		
		LinearLayout delete_new_command= (LinearLayout) findViewById(R.id.delete_new_command);
		LinearLayout delete_recommand= (LinearLayout) findViewById(R.id.delete_recommand);
		
		
		getsecuritycodeBtn = (TextView) findViewById(R.id.tv_get_security_code);
		deletephone.setOnClickListener(this);
		deletesecuritycode.setOnClickListener(this);
	
		getsecuritycodeBtn.setOnClickListener(this);
		
		
		delete_new_command.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_new_command.setText("");
				
			}
		});
		delete_recommand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				et_new_recommand.setText("");
				
			}
		});
		
	}

	@Override
	protected void initDatas() {
		houseNum = getIntent().getStringExtra(KEY_HOUSENUM);
	}

	/**
	 * Disables the button and posts the first tick one second later; it is called only after the
	 * server accepts the request to send a code.
	 */
	private void startAcodeAnim() {
		acodeIndex = 60;
		getsecuritycodeBtn.setEnabled(false);
		acodeHandler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * Each tick shows the remaining count and posts itself again a second later. Starting from 60
	 * it shows 60, then 59, and so on. When the count reaches 0 the label is restored and the
	 * button is enabled again, about 60 seconds after the start.
	 */
	private Handler acodeHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getsecuritycodeBtn.setText("正在获取（" + acodeIndex + "）");
			acodeIndex--;
			if (acodeIndex > 0) {
				acodeHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				getsecuritycodeBtn.setText("获取验证码");
				getsecuritycodeBtn.setEnabled(true);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_phone_number:
				Et_phonenumber.setText("");
				break;
			
			case R.id.delete_security_code:
				Et_securitycode.setText("");
				break;
			case R.id.tv_get_security_code:
				phonenumber = Et_phonenumber.getText().toString().trim();
				// Matches exactly eleven digits that start with 1; an entry of ten digits, or one
				// that starts with another digit, is rejected.
				String telRegex = "[1]\\d{10}";
				if (phonenumber.equals(phoneNumber)) {
					phoneDialog.show();
					phoneDialog.Phone();
					phoneDialog.setOnCancleClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							phoneDialog.dismiss();
						}
					});
				}else if (phonenumber.matches(telRegex)) {
					// The countdown starts only from a success reply, so a rejected or failed send
					// leaves the button enabled.
					ModifyPhone(phonenumber);
				} else {
					Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
				}
				
				break;

		}
	}


	private void ModifyPhone(String phonenumber) {
		// No loading dialog is passed here, unlike the reset request.
		AsyncHttpClientUtil.getInstance(mContext).ModifyPhoneNumSendCode(phonenumber, new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code")==AppCode.CODE_SUCCESS) {
						startAcodeAnim();
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	
	@Override
	protected void RightFunction() {
		// All four fields are trimmed before the checks, so a field with only spaces counts as
		// empty, and surrounding spaces do not affect the match.
		String newCommand = et_new_command.getText().toString().trim();
		String newReCommand = et_new_recommand.getText().toString().trim();
		String securitycode = Et_securitycode.getText().toString().trim();
		String  phonenumber= Et_phonenumber.getText().toString().trim();
		// Checks run in this order and only the first failure is shown; the request is sent only
		// when every field is filled and both commands match.
		if(TextUtil.isEmpty(phonenumber)){
			Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if (TextUtil.isEmpty(securitycode)) {
			Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(TextUtil.isEmpty(newCommand)){
			Toast.makeText(mContext, "请输入新口令", Toast.LENGTH_SHORT).show();
		}else if(TextUtil.isEmpty(newReCommand)){
			Toast.makeText(mContext, "请再次输入新口令", Toast.LENGTH_SHORT).show();
		}else if(!newCommand.equals(newReCommand)){
			Toast.makeText(mContext, "两次口令输入不一致", Toast.LENGTH_SHORT).show();
		}else {
			loadForgetUpdata(phonenumber,securitycode, newCommand, newReCommand);
		}
    }
	
	private void loadForgetUpdata(String phonenumber,String securitycode,String newPsw,String newReCommand) {
		// houseNum comes from the KEY_HOUSENUM extra read in initDatas, and it is null if the
		// caller did not set that extra.
		AsyncHttpClientUtil.getInstance(mContext).loadForgetUpdata(phonenumber,securitycode, newPsw,houseNum, new DefaultAsyncCallback(mContext,mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject response = new JSONObject(t);
					// A success code closes the screen; the server's message is shown in both
					// cases.
					if (response.getInt("code") == AppCode.CODE_SUCCESS) {
						finish();
						
					}
					Toast.makeText(mContext,  response.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
