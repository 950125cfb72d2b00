/*
 * Shows which login methods are bound to the current account (phone, QQ, WeChat) and binds or
 * unbinds QQ and WeChat. Each onResume runs loadCate, which stores the server's three flags in
 * IsPhone, IsQQ and IsWX and updates the labels. Tapping QQ or WeChat sets the shared loginType.
 * If that account is unbound, ShareSDK authorization starts and its callbacks pass through
 * mHandler to BindThird. If it is bound, JudgeBind runs and may open the confirmation in
 * RemoveBind. Every bind or unbind response calls onResume again, so the labels follow the server.
 */
package com.ixvitix.bzbw.app.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvitix.bzbw.app.BaseActivity;
import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.UserBean;
import com.ixvitix.bzbw.app.constants.AppCode;
import com.ixvitix.bzbw.app.constants.AppIntent;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.dialog.MyDialog;
import com.ixvitix.bzbw.app.net.AsyncHttpClientUtil;
import com.ixvitix.bzbw.app.net.DefaultAsyncCallback;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号绑定
 */
public class BindingActivity extends BaseActivity implements View.OnClickListener,
        PlatformActionListener {
    private TextView bind_iphone, bind_qq,
            bind_wx;
    private LinearLayout layout_iphone, layout_qq,
            layout_wx;
    private LoadingDialog mLoadingDlg;
    /**
     * Binding flags from the last status load, where "1" means bound; they stay null until
     * loadCate succeeds, so a tap before then takes the bind path.
     */
    private String IsPhone, IsQQ, IsWX;
    private MyDialog mDialog;
    /**
     * 1 for QQ, 2 for WeChat; set only in onClick and read later by mHandler, JudgeBind and
     * RemoveBind, so it holds the most recently tapped row.
     */
    private int loginType;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // what is 1 on authorization success, 0 on error and -1 on cancel, matching
            // onComplete, onError and onCancel.
            switch (msg.what) {
                case 1:// 成功
                    String openid;
                    Platform plat = (Platform) msg.obj;
                    // WeChat binds by the unionid kept in the platform database, QQ by the
                    // platform user id; the choice is made from the loginType field.
                    if (loginType == 2) {
                        openid = plat.getDb().get("unionid");
                        System.out.println("----------微信登陆啦 unionid :" + openid);
                    } else {
                        openid = plat.getDb().getUserId();
                    }
                    BindThird(openid, loginType);
                    break;
                case 0:// 授权失败
                    Toast.makeText(mContext, "授权失败！", Toast.LENGTH_SHORT).show();
                    break;
                case -1:// 取消授权
                    Toast.makeText(mContext, "取消授权！", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_binding);
        initNav(true, "账号绑定");
        // ShareSDK is initialized here, before Bind_QQ or Bind_WX can call getPlatform.
        ShareSDK.initSDK(mContext);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Status reloads on every resume; the request callbacks below call onResume directly to
        // refresh after a change.
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        mDialog = new MyDialog(mContext);

        layout_iphone = (LinearLayout) findViewById(R.id.layout_iphone);
        layout_qq = (LinearLayout) findViewById(R.id.layout_qq);
        layout_wx = (LinearLayout) findViewById(R.id.layout_wx);

        bind_iphone = (TextView) findViewById(R.id.bind_iphone);
        bind_qq = (TextView) findViewById(R.id.bind_qq);
        bind_wx = (TextView) findViewById(R.id.bind_wx);

        layout_iphone.setOnClickListener(this);
        layout_qq.setOnClickListener(this);
        layout_wx.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        loadCate();
    }

    @Override
    public void onClick(View v) {

        // The phone row always opens the phone number screen, while QQ and WeChat toggle: a "1"
        // flag leads to unbinding, anything else, including null, to binding.
        switch (v.getId()) {
            case R.id.layout_iphone:
                Intent phonenumber = AppIntent.getModifyPhoneNumberActivity(mContext);
                startActivity(phonenumber);
                break;
            case R.id.layout_qq://qq绑定
                loginType = 1;
                if ("1".equals(IsQQ)) {
                    Remove_QQ();
                } else {
                    Bind_QQ();
                }

                break;
            case R.id.layout_wx://微信绑定
                loginType = 2;
                if ("1".equals(IsWX)) {
                    Remove_WX();
                } else {
                    Bind_WX();
                }

                break;

            default:
                break;
        }
    }

    private void Bind_QQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        authorize(qq);
    }

    private void Bind_WX() {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        authorize(wx);
    }

    /**
     * Both unbind entries make the same call; which account is affected is carried only by
     * loginType.
     */
    private void Remove_QQ() {
        JudgeBind();
    }

    private void Remove_WX() {
        JudgeBind();
    }

    /**
     * Any state other than "1", including null, is shown as not bound.
     */
    private void bindText(TextView bind, String state) {
        if ("1".equals(state)) {
            bind.setText("已绑定");
        } else {
            bind.setText("未绑定");
        }
    }

    /**
     * 执行授权,获取用户信息
     */
    private void authorize(Platform plat) {

        // The listener is registered before authorize is called so that onComplete, onError or
        // onCancel on this activity receives the outcome.
        plat.setPlatformActionListener(this);

        plat.authorize();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        OurSystem.out("-----------失败");
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        OurSystem.out("-----------成功" + platform + "111" + platform.getDb().getUserId()
                + "昵称" + platform.getDb().getUserName() + "..." + platform.getDb().getUserIcon());

        // The platform travels in msg.obj so handleMessage can read its stored user id or unionid.
        Message msg = new Message();
        msg.obj = platform;
        msg.what = 1;
        msg.arg1 = loginType;

        mHandler.sendMessage(msg);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        OurSystem.out("-----------取消");
        mHandler.sendEmptyMessage(-1);
    }

    /**
     * 加载用户的绑定状态
     */
    private void loadCate() {
        // Without a logged-in uid no request is made, so the labels keep their layout text and the
        // flags stay null.
        if (MyApp.uid == null) {
            return;
        }
        mLoadingDlg.show();
        AsyncHttpClientUtil.getInstance(mContext).LoadInfo(
                new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String s) {
                        OurSystem.out("登录：" + s);
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            // A success code replaces all three flags from the UserBean in data,
                            // CODE_AGAIN_LOGIN hands off to loginAgain, and any other code changes
                            // nothing.
                            if (code == AppCode.CODE_SUCCESS) {
                                String data = json.getString("data");
                                Type type = new TypeToken<UserBean>() {
                                }.getType();
                                UserBean temp = new Gson().fromJson(data, type);
                                IsPhone = temp.getIsphone();
                                IsQQ = temp.getQq();
                                IsWX = temp.getWx();

                                bindText(bind_iphone, IsPhone);
                                bindText(bind_qq, IsQQ);
                                bindText(bind_wx, IsWX);

                            } else if (code == AppCode.CODE_AGAIN_LOGIN) {
                                loginAgain();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void BindThird(String openid, int type) {
        mLoadingDlg.show();

        // Sends the third-party id with loginType as the type; the server's msg is toasted whether
        // or not the code is success.
        AsyncHttpClientUtil.getInstance(mContext).BindThird(openid, type, new DefaultAsyncCallback(
                mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // Runs even when parsing fails, so the labels reload after every bind response
                    // that reaches onSuccess.
                    onResume();
                }

            }
        });

    }

    /**
     * 判断是否唯一一个
     */
    private void JudgeBind() {
        // Asks the server about the binding for loginType before any confirmation is shown.
        mLoadingDlg.show();

        AsyncHttpClientUtil.getInstance(mContext).JudgeBind(loginType, new DefaultAsyncCallback(
                mContext, mLoadingDlg) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if (code == AppCode.CODE_SUCCESS) {
                        String data = json.getString("data");
                        JSONObject js = new JSONObject(data);
                        String status = js.getString("status");
                        // Status "0" shows the server's msg and stops; any other status opens the
                        // confirmation, e.g. status "1" after a QQ tap leads to RemoveBind with
                        // loginType 1.
                        if ("0".equals(status)) {
                            Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            RemoveBind();
                        }
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // RemoveBind only shows the dialog and returns, so this refresh runs before
                    // the user answers; a second refresh follows the actual unbind.
                    onResume();
                }

            }
        });

    }

    /**
     * 解除绑定
     */
    private void RemoveBind() {
        // The left button confirms and sends the unbind request for the current loginType; the
        // right button only closes the dialog.
        mDialog.show();
        mDialog.setMsg("确定要解除绑定吗？");
        mDialog.setTwoBtnOut();
        mDialog.setLeftOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mLoadingDlg.show();

                AsyncHttpClientUtil.getInstance(mContext).RemoveBind(loginType, new DefaultAsyncCallback(
                        mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.getInt("code");
                            if (code == AppCode.CODE_SUCCESS) {
                                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                            // Reloads the flags so the row reflects whatever the server now
                            // reports.
                            onResume();
                        }

                    }
                });
            }
        });
        mDialog.setRightOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }
}
