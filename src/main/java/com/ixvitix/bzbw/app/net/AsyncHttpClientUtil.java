/*
 * Wraps one shared loopj AsyncHttpClient, set up with a persistent cookie store and a 15-second
 * timeout, behind a singleton that is created on first use. Most methods build a RequestParams
 * from their arguments and fire an asynchronous GET or POST at a fixed path on the app's server.
 * Many also add the user's yhid and code, read from the static MyApp.uid and MyApp.code at the
 * moment of the call. These methods return nothing: each result arrives later through the
 * DefaultAsyncCallback or DefaultAsyncCallbackShare handler the caller passes in. getInstance must
 * run before any request, because the static client is only built there.
 */
package com.ixvitix.bzbw.app.net;

import android.content.Context;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.dialog.LoadingDialog;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * Holds no per-request state. Each method reads the static client and the static MyApp fields when
 * it runs, so a login or logout changes what the next call sends without touching this object.
 */
public class AsyncHttpClientUtil {
    /**
     * The object returned by getInstance. It is replaced only while it or client is still null.
     */
    private static AsyncHttpClientUtil instance = null;
    /**
     * Static and created once in the constructor, so its cookie store and timeout stay for the
     * life of the process. Requests started from any screen share it, and cancelRequests reaches
     * all of them.
     */
    private static AsyncHttpClient client = null;
    /**
     * Assigned only on the constructor call that builds the client, so it keeps the Context from
     * the first getInstance call.
     */
    private Context mContext;
    private LoadingDialog mLoadingDialog;

    /**
     * Builds the object lazily. After the first call both statics are non-null, so later calls
     * return the same object and ignore their context argument. Example: getInstance(a) builds the
     * client with a cookie store made from a; a later getInstance(b) returns that same object, and
     * b is never used.
     */
    public static AsyncHttpClientUtil getInstance(Context context) {
        if (instance == null || client == null) {
            instance = new AsyncHttpClientUtil(context);
        }
        return instance;
    }

    /**
     * Configures the client only when none exists yet. The cookie store is attached before any
     * request can go out, so cookies set by a login response are stored and sent again on later
     * calls. The timeout is in milliseconds: 15000 means 15 seconds.
     */
    private AsyncHttpClientUtil(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
            PersistentCookieStore myCookieStore = new PersistentCookieStore(
                    context);
            client.setCookieStore(myCookieStore);
            client.setTimeout(15000);
            this.mContext = context;
        }
    }

    /**
     * Cancels every request on the shared client, not only the caller's own. The true argument
     * lets requests that are already running be interrupted.
     */
    public void cancelRequests() {
        client.cancelAllRequests(true);
    }

    /***
     * home slides
     *
     * @param callback
     */
    public void loadAds(DefaultAsyncCallback callback) {
        // Plain GET with no parameters. loadCates and loadMsg below have the same shape and differ
        // only in path.
        client.get("http://www.shop.example/?/app/mobile/slides", callback);
    }

    public void loadCates(DefaultAsyncCallback callback) {
        client.get("http://www.shop.example/?/app/mobile/xmdb_column", callback);
    }

    public void loadMsg(DefaultAsyncCallback callback) {
        client.get("http://www.shop.example/?/app/mobile/notice", callback);
    }

    /**
     * POST without a body. Its result goes to a DefaultAsyncCallbackShare handler instead of a
     * DefaultAsyncCallback.
     */
    public void LoadNewShopRecommend(DefaultAsyncCallbackShare callback) {
        client.post("http://www.shop.example/?/app/mobile/newproduct", callback);
    }

    /**
     * 商品列表
     *
     * @param p             页码
     * @param callback
     */
    public void loadShopList(String Order, String p, DefaultAsyncCallback callback) {
        // Both order and p arrive as strings and are passed through unchanged, so the caller
        // formats the page number. loadSearchList and loadClassifyList post to the same glist
        // path, sending search or cateid instead of order.
        RequestParams par = new RequestParams();
        par.put("order", Order);
        par.put("p", p);
        OurSystem.out("-------商品列表par ："+par);
        client.post("http://www.shop.example/?/app/mobile/glist", par, callback);
    }

    /******
     * 文章
     *
     * @param callback
     */
    public void loadQuestion(DefaultAsyncCallback callback) {
        client.post("http://www.shop.example/?/app/mobile/article", callback);
    }

    /**
     * id is always sent. Each other field is added only when its argument is non-null, and
     * logonuid only when a user id is set. Note that prizeId goes out under yhid, while the
     * current user goes under logonuid. Example: id "12", qishu "3", everything else null, with a
     * user logged in, sends id, qishu and logonuid.
     */
    public void loadShopDetails(String id, String prizeId, String qishu,
                                String sid, String biaoshi, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("id", id);
        if (prizeId != null) {
            par.put("yhid", prizeId);
        }
        if (biaoshi != null)
            par.put("biaoshi", biaoshi);
        if (sid != null)
            par.put("sid", sid);
        if (qishu != null)
            par.put("qishu", qishu);
        if (MyApp.uid != null)
            par.put("logonuid", MyApp.uid);
        OurSystem.out("----------商品详情par："+par);
        client.post("http://www.shop.example/?/app/mobile/detail", par, callback);

    }

    /**
     * 商品详情 所有参与记录
     *
     * @param shopid
     * @param p
     * @param callback
     */
    public void loadAllRecord(String shopid, int p, DefaultAsyncCallback callback) {
        // The int page becomes text through String.valueOf, so page 2 is sent as "2". loadBefore
        // below pages the same way.
        RequestParams par = new RequestParams();
        par.put("shopid", shopid);
        par.put("p", String.valueOf(p));
        OurSystem.out("-----------所有参与记录par："+par);
        client.post("http://www.shop.example/?/app/mobile/buyrecords", par, callback);

    }

    /**
     * Sends sid with an int page to the agoshop path. No user fields are added.
     */
    public void loadBefore(String sid, int p, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("sid", sid);
        par.put("p", String.valueOf(p));
        OurSystem.out("-----------往期揭晓par："+par);
        client.post("http://www.shop.example/?/app/mobile/agoshop", par, callback);

    }

    /**
     * home search
     *
     * @param callback
     */
    public void loadHotSearch(DefaultAsyncCallback callback) {
        // POST with no body, the same shape as loadFind.
        client.post("http://www.shop.example/?/app/mobile/search", callback);
    }

    /**
     * home find
     *
     * @param callback
     */
    public void loadFind(DefaultAsyncCallback callback) {
        client.post("http://www.shop.example/?/app/mobile/find", callback);
    }

    /*
     * 晒单分享
     */
    public void loadBaskList(int p, String sid, DefaultAsyncCallback callback) {
        // p is always sent, and yhid only when MyApp.uid is set. The sid argument then picks the
        // path. A non-null sid adds the sid field and posts to sp_shaidan. A null sid posts to
        // shaidan with no sid field. Example: p 1 with sid "9" goes to sp_shaidan with p and sid;
        // p 1 with sid null goes to shaidan with p only.
        RequestParams par = new RequestParams();
        par.put("p", String.valueOf(p));
        if (MyApp.uid != null) {
            par.put("yhid", MyApp.uid);
        }
        if (sid != null) { // 如果有sid 代表获取单个商品的晒单
            par.put("sid", sid);
            client.post("http://www.shop.example/?/app/shaidan/sp_shaidan", par, callback);
        } else {
            client.post("http://www.shop.example/?/app/shaidan/shaidan", par, callback);
        }
        OurSystem.out("-----------晒单分享par ："+par);
    }

    /**
     * The entry id travels as sd_id. yhid is added only when MyApp.uid is non-null, so a
     * logged-out caller still gets a request.
     */
    public void loadBaskDetails(String id, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("sd_id", id);
        if (MyApp.uid != null) {
            par.put("yhid", MyApp.uid);
        }
        OurSystem.out("-----------晒单详情par ："+par );
        client.post("http://www.shop.example/?/app/shaidan/detail", par, callback);
    }

    /**
     * Paged comment list for one entry, keyed by sd_id. The result goes to a
     * DefaultAsyncCallbackShare handler.
     */
    public void loadBaskComment(String sdId, int p, DefaultAsyncCallbackShare callback) {
        RequestParams par = new RequestParams();
        par.put("sd_id", sdId);
        par.put("p", String.valueOf(p));
        OurSystem.out("-----------晒单评论列表par ："+par);
        client.post("http://www.shop.example/?/app/shaidan/comment", par, callback);
    }

    /**
     * Unlike loadBaskDetails, this sends MyApp.uid and MyApp.code with no null check. The comment
     * text goes out as given.
     */
    public void loadBaskAddComment(String sdId, String content, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("sd_id", sdId);
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("content", content);
        OurSystem.out("-----------晒单添加评论par ："+par);
        client.post("http://www.shop.example/?/app/shaidan/addcomment", par, callback);
    }

    /**
     * Sends the same three fields as loadBaskAddComment minus content, to the dian_zan path.
     */
    public void loadBaskParise(String sdId, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("sd_id", sdId);
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        OurSystem.out("-----------晒单点赞par ："+par);
        client.post("http://www.shop.example/?/app/shaidan/dian_zan", par, callback);
    }

    /**
     * 发送短信验证码
     *
     * @param phone_num-手机号码
     * @param callback
     */
    public void SendSMS(String phone_num, DefaultAsyncCallback callback) {
        // Uses HTTPS, like the other account calls to the user paths. The phone number goes out
        // under mobile.
        RequestParams par = new RequestParams();
        par.put("mobile", phone_num);
        OurSystem.out("------------发送验证par："+par);
        client.post("https://www.shop.example/?/app/user/sendCode", par, callback);
    }

    /**
     * 注册
     *
     * @param phone    手机号码
     * @param password 密码
     * @param name     昵称
     * @param acode    验证码
     */
    public void reg(String phone, String password, String name, String acode, String recommend, DefaultAsyncCallback callback) {
        // equals is called on name and recommend, so both must be non-null. An empty string leaves
        // its field out. Example: name "" and recommend "8" send mobile, password, code and tid,
        // but no nickname. The log line prints only a label, not the parameters.
        RequestParams par = new RequestParams();
        if (!name.equals("")) {
            par.put("nickname", name);
        }
        par.put("mobile", phone);
        par.put("password", password);
        par.put("code", acode);
        if (!recommend.equals("")) {
            par.put("tid", recommend);
        }
        OurSystem.out("-----------注册par ：");
        client.post("https://www.shop.example/?/app/user/addUser", par, callback);
    }

    /**
     * 登陆
     *
     * @param loginName
     * @param password
     * @param callback
     */
    public void login(String loginName, String password,
                      DefaultAsyncCallback callback) {
        // Takes the credentials from its arguments, not from MyApp. Any cookies the server sets in
        // the response are kept by the persistent cookie store attached in the constructor.
        RequestParams par = new RequestParams();
        par.put("mobile", loginName);
        par.put("password", password);
        OurSystem.out("---------登陆par：");
        client.post("https://www.shop.example/?/app/user/userLogin", par, callback);
    }

    /**
     * 退出登陆
     *
     * @param uid
     * @param callback
     */
    public void logout(String uid, String code, DefaultAsyncCallback callback) {
        // Unlike most methods here, it does not read MyApp.uid or MyApp.code; the caller supplies
        // both. It posts over plain HTTP and leaves the cookie store untouched.
        RequestParams par = new RequestParams();
        par.put("yhid", uid);
        par.put("code", code);
        client.post("http://www.shop.example/?/app/user/cook_end", par, callback);
    }

    /**
     * 修改，先检查号码是否存在，再发送验证码
     *
     * @param phone
     * @param callback
     */
    public void sendSMSfind(String phone, DefaultAsyncCallback callback) {
        // First of the password-reset calls. sendSMSfind, sendSMScode, CheckCode and fixPwd each
        // carry the mobile number themselves, because this class keeps no state between calls.
        RequestParams par = new RequestParams();
        par.put("mobile", phone);
        OurSystem.out("-----------修改，检查号码par："+par);
        client.post("https://www.shop.example/?/app/user/findpass", par, callback);

    }

    /**
     * 修改，发送验证码
     *
     * @param phone
     * @param callback
     */
    public void sendSMScode(String phone, DefaultAsyncCallback callback) {
        // Same single mobile field as sendSMSfind, but posted to the send_code path.
        RequestParams par = new RequestParams();
        par.put("mobile", phone);
        OurSystem.out("-----------修改，发验证码par："+par);
        client.post("https://www.shop.example/?/app/user/send_code", par, callback);
    }

    /**
     * 修改，检查验证码
     *
     * @param phone
     * @param acode
     * @param callback
     */
    public void CheckCode(String phone, String acode, DefaultAsyncCallback callback) {
        // The code is sent under yzm here, as in fixPwd and ModifyPhoneNum, while reg sends its
        // code under code.
        RequestParams par = new RequestParams();
        par.put("mobile", phone);
        par.put("yzm", acode);
        OurSystem.out("---------------检测验证码par："+par);
        client.post("https://www.shop.example/?/app/user/_checkcode", par, callback);
    }

    /**
     * 修改，修改新密码
     *
     * @param acode
     * @param phone
     * @param password
     * @param callback
     */
    public void fixPwd(String acode, String phone, String password,
                       DefaultAsyncCallback callback) {
        // The new password goes under pass, not password as in login and reg. It needs the same
        // mobile and yzm that CheckCode sent.
        RequestParams par = new RequestParams();
        par.put("yzm", acode); //验证码
        par.put("mobile", phone); // 手机号
        par.put("pass", password); // 密码
        OurSystem.out("-----------修改，修改密码par：");
        client.post("https://www.shop.example/?/app/user/editpass", par, callback);
    }

    /**
     * 修改昵称
     *
     * @param nickname
     * @param callback
     */
    public void modifyNickName(String nickname, DefaultAsyncCallback callback) {
        // The new nickname goes out under username, together with the current user's yhid and
        // code.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("username", nickname); // 新昵称
        OurSystem.out("---------------修改昵称par："+par);
        client.post("http://www.shop.example/?/app/home/nickname", par, callback);
    }

    /**
     * 修改手机号码 发送验证码
     *
     * @param phonenumber 新手机号码
     * @param callback
     */
    public void ModifyPhoneNumSendCode(String phonenumber,
                                       DefaultAsyncCallback callback) {
        // Pairs with ModifyPhoneNum below. Both send the new number under mobile, so the caller
        // should pass the same value to each, along with the code the user received.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("mobile", phonenumber); // 新手机号码
        OurSystem.out("-----------修改手机号码 发送验证码"+par);
        client.post("http://www.shop.example/?/app/home/phone", par, callback);
    }

    /**
     * 修改手机号码
     *
     * @param phonenumber 新手机号码
     * @param acode       验证码
     * @param callback
     */
    public void ModifyPhoneNum(String phonenumber, String acode,
                               DefaultAsyncCallback callback) {
        // Adds yzm to the fields ModifyPhoneNumSendCode sent and posts to editPhone.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("mobile", phonenumber); // 新手机号码
        par.put("yzm", acode); // 验证码
        OurSystem.out("-----------修改手机号码"+par);
        client.post("http://www.shop.example/?/app/home/editPhone", par, callback);
    }

    /**
     * 个人中心-我的晒单
     *
     * @param pgnm
     * @param callback
     */
    public void MyBaskList(int pgnm, DefaultAsyncCallback callback) {
        // The page number is the only argument. The user fields come from MyApp.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", String.valueOf(pgnm)); // 页码

        client.post("http://www.shop.example/?/app/home/myShaidan", par, callback);
    }

    /**
     * 个人中心-修改头像
     *
     * @param is       输入流
     * @param callback
     */
    public void FixHeadImg(InputStream is, DefaultAsyncCallback callback) {
        // The stream is stored in the params and read when the client sends the request, after
        // this method has returned, so the caller must keep it open until then. Adding a stream
        // turns the body into a multipart upload.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("img", is); // 图片
        OurSystem.out("----------修改头像："+par);
        client.post("http://www.shop.example/?/app/home/editPhoto", par, callback);
    }

    /**
     * 上传图片到服务器
     *
     * @param is       输入流
     * @param callback
     */
    public void UpLoadImg(InputStream is, DefaultAsyncCallback callback) {
        // Same stream upload as FixHeadImg, but without yhid or code. The same rule applies: keep
        // the stream open until the request is sent.
        RequestParams par = new RequestParams();
        par.put("img", is); // 图片
        OurSystem.out("----------上传图片："+par);
        client.post("http://www.shop.example/?/app/home/uploadimg", par, callback);
    }

    /**
     * 保存地址
     *
     * @param Adname        名字
     * @param Adnumber      手机号
     * @param Adaddress     地址
     * @param province      省
     * @param city          市
     * @param area          区/县
     * @param isDefalAd     是否默认地址
     * @param type          操作类型
     * @param id            地址id
     * @param remark        备注
     * @param status        收货类型
     * @param sheng_id      省编号
     * @param shi_id        市编号
     * @param xian_id       县编号
     */
    public void SaveAddress(String Adname, String Adnumber, String Adaddress,
                            String province, String city, String area, String remark, String isDefalAd,
                            String type, String id, String status, String sheng_id, String shi_id, String xian_id,
                            DefaultAsyncCallback callback) {
        // Every argument is sent whether or not it is null, each under its own field name:
        // province as sheng, city as shi, area as xian, Adname as shouhuoren, Adnumber as mobile,
        // Adaddress as jiedao, isDefalAd as moren. LoadBeanShouHuoInfo posts to the same
        // modification path with game fields instead of the region ids.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("sheng", province);
        par.put("shi", city);
        par.put("xian", area);
        par.put("shouhuoren", Adname);
        par.put("mobile", Adnumber);
        par.put("jiedao", Adaddress);
        par.put("moren", isDefalAd);
        par.put("type", type);
        par.put("id", id);
        par.put("status", status);
        par.put("remark", remark);
        par.put("sheng_id", sheng_id);
        par.put("shi_id", shi_id);
        par.put("xian_id", xian_id);
        OurSystem.out("----------保存/修改 par:"+par);
        client.post("http://www.shop.example/?/app/home/modification", par, callback);

    }

    /**
     * 个人中心-我的夺宝
     *
     * @param type     种类
     * @param pgnm     页码
     * @param callback
     */
    public void IndianaList(String type, int pgnm, DefaultAsyncCallback callback) {
        // type selects which list is returned. The int page is converted with String.valueOf.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("type", type);
        par.put("p", String.valueOf(pgnm)); // 页码
        OurSystem.out("----------抢宝记录"+par);
        client.post("http://www.shop.example/?/app/home/myBuyList", par, callback);

    }

    /**
     * home search list cate详细页面搜索
     *
     * @param pgnm     页码
     * @param search   关键字
     * @param callback
     */
    public void loadSearchList(String search, int pgnm, DefaultAsyncCallback callback) {
        // Shares the glist path with loadShopList but sends search instead of order. yhid is added
        // only when MyApp.uid is set.
        RequestParams par = new RequestParams();
        par.put("search", search);
        par.put("p", String.valueOf(pgnm));
        if (MyApp.uid != null) {
            par.put("yhid", MyApp.uid);
        }
        client.post("http://www.shop.example/?/app/mobile/glist", par, callback);

    }

    /**
     * home classify list
     * type "3" 会员卡专区，"2" 固定分类65，其他按cateid分类
     *
     * @param cateid   大类ID
     * @param pgnm     页码
     * @param callback
     */
    public void loadClassifyList(String cateid, int pgnm, String type, DefaultAsyncCallback callback) {
        // type picks one of three requests. "3" sends the user's yhid and code with the given
        // cateid to vipShop. "2" ignores cateid, sends the fixed cateid "65", and posts to glist.
        // Any other value, null included, sends the given cateid to glist. The comparisons use
        // "3".equals(type), so a null type cannot throw. Example: type "2" with cateid "10" and
        // page 1 sends cateid 65 and p 1.
        RequestParams par = new RequestParams();
        OurSystem.out("----------分类列表par："+par);
        if ("3".equals(type)) {  // 会员卡专区
            par.put("yhid", MyApp.uid);
            par.put("code", MyApp.code);
            par.put("cateid", cateid);
            par.put("p", String.valueOf(pgnm));
            client.post("http://www.shop.example/?/app/mobile/vipShop", par, callback);
        } else if ("2".equals(type)) {
            par.put("cateid", "65");
            par.put("p", String.valueOf(pgnm));
            OurSystem.out("----------分类列表par："+par);
            client.post("http://www.shop.example/?/app/mobile/glist", par, callback);
        } else {
            par.put("cateid", cateid);
            par.put("p", String.valueOf(pgnm));
            OurSystem.out("----------分类列表par："+par);
            client.post("http://www.shop.example/?/app/mobile/glist", par, callback);
        }

    }

    /**
     * 个人中心
     *
     * @param callback
     */
    public void LoadInfo(DefaultAsyncCallback callback) {
        // Sends only the user's yhid and code to myhome. Compare loadInfo further down, which
        // differs by the case of its first letter.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        OurSystem.out("----------个人资料par"+par);
        client.post("http://www.shop.example/?/app/home/myhome", par, callback);

    }

    /**
     * POST with no body that fetches the category data.
     */
    public void loadClassify(DefaultAsyncCallback callback) {
        client.post("http://www.shop.example/?/app/mobile/category", callback);
    }

    /**
     * 夺宝号码详情
     *
     * @param shop_id
     * @param callback
     */
    public void LoadIndanaDetailData(String shop_id, String user_id, String ta, DefaultAsyncCallback callback) {
        // ta must be non-null, because equals is called on it. Only "1" sends user_id as yhid; any
        // other value sends the current MyApp.uid and ignores user_id. Example: ta "0" with
        // user_id "77" sends the logged-in user's id, not 77.
        RequestParams par = new RequestParams();
        par.put("shopid", shop_id);

        if (ta.equals("1")) {
            par.put("yhid", user_id);
        } else {
            par.put("yhid", MyApp.uid);
        }
        OurSystem.out("-----------抢宝详情par"+par);
        client.post("http://www.shop.example/?/app/mobile/buyDetail", par, callback);

    }

    /**
     * 夺宝号码
     *
     * @param id
     * @param callback
     */
    public void LoadIndanaNumberData(String id, DefaultAsyncCallback callback) {
        // Sends the id alone, with no user fields.
        RequestParams par = new RequestParams();
        par.put("id", id);
        OurSystem.out("-------抢宝号码par"+par);
        client.post("http://www.shop.example/?/app/mobile/buynumber", par, callback);

    }

    /**
     * 获取我的幸运纪录
     *
     * @param p        页码
     * @param callback
     */
    public void LoadWinRecord(int p, DefaultAsyncCallback callback) {
        // Paged list sent with the user's yhid and code to orderlist.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", String.valueOf(p));
        OurSystem.out("-------幸运纪录par"+par);
        client.post("http://www.shop.example/?/app/home/orderlist", par, callback);
    }

    /**
     * 获取我的中奖纪录详情
     *
     * @param id       中奖纪录id
     * @param callback
     */
    public void LoadWinRecordDetails(String id, DefaultAsyncCallback callback) {
        // Posts to the same orderlist path as LoadWinRecord, sending id in place of p.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("id", id);
        OurSystem.out("----++++幸运纪录详情par"+par);
        client.post("http://www.shop.example/?/app/home/orderlist", par, callback);

    }

    /**
     * 版本更新
     *
     * @param version  版本号
     * @param callback
     */
    public void LoadVersion(String version, DefaultAsyncCallback callback) {
        // type is always "1". Only the version string varies.
        RequestParams par = new RequestParams();
        par.put("version", version);
        par.put("type", "1");
        OurSystem.out("----------升级par："+par);
        client.post("http://www.shop.example/?/app/home/version", par, callback);

    }

    /**
     * 用户中心
     *
     * @param id       被查看的用户id
     * @param pgnm     页码
     * @param type     记录种类
     * @param callback
     */
    public void LoadUserCenter(String id, String type, int pgnm, DefaultAsyncCallback callback) {
        // Carries two user ids: now_yhid is the logged-in MyApp.uid, and yhid is the user being
        // viewed. The two may be equal.
        RequestParams par = new RequestParams();
        par.put("now_yhid", MyApp.uid);  // 当前登录账户id
        par.put("yhid", id); // 被查看的user_id
        par.put("type", type);
        par.put("p", String.valueOf(pgnm));
        OurSystem.out("----------个人中心par："+par);
        client.post("http://www.shop.example/?/app/mobile/getUserBuyList", par, callback);

    }

    /**
     * 首页的最新揭晓
     *
     * @param p
     * @param cateID
     * @param callback
     */
    public void LoadNew(String p, String cateID, DefaultAsyncCallbackShare callback) {
        // cateid is added only when non-null. p arrives as a string and is sent as is.
        RequestParams par = new RequestParams();
        if (cateID != null) {
            par.put("cateid", cateID);
        }
        par.put("p", p);
        OurSystem.out("----------最新揭晓par："+par);
        client.post("http://www.shop.example/?/app/mobile/lottery", par, callback);
    }

    /**
     * 首页的大家都在猜
     *
     * @param callback
     */
    public void LoadGuess(DefaultAsyncCallbackShare callback) {
        // POST with no body. The result goes to a DefaultAsyncCallbackShare handler.
        client.post("http://www.shop.example/?/app/mobile/userlike", callback);
    }

    /**
     * shopid is always sent. yhid is added only when a user id is set.
     */
    public void LoadCarList(String shopid, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("shopid", shopid);
        if (MyApp.uid != null) {
            par.put("yhid", MyApp.uid);
        }
        OurSystem.out("----------购物车清单页par："+par);
        client.post("http://www.shop.example/?/app/cart/cartlist", par, callback);
    }

    /**
     * 消息
     *
     * @param callback
     */
    public void loadInfo(DefaultAsyncCallback callback) {
        // Differs from LoadInfo above only by the case of its first letter. This one posts the
        // same two user fields to tongzhi.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/home/tongzhi", par, callback);
    }

    /**
     * 获取地址列表
     */
    public void LoadAddress(String id, String status, DefaultAsyncCallback callback) {
        // Sends the user fields plus id and status, even when either is null.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("id", id);
        par.put("status", status);
        OurSystem.out("----------地址列表"+par);
        client.post("http://www.shop.example/?/app/home/site", par, callback);
    }

    /**
     * 删除地址
     */
    public void DeleteAddress(String id, DefaultAsyncCallback callback) {
        // Deletes by address id. The user fields from MyApp are sent alongside it.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("id", id);
        OurSystem.out("----------删除地址"+par);
        client.post("http://www.shop.example/?/app/home/remove", par, callback);
    }

    /**
     * 获取充值记录
     */
    public void LoadRechargeRecord(int p, DefaultAsyncCallback callback) {
        // Paged with an int converted by String.valueOf.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", String.valueOf(p));
        OurSystem.out("----------充值记录par："+par);
        client.post("http://www.shop.example/?/app/home/getUserRecharge", par, callback);
    }

    /**
     * 获取我的红包
     */
    public void LoadMyPacketInfo(int p, String type, DefaultAsyncCallback callback) {
        // The type argument goes out under status, not type.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("status", type); // 红包状态
        par.put("p", String.valueOf(p));
        OurSystem.out("-----我的红包"+par);
        client.post("http://www.shop.example/?/app/home/hongbao", par, callback);

    }

    /**
     * 图文详情
     *
     * @param id
     * @param callback
     */
    public void LoadContentDet(String id, DefaultAsyncCallback callback) {
        // The id goes out under shopid. FLoadContentDet below posts to the same path with type "1"
        // added.
        RequestParams par = new RequestParams();
        par.put("shopid", id);
        OurSystem.out("--------图文详情par:"+par);
        client.post("http://www.shop.example/?/app/mobile/content", par, callback);
    }

    /**
     * 看往期图文详情
     *
     * @param id
     * @param callback
     */
    public void FLoadContentDet(String id, DefaultAsyncCallback callback) {
        // Same request as LoadContentDet plus the fixed type "1".
        RequestParams par = new RequestParams();
        par.put("shopid", id);
        par.put("type", "1");
        OurSystem.out("--------图文详情par:"+par);
        client.post("http://www.shop.example/?/app/mobile/content", par, callback);

    }

    // 查看指定用户的个人中心
    public void LoadUserCenterInfo(String id, DefaultAsyncCallback callback) {
        // yhid here is the viewed user's id from the argument, not MyApp.uid, and no code is sent.
        RequestParams par = new RequestParams();
        par.put("yhid", id);
        OurSystem.out("---------------别人的个人中心par："+par);
        client.post("http://www.shop.example/?/app/mobile/userindex", par, callback);
    }

    /**
     * 兑换积分
     */
    public void LoadExchangScore(String score, DefaultAsyncCallback callback) {
        // The score string goes out under jifen together with the user fields.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("jifen", score);
        OurSystem.out("------------兑换积分par："+par);
        client.post("http://www.shop.example/?/app/home/getjifen", par, callback);
    }

    /**
     * 兑换红包
     */
    public void LoadExchangeRedBeg(String exchangeNum, DefaultAsyncCallback callback) {
        // The requested amount goes out under number.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("number", exchangeNum);
        OurSystem.out("------------兑换红包par："+par);
        client.post("http://www.shop.example/?/app/home/gethongbao", par, callback);
    }

    /**
     * 获取我的兑换记录
     */
    public void LoadMyExchangRecord(String p, DefaultAsyncCallback callback) {
        // p is already a string and is passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", p);
        OurSystem.out("++++++我的兑换par"+par);
        client.post("http://www.shop.example/?/app/home/record", par, callback);
    }

    /**
     * 关于
     */
    public void loadAbout(DefaultAsyncCallback callback) {
        // Sends only yhid, with no code. MyApp.uid is read without a null check.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        client.post("http://www.shop.example/?/app/home/about", par, callback);
    }

    /**
     * 查看公布期商品结果
     */
    public void LoadCount(String shopid, DefaultAsyncCallback callback) {
        // Sends shopid alone to calResult.
        RequestParams par = new RequestParams();
        par.put("shopid", shopid);
        OurSystem.out("---------计算详情par："+par);
        client.post("http://www.shop.example/?/app/mobile/calResult", par, callback);
    }

    /**
     * 获取url
     */
    public void loadOpenPirze(DefaultAsyncCallback callback) {
        // POST with no body.
        client.post("http://www.shop.example/?/app/mobile/getURL", callback);
    }

    /**
     * 我的分享
     */
    public void loadGeneralizeShare(DefaultAsyncCallbackShare callback) {
        // Sends only yhid. The result goes to a DefaultAsyncCallbackShare handler.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        client.post("http://www.shop.example/?/app/home/share", par, callback);
    }

    /**
     * 获取用户收获相关信息并且更新
     */
    public void UpLoadShouHuoInfo(String site_id, String record_id, DefaultAsyncCallback callback) {
        // The arguments come site first, record second, but the record id goes in id and the site
        // id in siteid. Swapping the arguments at a call site would silently send the wrong ids.
        RequestParams par = new RequestParams();
//		yhid -  用户id
//		code -  用户验证码
//		id - 中奖记录ID
//		siteid - 地址ID
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("id", record_id);
        par.put("siteid", site_id);
        OurSystem.out("++++++确定地址par"+par);
        client.post("http://www.shop.example/?/app/home/peisong", par, callback);
    }

    /**
     * 点击完成订单之后的回调
     */
    public void LoadAccomplishOrder(String record_id, DefaultAsyncCallback callback) {
        // Sends the user fields and the record id to accomplish.
        RequestParams par = new RequestParams();
//		yhid -  用户id
//		code -  用户验证码
//		id - 中奖记录ID
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("id", record_id);
        client.post("http://www.shop.example/?/app/home/accomplish", par, callback);
    }

    /**
     * 提交晒单
     */
    public void SubmitShareBask(String id, String imgPath, String shopID, String title, String content, DefaultAsyncCallback callback) {
        // imgPath is a string sent under fileurl_tmp, not a stream, so nothing is uploaded here.
        // id, shopid, title and content go out as given.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("fileurl_tmp", imgPath);
        par.put("shopid", shopID);
        par.put("title", title);
        par.put("content", content);
        par.put("id", id);
        OurSystem.out("++++++添加晒单par"+par);
        client.post("http://www.shop.example/?/app/home/singleinsert", par, callback);
    }

    /**
     * 购物车结算
     */
    public void LoadCarJiesuan(String shopinfo, DefaultAsyncCallback callback) {
        // shopinfo goes out unchanged under cart. The caller builds its format.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("cart", shopinfo);
        OurSystem.out("----------购物清单结算par："+par);
        client.post("http://www.shop.example/?/app/cart/pay", par, callback);
    }

    /**
     * 结算支付提交订单
     */
    public void loadOrderSubmit(String shopinfo, String hongbaoID, String payID, String moneyID, String daifujinID, String tid, DefaultAsyncCallback callback) {
        // Only an exact empty daifujinID leaves subpay out. ("").equals(...) cannot throw, so a
        // null daifujinID counts as not empty and sends subpay "1". Example: daifujinID "" sends
        // no subpay, "5" sends subpay 1, and null also sends subpay 1. tid is added only when
        // non-null.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("cart", shopinfo);
        par.put("hid", hongbaoID);
        par.put("pid", payID);
        par.put("mid", moneyID);  // 可使用余额

        if (!("").equals(daifujinID)) {
            par.put("subpay", "1");
        }

        if (tid != null)
            par.put("tid", tid);

        OurSystem.out("----------结算支付提交par："+par);
        client.post("http://www.shop.example/?/app/cart/paysubmit", par, callback);
    }

    /**
     * 提交订单回调
     */
    public void loadCallBack(String ordernumber, int status, String shopid, String hongbaoID, String payID, String moneyID, DefaultAsyncCallback callback) {
        // Sends ordernumber, and the shop id under id, to the qiantai path.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("ordernumber", ordernumber);
        par.put("id", shopid);
        OurSystem.out("----------订单提交回调par："+par);
        client.post("http://www.shop.example/?/app/cart/qiantai", par, callback);
    }

    /**
     * 充值支付列表
     */
    public void loadRechargePayList(DefaultAsyncCallback callback) {
        // Sends only the user's yhid and code to userrecharge.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        OurSystem.out("-----------充值支付列表par ："+par);
        client.post("http://www.shop.example/?/app/home/userrecharge", par, callback);
    }

    /**
     * 充值支付提示
     */
    public void loadRechargePayListTishi(DefaultAsyncCallbackShare callback) {
        // Sends empty params. The result goes to a DefaultAsyncCallbackShare handler.
        RequestParams par = new RequestParams();
        OurSystem.out("-----------充值支付列表par ："+par);
        client.post("http://www.shop.example/?/app/mobile/recharge", par, callback);
    }

    /**
     * 充值提交
     */
    public void loadRechargeSubmit(String money, String zhifu, DefaultAsyncCallback callback) {
        // money and zhifu go out as given strings. No amount checks are made here.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("money", money);
        par.put("zhifu", zhifu);
        OurSystem.out("----------充值提交par："+par);
        client.post("http://www.shop.example/?/app/home/addmoney", par, callback);
    }

    /**
     * 充值提交回调
     */
    public void loadRechargeCallBack(String ordernumber, int status, DefaultAsyncCallback callback) {
        // The order number goes out under order, unlike loadCallBack, which uses ordernumber. The
        // int status is converted with String.valueOf.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("order", ordernumber);
        par.put("status", String.valueOf(status));
        OurSystem.out("----------充值提交回调par："+par);
        client.post("http://www.shop.example/?/app/home/appcalback", par, callback);
    }

    /**
     * 获取积分价值对比
     */
    public void LoadScoreValue(DefaultAsyncCallback callback) {
        // POST with no body.
        client.post("http://www.shop.example/?/app/home/duihuan", callback);
    }

    /**
     * 我的收益
     *
     * @param p
     * @param callback
     */
    public void loadMyIncome(String p, DefaultAsyncCallback callback) {
        // p is a string. The user fields come from MyApp.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", p);
        client.post("http://www.shop.example/?/app/home/shareList", par, callback);
    }

    /**
     * 第三方登录
     */
    public void ThirdLogin(String openid, String uid, String nickname, String profileImage, int loginType, DefaultAsyncCallback callback) {

        // Uses no MyApp fields; every value comes from the caller. loginType is sent as its
        // number, while RemoveBind and JudgeBind turn 1 and 2 into names.
        RequestParams par = new RequestParams();
        par.put("openid", openid);
        par.put("uid", uid);
        par.put("nickname", nickname);
        par.put("profileImage", profileImage);
        par.put("loginType", String.valueOf(loginType));
        OurSystem.out("---------第三方登录par："+par);
        client.post("http://www.shop.example/?/app/user/callback", par, callback);
    }

    /**
     * 每日签到
     */
    public void LoadSignOnInfo(DefaultAsyncCallback callback) {
        // Sends only the user fields to dj_qiandao.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/home/dj_qiandao", par, callback);

    }

    /**
     * 获取签到阈值
     */
    public void LoadSignOnVlaue(DefaultAsyncCallbackShare callback) {
        // type is fixed at "1". The result goes to a DefaultAsyncCallbackShare handler.
        RequestParams par = new RequestParams();
        par.put("type", "1");
        client.post("http://www.shop.example/?/app/home/tishi", par, callback);

    }

    /**
     * 获取每日签到
     */
    public void LoadSignOn(String type, DefaultAsyncCallback callback) {
        // type is supplied by the caller. The user fields come from MyApp.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("type", type);
        OurSystem.out("每日签到par："+par);
        client.post("http://www.shop.example/?/app/home/qiandao", par, callback);
    }

    /**
     * 获取新手红包
     */
    public void loadNewBag(DefaultAsyncCallback callback) {
        // Sends only the user fields to new_bag.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/home/new_bag", par, callback);

    }

    /**
     * 分享是否成功
     */
    public void loadShareSuccess(String status, DefaultAsyncCallback callback) {
        // Sends yhid without code, plus the caller's status string.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("status", status);
        OurSystem.out("分享是否成功par："+par);
        client.post("http://www.shop.example/?/app/home/addTuiGuang", par, callback);

    }

    /***
     * 招募
     */
    public void loadRecruit(DefaultAsyncCallback callback) {
        // The four recruit calls from here on send the same yhid and code and differ only in path.
        // loadRecruitRecord also adds a page.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/mobile/zhaomu", par, callback);

    }

    /***
     * 招募说明
     */
    public void loadRecruitRuleMessage(DefaultAsyncCallback callback) {
        // Same fields as loadRecruit, posted to td_article.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/mobile/td_article", par, callback);

    }

    /***
     * 招募规则
     */
    public void loadRecruitRule(DefaultAsyncCallback callback) {
        // Same fields as loadRecruit, posted to zhaorule.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/mobile/zhaorule", par, callback);

    }

    /***
     * 招募记录
     */
    public void loadRecruitRecord(int p, DefaultAsyncCallback callback) {
        // The int page is converted with String.valueOf.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", String.valueOf(p));
        client.post("http://www.shop.example/?/app/mobile/tdrecord", par, callback);

    }

    /***
     * 招募排行榜
     */
    public void loadRecruitRanking(DefaultAsyncCallback callback) {
        // Same fields as loadRecruit, posted to tdlist.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/mobile/tdlist", par, callback);

    }

    /**
     * 领取红包
     */
    public void loadGetHongbao(DefaultAsyncCallback callback) {
        // Sends only the user fields to get_hongbao.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        client.post("http://www.shop.example/?/app/home/get_hongbao", par, callback);
    }

    /***
     * 设置
     */
    public void loadSetInfo(DefaultAsyncCallback callback) {
        // POST with no body.
        client.post("http://www.shop.example/?/app/home/setup", callback);
    }

    /***
     * 意见反馈
     */
    public void loadFeedBack(String type, String mobile, String content, DefaultAsyncCallback callback) {
        // Sends no user fields. The mobile number comes from the caller, not from MyApp.
        RequestParams par = new RequestParams();
        par.put("type", type);
        par.put("mobile", mobile);
        par.put("content", content);
        OurSystem.out("---------意见反馈par："+par);
        client.post("http://www.shop.example/?/app/home/feedback", par, callback);
    }

    /***
     * 服务协议
     */
    public void loadServiceContract(DefaultAsyncCallback callback) {
        // POST with no body.
        client.post("http://www.shop.example/?/app/home/service", callback);
    }

    /***
     * 心愿清单
     */
    public void loadWishList(int p, DefaultAsyncCallback callback) {
        // The int page is converted with String.valueOf.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", String.valueOf(p));
        OurSystem.out("---------心愿清单par："+par);
        client.post("http://www.shop.example/?/app/home/wish", par, callback);
    }

    /***
     * 添加心愿
     */
    public void loadAddWish(String title, String content, DefaultAsyncCallback callback) {
        // title and content go out as given, with the user fields.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("title", title);
        par.put("content", content);
        OurSystem.out("---------添加心愿par："+par);
        client.post("http://www.shop.example/?/app/home/addwish", par, callback);

    }

    /***
     * 计算详情提示
     */
    public void loadComputeDetailTishi(DefaultAsyncCallbackShare callback) {
        // Sends empty params. The result goes to a DefaultAsyncCallbackShare handler.
        RequestParams par = new RequestParams();
        OurSystem.out("-----------计算详情提示par ："+par);
        client.post("http://www.shop.example/?/app/mobile/tishi", par, callback);
    }

    /***
     * 分享商品详情
     */
    public void loadShare(String sid, DefaultAsyncCallback callback) {
        // Sends yhid without code, plus the sid being shared.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("sid", sid);
        OurSystem.out("---------商品详情分享par："+par);
        client.post("http://www.shop.example/?/app/home/detaile_share", par, callback);
    }


    /**
     * Posts to the same modification path as SaveAddress. It carries the game fields and qq
     * instead of sheng_id, shi_id and xian_id. Every argument is sent whether or not it is null.
     */
    public void LoadBeanShouHuoInfo(String dizhiID, String sheng,
                                    String shi, String xian, String shouhuoren,
                                    String mobile, String jiedao, String moren,
                                    String type, String status, String qq,
                                    String game_name, String game_number, String game_zone,
                                    String game_nickname, String remark,
                                    DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);// 用户校验码
        par.put("yhid", MyApp.uid); // 用户id
        par.put("id", dizhiID);// 地址id
        par.put("sheng", sheng);// 省
        par.put("shi", shi);// 市
        par.put("xian", xian);// 县
        par.put("shouhuoren", shouhuoren);// 收货人
        par.put("mobile", mobile);// 手机号码
        par.put("jiedao", jiedao);// 街道
        par.put("moren", moren);// 是否默认
        par.put("type", type);// 操作类型
        par.put("status", status);// 收货类型
        par.put("qq", qq);// 游戏QQ
        par.put("game_name", game_name);// 游戏角色名称
        par.put("game_number", game_number);// 游戏编号
        par.put("game_zone", game_zone);// 游戏区号
        par.put("game_nickname", game_nickname);// 昵称
        par.put("remark", remark);// 备注
        OurSystem.out("商品收货信息par："+par);
        client.post("http://www.shop.example/?/app/home/modification", par, callback);
    }

    /**
     * LoadSheng, LoadShi and LoadXian share one path and differ only in how many ids they send:
     * none, shengid, or shengid plus shiid.
     */
    public void LoadSheng(DefaultAsyncCallback callback) {
        OurSystem.out("---------省idpar");
        client.post("http://www.shop.example/?/app/home/sheng", callback);
    }


    /**
     * Adds shengid to the shared region path.
     */
    public void LoadShi(String shengId, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("shengid", shengId);
        OurSystem.out("---------市idpar："+par);
        client.post("http://www.shop.example/?/app/home/sheng", par, callback);
    }

    /**
     * Sends both ids. shiid is expected to come from the list returned for the same shengId.
     */
    public void LoadXian(String shengId, String shiId,
                         DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("shengid", shengId);
        par.put("shiid", shiId);
        OurSystem.out("---------县idpar："+par);
        client.post("http://www.shop.example/?/app/home/sheng", par, callback);
    }

    /**
     * type is fixed at "1". Only ver varies.
     */
    public void LoadKey(String ver, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("type", "1");
        par.put("ver", ver);
        OurSystem.out("---------推送等par："+par);
        client.post("http://www.shop.example/?/app/mobile/prompt", par, callback);
    }

    /**
     * Sends only the user fields to zjdhy.
     */
    public void LoadWinningTishi(DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        OurSystem.out("---------幸运提示："+par);
        client.post("http://www.shop.example/?/app/home/zjdhy", par, callback);
    }

    /**
     * device is always "1". Output goes through System.out directly instead of OurSystem.out.
     */
    public void ThirdLoginSwitch(String ver, DefaultAsyncCallback callback) {
        RequestParams par = new RequestParams();
        par.put("ver", ver);
        // 手机端 1为安卓
        par.put("device", "1");
        System.out.println("---------第三方登录开关par："+par);
        client.post("http://www.shop.example/?/app/mobile/morevalid", par, callback);
    }

    /**
     * 搜索记录
     *
     * @param callback
     */
    public void loadSearchRecord(DefaultAsyncCallback callback) {
        // Sends yhid and code only when both are non-null. Otherwise it posts to the same path
        // with no body at all.
        if (MyApp.uid != null && MyApp.code != null) {
            RequestParams par = new RequestParams();
            par.put("yhid",  MyApp.uid);
            par.put("code",  MyApp.code);
            OurSystem.out("---------搜索记录par："+par);
            client.post("http://www.shop.example/?/app/home/find_search_record", par, callback);
        } else {
            client.post("http://www.shop.example/?/app/home/find_search_record", callback);
        }
    }

    /**
     * 清空搜索记录
     */
    public void loadDeleteSearchRecord(DefaultAsyncCallback callback) {
        // Same branch as loadSearchRecord: both user fields or none, posted to
        // delete_search_record.
        if (MyApp.uid != null && MyApp.code != null) {
            RequestParams par = new RequestParams();
            par.put("yhid",  MyApp.uid);
            par.put("code",  MyApp.code);
            OurSystem.out("---------清空搜索记录par："+par);
            client.post("http://www.shop.example/?/app/home/delete_search_record", par, callback);
        } else {
            client.post("http://www.shop.example/?/app/home/delete_search_record", callback);
        }
    }

    /**
     * 邀请好友和铁杆粉丝
     *
     * @param type 列表种类
     * @param callback
     */
    public void LoadInviteFriendsInfo(int p, int type, DefaultAsyncCallback callback) {
        // p and type are always sent as text. yhid and code are added only when both are non-null,
        // so a logged-out caller still gets a request.
        RequestParams par = new RequestParams();
        par.put("p", String.valueOf(p));
        par.put("type", String.valueOf(type));
        if (MyApp.uid != null && MyApp.code != null) {
            par.put("yhid",  MyApp.uid);
            par.put("code",  MyApp.code);
        }
        OurSystem.out("---------三级分销邀请好友par："+par);
        client.post("http://www.shop.example/?/app/home/three_distribution", par, callback);
    }

    /**
     * 邀请说明
     *
     * @param callback
     */
    public void LoadInviteExplain(DefaultAsyncCallback callback) {
        // POST with no body.
        client.post("http://www.shop.example/?/app/home/distribution_role", callback);
    }

    /**
     * 邀请好友排行
     *
     * @param callback
     */
    public void LoadInviteFriendsRankList(DefaultAsyncCallback callback) {
        // POST with no body.
        client.post("http://www.shop.example/?/app/home/distribution_ranking", callback);
    }

    /**
     * 我的团队列表
     */
    public void LoadMyHome(String type, String p, DefaultAsyncCallback callback) {
        // type and p are strings passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("type", type);
        par.put("p", p);   // 页码
        System.out.println("---------我的团队par："+par);
        client.post("http://www.shop.example/?/app/home/my_room", par, callback);
    }

    /**
     * 团队历史记录
     */
    public void LoadRoomHistory(DefaultAsyncCallback callback) {
        // Sends only the user fields, to a mobile path rather than a home one.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        System.out.println("---------团队历史记录par："+par);
        client.post("http://www.shop.example/?/app/mobile/room", par, callback);
    }

    /**
     * 团队规则
     *
     * @param callback
     */
    public void LoadRoomRule(DefaultAsyncCallback callback) {
        // Empty params are posted. The print shows them empty.
        RequestParams par = new RequestParams();
        System.out.println("---------团队规则par："+par);
        client.post("http://www.shop.example/?/app/home/room_rule", par, callback);
    }

    /**
     * 团队协议
     *
     * @param callback
     */
    public void LoadRoomPact1(DefaultAsyncCallback callback) {
        // Same shape as LoadRoomRule, posted to room_pact.
        RequestParams par = new RequestParams();
        System.out.println("---------团队协议par："+par);
        client.post("http://www.shop.example/?/app/home/room_pact", par, callback);
    }

    /**
     * 创建团队
     * @param command   口令
     * @param title   团队名称
     * @param callback
     */
    public void LoadRoomCreate(String command, String title, DefaultAsyncCallback callback) {
        // The command goes out under pass and the name under title.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("pass",  command);
        par.put("title", title);
        System.out.println("---------创建团队par："+par);
        client.post("http://www.shop.example/?/app/home/found_room", par, callback);
    }

    /**
     * 可添加团队商品列表
     * @param p
     * @param callback
     */
    public void LoadCanAddRoomBean(String p, DefaultAsyncCallback callback) {
        // p is a string passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("p", p);

        System.out.println("---------可添加团队商品列表par："+par);
        client.post("http://www.shop.example/?/app/home/roomshop", par, callback);
    }

    /**
     * 删除团队商品
     * @param shopids    商品对应的shopid
     */
    public void LoadDeleteRoomBean(String shopids, DefaultAsyncCallback callback) {
        // shopids is sent as one shopid value, unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("shopid", shopids);

        System.out.println("---------删除团队商品par："+par);
        client.post("http://www.shop.example/?/app/home/delete_roomshop", par, callback);
    }

    /**
     * 进入团队商品列表
     * @param hosenumber      团队号码
     * @param type             团队商品列表页类型
     * @param p                当前页号
     * @param Pass             口令信息
     */
    public void LoadGoingRoomBean(String hosenumber, String type, String p, String Pass, DefaultAsyncCallback callback) {
        // Sends all six fields, null or not. type is also printed before the params.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("number", hosenumber);
        par.put("code",  MyApp.code);
        par.put("pass", Pass);
        par.put("type", type);
        par.put("p", p);

        System.out.println("---------进入团队商品列表par："+type+par);
        client.post("http://www.shop.example/?/app/mobile/in_room", par, callback);
    }

    /**
     * 添加商品进团队
     * @param shopid     商品的shopid
     */
    public void LoadAddRoomBean(String shopid, DefaultAsyncCallback callback) {
        // Sends shopid to add_roomshop. LoadGroupBean posts to the same path with sid and data
        // instead.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("shopid", shopid);

        System.out.println("---------添加商品进团队par："+par);
        client.post("http://www.shop.example/?/app/home/add_roomshop", par, callback);
    }

    /**
     * 商品详情 加载更多幸运号码
     * @param shopid
     * @param tid       团队id 可空
     */
    public void LoadMoreNumberForBeanDetail(String shopid, String tid, DefaultAsyncCallback callback) {
        // The current user goes out under uid, not yhid. tid is added only when non-null.
        RequestParams par = new RequestParams();
        par.put("uid",  MyApp.uid);
        par.put("id", shopid);

        if (tid != null)
            par.put("tid", tid);

        System.out.println("---------商品详情加载更多幸运号码par："+par);
        client.post("http://www.shop.example/?/app/mobile/my_code", par, callback);
    }

    /**
     * 进入转盘页面
     * @param callback
     */
    public void loadLotteryInfo(DefaultAsyncCallbackShare callback) {
        // The result goes to a DefaultAsyncCallbackShare handler, as does loadLotteryPlay below.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        System.out.println("---------进入转盘par："+par);
        client.post("http://www.shop.example/?/app/home/jiang_jinru", par, callback);
    }

    /**
     * 开始计算转盘
     * @param callback
     */
    public void loadLotteryPlay(DefaultAsyncCallbackShare callback) {
        // Same fields as loadLotteryInfo, posted to jiang_jisuan.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        System.out.println("---------开始转盘par："+par);
        client.post("http://www.shop.example/?/app/home/jiang_jisuan", par, callback);
    }

    /**
     * 版权信息接口
     * @param callback
     */
    public void loadLoginInfo(DefaultAsyncCallbackShare callback) {
        // Sends empty params. The result goes to a DefaultAsyncCallbackShare handler.
        RequestParams par = new RequestParams();
        client.post("http://www.shop.example/?/app/mobile/copyright", par, callback);
    }

    /**
     * 修改口令
     */
    public void loadUpdata(String command, String newCommand, String newReCommand, String Number, String title, DefaultAsyncCallback callback) {
        // The new value goes under pass and its repeat under pass1, with the room number under
        // number.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("pass", newCommand);
        par.put("pass1", newReCommand);
        par.put("number", Number);
        par.put("title", title);
        System.out.println("-------修改口令par："+par);
        client.post("http://www.shop.example/?/app/home/edit_pass", par, callback);
    }
    /**
     * 忘记口令
     */
    public void loadForgetUpdata(String phonenumber, String securitycode,
                                 String newCommand, String houseNum, DefaultAsyncCallback callback) {
        // phonenumber and securitycode go out under those exact names, not mobile or yzm as in the
        // account calls.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("phonenumber", phonenumber);
        par.put("securitycode", securitycode);
        par.put("pass", newCommand);
        par.put("number", houseNum);
        System.out.println("-------忘记口令par："+par);
        client.post("http://www.shop.example/?/app/home/forget_pass", par, callback);
    }

    /**
     * 团队是否有口令
     */
    public void loadRoomPas(String housenum, DefaultAsyncCallback callback) {
        // The current user goes out under logonuid, as in loadShopDetails.
        RequestParams par = new RequestParams();
        par.put("logonuid", MyApp.uid);
        par.put("number", housenum);
        System.out.println("-------团队是否有口令par："+par);
        client.post("http://www.shop.example/?/app/mobile/room_pass", par, callback);
    }

    /**
     * 清空团队历史记录
     */
    public void clearRoom(DefaultAsyncCallback callback) {
        // Sends only the user fields to clean_history.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        System.out.println("-------清空团队历史记录par："+par);
        client.post("http://www.shop.example/?/app/home/clean_history", par, callback);
    }

    /**
     * 团队收益
     */
    public void LoadRoomProfit(String p, DefaultAsyncCallback callback) {
        // p is a string passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("p", p);
        System.out.println("-------团队收益par："+par);
        client.post("http://www.shop.example/?/app/home/room_gain", par, callback);
    }

    /**
     * 团队信息
     */
    public void loadUserData(String housenum, DefaultAsyncCallback callback) {
        // Sends the same two fields to the same path as LoadHostInfo.
        RequestParams par = new RequestParams();
        par.put("number",housenum);
        par.put("yhid", MyApp.uid);

        System.out.println("-------团队信息par："+par);
        client.post("http://www.shop.example/?/app/mobile/roomhost_info", par, callback);
    }
    /**
     * 验证口令
     */
    public void loadVerifyCode(String pasd, String housenum, DefaultAsyncCallback callback) {
        // Sends no user fields, only the room number and the entered pass.
        RequestParams par = new RequestParams();
        par.put("number",housenum);
        par.put("pass", pasd);

        System.out.println("-------验证口令par："+par);
        client.post("http://www.shop.example/?/app/mobile/verify_code", par, callback);
    }


    /**
     * 取消口令
     */
    public void clooseCommand(String houseNum, DefaultAsyncCallback callback) {
        // Sends the user fields and the room number to cancel_code.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("number", houseNum);

        client.post("http://www.shop.example/?/app/home/cancel_code", par, callback);
    }

    /*
     * 今日签到详情
     * code	用户校验码
     * yhid	用户id
     * */
    public void loadToDaySign(DefaultAsyncCallback callback) {
        // Sends only the user fields to jrqd.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        System.out.println("-----------今日签到详情par ："+par);
        client.post("http://www.shop.example/?/app/home/jrqd", par, callback);
    }

    /**
     * 今日签到去签到
     * code	用户校验码
     * yhid	用户ID
     * status	日期状态
     * week_id	周栏id
     * day_id	日期id
     */
    public void loadToDayGotoSign(String status, String week_id, String day_id, DefaultAsyncCallback callback) {
        // status, week_id and day_id go out as given.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        par.put("status", status);
        par.put("week_id", week_id);
        par.put("day_id", day_id);
        System.out.println("-----------今日签到去签到par ："+par);
        client.post("http://www.shop.example/?/app/home/jr_qiandao", par, callback);
    }

    /**
     * 特别优惠
     */
    public void LoadspecialDiscount(DefaultAsyncCallback callback) {
        // Sends yhid without code.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);

        client.post("http://www.shop.example/?/app/mobile/tbyh", par, callback);
    }

    /**
     * vip充值支付列表
     */
    public void loadVipRechargePayList(DefaultAsyncCallback callback) {
        // Sends only the user fields to tovip.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        System.out.println("-----------vip充值支付列表par ："+par);
        client.post("http://www.shop.example/?/app/home/tovip", par, callback);
    }

    /**
     * vip充值提交
     */
    public void loadVipRechargeSubmit(String zhifu, DefaultAsyncCallback callback) {
        // zhifu goes out with the user fields.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("zhifu", zhifu);
        System.out.println("----------vip充值提交par："+par);
        client.post("http://www.shop.example/?/app/home/vipcharge", par, callback);
    }



    /**
     * 组团大厅
     */
    public void LoadGroupAll(String type, String p, DefaultAsyncCallback callback) {
        // The current user goes out under loging_id.
        RequestParams par = new RequestParams();
        par.put("loging_id", MyApp.uid);
        par.put("type", type);
        par.put("p", p);       //页码
        System.out.println("----------组团大厅："+par);
        client.post("http://www.shop.example/?/app/mobile/team_list", par, callback);
    }

    /**
     * 我的关注
     */
    public void LoadGroupfollow(String p, DefaultAsyncCallback callback) {
        // p is a string passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", p);       //页码
        System.out.println("----------我的关注："+par);
        client.post("http://www.shop.example/?/app/home/my_attention", par, callback);
    }

    /**
     * 我的粉丝
     */
    public void LoadGroupfans(String p, String fid, DefaultAsyncCallback callback) {
        // fid goes out under tid. No MyApp fields are sent.
        RequestParams par = new RequestParams();
        par.put("tid", fid);
        par.put("p", p);
        System.out.println("----------我的粉丝："+par);
        client.post("http://www.shop.example/?/app/home/my_fans", par, callback);
    }

    /**
     * 团队信息
     */
    public void LoadHostInfo(String num, DefaultAsyncCallback callback) {
        // Sends the same fields to the same path as loadUserData.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("number", num);
        System.out.println("----------团队信息："+par);
        client.post("http://www.shop.example/?/app/mobile/roomhost_info", par, callback);
    }

    /**
     * 关注团队
     */
    public void LoadFollowGroup(String id, String type, DefaultAsyncCallback callback) {
        // id goes out under tid. type is passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("tid", id);
        par.put("type", type);
        System.out.println("----------关注团队："+par);
        client.post("http://www.shop.example/?/app/home/attention", par, callback);
    }

    /**
     * 添加团队商品
     */
    public void LoadAddGroupBean(String shopid, DefaultAsyncCallback callback) {
        // Posts to add_roomshop_text, a different path from LoadAddRoomBean.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("shopid", shopid);
        System.out.println("---------添加团队商品："+par);
        client.post("http://www.shop.example/?/app/home/add_roomshop_text", par, callback);
    }


    /**
     * 添加团队商品数据
     */
    public void LoadGroupBean(String shopid, String data, DefaultAsyncCallback callback) {
        // The shop id goes out under sid, with data unchanged, to the add_roomshop path.
        RequestParams par = new RequestParams();
        par.put("yhid",  MyApp.uid);
        par.put("code",  MyApp.code);
        par.put("sid", shopid);
        par.put("data", data);
        System.out.println("---------添加商品："+par);
        client.post("http://www.shop.example/?/app/home/add_roomshop", par, callback);
    }

    /**
     * 更换图标
     */
    public void LoadChangeImg(InputStream img, DefaultAsyncCallback callback) {
        // Stream upload like FixHeadImg, with the same rule: keep the stream open until the
        // request is sent.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("img", img);
        System.out.println("--------- 修改团徽："+par);
        client.post("http://www.shop.example/?/app/home/edit_badge", par, callback);
    }

    /**
     * 我的代付金
     */
    public void LoadGroupMoney(int p, String type, DefaultAsyncCallback callback) {
        // The int page is put directly, without String.valueOf, through RequestParams' int
        // overload.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("type", type);
        par.put("p", p);       //页码
        OurSystem.out("-----我的代付金"+par);
        client.post("http://www.shop.example/?/app/home/getUserSubpay", par, callback);

    }

    /**
     * 团队信息
     */
    public void LoadTeamInfo(String tid, String shopid,String sid, DefaultAsyncCallback callback) {
        // Sends yhid without code, plus tid, shopid and sid.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("tid", tid);
        par.put("shopid", shopid);
        par.put("sid", sid);
        OurSystem.out("--------团队信息"+par);
        client.post("http://www.shop.example/?/app/mobile/tuaninfo", par, callback);
    }

    /**
     * 团队支付
     */
    public void LoadGroupPay(String sid,String tid, DefaultAsyncCallback callback) {
        // The sid argument goes out under shopid.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("shopid", sid);
        par.put("tid", tid);
        OurSystem.out("----- 团队支付"+par);
        client.post("http://www.shop.example/?/app/home/team_pay", par, callback);
    }

    /**
     * 修改团队商品（块）列表
     */
    public void LoadGroupShopList(String p, DefaultAsyncCallback callback) {
        // p is a string passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", p);
        OurSystem.out("----- 修改商品列表"+par);
        client.post("http://www.shop.example/?/app/home/team_shop_list", par, callback);
    }

    /**
     * 返回修改商品（块）信息
     */
    public void LoadGroupShopDetail(String sid, DefaultAsyncCallback callback) {
        // Sends the user fields and sid to team_shop.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("sid", sid);
        OurSystem.out("-----修改商品信息"+par);
        client.post("http://www.shop.example/?/app/home/team_shop", par, callback);
    }

    /**
     * 更新商品（块）
     */
    public void LoadUpdataShops(String sid, String data, DefaultAsyncCallback callback) {
        // sid and data go out as given.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("sid", sid);
        par.put("data", data);
        OurSystem.out("-----更新商品"+par);
        client.post("http://www.shop.example/?/app/home/update_team_shop", par, callback);
    }

    /**
     * 消息中心
     */
    public void LoadMsgCenter(DefaultAsyncCallback callback) {
        // Sends only the user fields to getUserMsg.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        OurSystem.out("--------消息中心par："+par);
        client.post("http://www.shop.example/?/app/home/getUserMsg", par, callback);
    }

    /**
     * 消息中心3种
     */
    public void LoadMsg(String type,String p,  DefaultAsyncCallback callback) {
        // type and p are strings passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("type", type);
        par.put("p", p);
        OurSystem.out("--------消息中心3种通知par："+par);
        client.post("http://www.shop.example/?/app/home/msg_list_type", par, callback);
    }

    /**
     * 团队参与
     */
    public void LoadTeamGo(String sid, String qishu, String p, DefaultAsyncCallback callback) {
        // Sends no user fields.
        RequestParams par = new RequestParams();
        par.put("sid", sid);
        par.put("qishu", qishu);
        par.put("p", p);
        OurSystem.out("--------团队参与par："+par);
        client.post("http://www.shop.example/?/app/mobile/can_tuan", par, callback);
    }

    /**
     * 我的团队参与
     */
    public void LoadMyTeam(String shopid, DefaultAsyncCallback callback) {
        // The current user goes out under uid and the shop under id.
        RequestParams par = new RequestParams();
        par.put("uid", MyApp.uid);
        par.put("id", shopid);
        OurSystem.out("--------我的团队参与par："+par);
        client.post("http://www.shop.example/?/app/mobile/my_tuan", par, callback);
    }

    /**
     * 好友拆宝
     */
    public void LoadFriend(String cateid, String p, DefaultAsyncCallback callback) {
        // Sends no user fields.
        RequestParams par = new RequestParams();
        par.put("cateid", cateid);
        par.put("p", p);
        OurSystem.out("-------好友抢宝："+par);
        client.post("http://www.shop.example/?/app/mobile/friend_glist", par, callback);
    }

    /**
     * 好友拆宝商品详情
     */
    public void LoadFriendDetail(String id, DefaultAsyncCallback callback) {
        // Sends id alone.
        RequestParams par = new RequestParams();
        par.put("id", id);
        OurSystem.out("-------好友商品详情："+par);
        client.post("http://www.shop.example/?/app/mobile/friendshop_detail", par, callback);
    }

    /**
     * 创建好友分享商品
     */
    public void LoadFriendShop(String id, String min_num, DefaultAsyncCallback callback) {
        // min_num is passed through as a string.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("id", id);   //商品id
        par.put("min_num", min_num);    //几人开宝
        OurSystem.out("------- 创建好友分享商品："+par);
        client.post("http://www.shop.example/?/app/home/send_friendshop", par, callback);
    }

    /**
     * 我的发起
     */
    public void LoadFriendSend(String p, DefaultAsyncCallback callback) {
        // p is a string passed through unchanged.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("p", p);
        OurSystem.out("--------我的发起："+par);
        client.post("http://www.shop.example/?/app/home/my_sendlist", par, callback);
    }

    /**
     * 好友拆宝 规则
     */
    public void LoadFriendRule(DefaultAsyncCallback callback) {
        // Empty params are posted.
        RequestParams par = new RequestParams();
        client.post("http://www.shop.example/?/app/mobile/friend_rule", par, callback);
    }

    /**
     * 好友拆宝 分享
     */
    public void LoadFriendShare(String shopid, DefaultAsyncCallback callback) {
        // Sends the user fields and shopid to share_friendshop.
        RequestParams par = new RequestParams();
        par.put("yhid", MyApp.uid);
        par.put("code", MyApp.code);
        par.put("shopid", shopid);
        OurSystem.out("-------分享抢宝："+par);
        client.post("http://www.shop.example/?/app/home/share_friendshop", par, callback);
    }

    /**
     * 获取卡密
     */
    public void LoadKami(String shopid, DefaultAsyncCallback callback) {
        // Sends the user fields and shopid to huoqukami.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        par.put("shopid", shopid);
        OurSystem.out("---------获取卡密："+par);
        client.post("http://www.shop.example/?/app/home/huoqukami", par, callback);
    }

    /**
     * 兑换余额
     */
    public void ExchangeBalance(String shopid, DefaultAsyncCallback callback) {
        // Same fields as LoadKami, posted to duihuanyue.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        par.put("shopid", shopid);
        OurSystem.out("---------兑换余额："+par);
        client.post("http://www.shop.example/?/app/home/duihuanyue", par, callback);
    }

    /**
     * 消息未读数量
     */
    public void LoadMsgNum(DefaultAsyncCallback callback){
        // Sends only the user fields to getSumWeiMsg.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        OurSystem.out("---------消息未读数量："+par);
        client.post("http://www.shop.example/?/app/home/getSumWeiMsg", par, callback);
    }

    /*
  支付团队幸运商品
* */
    public void LoadPayWin(String sid, String tid, DefaultAsyncCallback callback) {
        // The sid argument goes out under shopid.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        par.put("shopid", sid);
        par.put("tid", tid);
        OurSystem.out("--------支付团队幸运商品："+par);
        client.post("http://www.shop.example/?/app/home/pay_teamshop", par, callback);
    }

    /*
     组团规则
 * */
    public void LoadGroupRule(DefaultAsyncCallback callback) {
        // name is fixed at "group_protocol".
        RequestParams par = new RequestParams();
        par.put("name", "group_protocol");
        OurSystem.out("-------- 组团规则："+par);
        client.post("http://www.shop.example/?/app/mobile/getConfig", par, callback);
    }

    /*
    更新消息状态
* */
    public void LoadupdateMsgStat(String id, DefaultAsyncCallback callback) {
        // id goes out under id_m.
        RequestParams par = new RequestParams();
        par.put("id_m", id);
        OurSystem.out("-------- 更新消息提醒："+par);
        client.post("http://www.shop.example/?/app/home/updateMsgStat", par, callback);
    }

    /*
     绑定第三方账号
* */
    public void BindThird(String openid,int loginType, DefaultAsyncCallback callback){
        // loginType is sent as its number here, while RemoveBind and JudgeBind turn it into a
        // name.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        par.put("openid", openid);
        par.put("loginType", String.valueOf(loginType));
        OurSystem.out("-------- 账号绑定par："+par);
        client.post("http://www.shop.example/?/app/home/BindingSns_CallBack", par, callback);
    }

    /*
     解除绑定
* */
    public void RemoveBind(int loginType, DefaultAsyncCallback callback){
        // loginType 1 sends type "qq" and 2 sends type "wx". Any other value leaves type out
        // entirely.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        if (loginType == 1){
            par.put("type", "qq");
        }else if (loginType == 2){
            par.put("type", "wx");
        }
        OurSystem.out("-------- 解除绑定par："+par);
        client.post("http://www.shop.example/?/app/home/UnbindSns", par, callback);
    }

    /*
     是否可绑定
* */
    public void JudgeBind(int loginType, DefaultAsyncCallback callback){
        // Same mapping as RemoveBind, posted to BindingSns instead of UnbindSns.
        RequestParams par = new RequestParams();
        par.put("code", MyApp.code);
        par.put("yhid", MyApp.uid);
        if (loginType == 1){
            par.put("type", "qq");
        }else if (loginType == 2){
            par.put("type", "wx");
        }
        OurSystem.out("-------- 是否可绑定par："+par);
        client.post("http://www.shop.example/?/app/home/BindingSns", par, callback);
    }


}
