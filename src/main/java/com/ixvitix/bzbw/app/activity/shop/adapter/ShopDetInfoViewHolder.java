/*
 * Binds the top section of a shop item's detail screen. The constructor looks up each view once
 * and wires the clicks. updateData redraws the item from a ShopDetailsBean, updateTeamInfo fills
 * the team panel from a ShopDetTeamInfoBean, and updateTeamData refills the nested team-buy list.
 * updateData chooses the visible sections from the item's status string, runs a countdown that
 * asks the listener to refresh when it ends, and shows progress, winner details and up to three
 * ranked users. Clicks are passed to mListener as a numeric code or an id; shopData, tid and
 * guanzhuType hold the state those handlers read later.
 */
package com.ixvitix.bzbw.app.activity.shop.adapter;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.MyApp;
import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.activity.shop.adapter.ShopTeamBuyListAdapter.OnShopTeamBuyListListener;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopDetTeamInfoBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopDetailsBean;
import com.ixvitix.bzbw.app.activity.shop.bean.ShopTeamBuyBean;
import com.ixvitix.bzbw.app.util.DateTimeUtil;
import com.ixvitix.bzbw.app.util.TextUtil;
import com.ixvitix.bzbw.app.widget.autolistview.AutoListView;
import com.ixvitix.bzbw.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * mContext, mListener and options are used below but not declared in this class, so they come from
 * ShopViewHolder; every callback first checks mListener for null, so clicks do nothing until a
 * listener is set.
 */
public class ShopDetInfoViewHolder extends ShopViewHolder {
	private AutoListView mAutoListView;
	private ShopTeamBuyListAdapter mAdapter;
	private TextView shop_det_going,shop_det_count,shop_det_bask;
	private TextView shop_det_title,tv_tishi;
	private ProgressBar shop_det_progressbar;
	private TextView shop_det_PesNum,shop_det_lackNum,shop_det_NeedNum;
	private TextView shop_det_share_img,tv_shareBtn,tv_shareBtnXian;
	/**商品晒单图片*/
	private RoundImageView shop_det_prize_img ;
	private TextView shop_det_prize_name,shop_det_prize_address,shop_det_prize_userID,shop_det_prize_pesNum,shop_det_prize_baskTime,shop_det_prize_gotype,shop_det_prize_teamName;
	/**中奖者以团队名义参与时显示的区域*/
	private LinearLayout layout_goTeam;
	private ImageView iv_shop_det_prizeType;
	private LinearLayout layout_det_prize_address;
	/**
	 * Starts as an empty bean rather than null, so code that reads shopData before the first
	 * updateData call gets an object to work with; updateData replaces it with the caller's bean.
	 */
	public ShopDetailsBean	shopData	= new ShopDetailsBean();
	private TextView shop_det_prize_qihao,shop_det_date;
	private LinearLayout ll_shop_need_gone,layout_going;
	private RelativeLayout layout_baskPrize;
	private LinearLayout layout_login_Yse_noBuy,layout_login_Yse_yesBuy,layout_login_No,layout_count,layout_tishi,layout_open_count;
	private LinearLayout layout_homeInfo;
	private RoundImageView rimg_homeinfo_teamimg;
	private TextView tv_homeinfo_fensinum,tv_homeinfo_teamname,tv_homeinfo_leader,tv_homeinfo_qishu,tv_homeinfo_maxnum,tv_homeinfo_canyu;
	private TextView tv_homeinfo_shengyu,tv_homeinfo_teamid,tv_homeinfo_leaderlevel,tv_homeinfo_winqishu,tv_homeinfo_wingailv;
	private TextView tv_homeinfo_follow,tv_homeinfo_kecanyuqishu;
	/**
	 * Both are set only by updateTeamInfo and handed back unchanged by the follow click handler in
	 * iniListener.
	 */
	private String tid,guanzhuType;
	public ShopDetInfoViewHolder(View view) {
		super(view);
		mAutoListView = (AutoListView) view.findViewById(R.id.tuandui_listView);
		// mTeamData is declared further down, but field initializers run before the constructor
		// body, so the adapter receives the already-created empty list here.
		mAdapter = new ShopTeamBuyListAdapter(mContext, mTeamData);
		mAutoListView.setAdapter(mAdapter);
		shop_det_going = (TextView) view.findViewById(R.id.shop_det_going);
		shop_det_count = (TextView) view.findViewById(R.id.shop_det_count);
		shop_det_bask = (TextView) view.findViewById(R.id.shop_det_bask);
		shop_det_title = (TextView) view.findViewById(R.id.shop_det_title);
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		shop_det_progressbar = (ProgressBar) view.findViewById(R.id.shop_det_progressbar);
		shop_det_PesNum = (TextView) view.findViewById(R.id.shop_det_PesNum);
		shop_det_lackNum = (TextView) view.findViewById(R.id.shop_det_lackNum);
		shop_det_NeedNum = (TextView) view.findViewById(R.id.shop_det_NeedNum);
		shop_det_share_img = (TextView) view.findViewById(R.id.img_share);
		tv_shareBtn = (TextView) view.findViewById(R.id.tv01);
		tv_shareBtnXian = (TextView) view.findViewById(R.id.tv_1);
		shop_det_prize_img = (RoundImageView) view.findViewById(R.id.shop_det_prize_img);
		shop_det_prize_name = (TextView) view.findViewById(R.id.shop_det_prize_name);
		shop_det_prize_address = (TextView) view.findViewById(R.id.shop_det_prize_address);
		shop_det_prize_userID = (TextView) view.findViewById(R.id.shop_det_prize_userID);
		shop_det_prize_pesNum = (TextView) view.findViewById(R.id.shop_det_prize_pesNum);
		shop_det_prize_baskTime = (TextView) view.findViewById(R.id.shop_det_prize_baskTime);
		shop_det_prize_gotype = (TextView) view.findViewById(R.id.shop_det_prize_gotype);
		shop_det_prize_teamName = (TextView) view.findViewById(R.id.shop_det_prize_teamName);
		layout_goTeam = (LinearLayout) view.findViewById(R.id.layout_goTeam);
		iv_shop_det_prizeType = (ImageView) view.findViewById(R.id.iv_shop_det_prizeType);
		layout_det_prize_address = (LinearLayout) view.findViewById(R.id.layout_det_prize_address);
		shop_det_prize_qihao = (TextView) view.findViewById(R.id.shop_det_prize_qihao);
		shop_det_date = (TextView) view.findViewById(R.id.shop_det_date);
		ll_shop_need_gone = (LinearLayout) view.findViewById(R.id.ll_shop_need_gone);
		layout_going = (LinearLayout) view.findViewById(R.id.layout_going);
		layout_baskPrize = (RelativeLayout) view.findViewById(R.id.layout_baskPrize);
		layout_login_Yse_noBuy = (LinearLayout) view.findViewById(R.id.layout_login_Yse_noBuy);
		layout_login_Yse_yesBuy = (LinearLayout) view.findViewById(R.id.layout_login_Yse_yesBuy);
		layout_login_No = (LinearLayout) view.findViewById(R.id.layout_login_No);
		layout_count = (LinearLayout) view.findViewById(R.id.layout_count);
		layout_tishi = (LinearLayout) view.findViewById(R.id.layout_tishi);
		layout_open_count = (LinearLayout) view.findViewById(R.id.layout_open_count);
		//展示团队信息
		layout_homeInfo = (LinearLayout) view.findViewById(R.id.layout_homeInfo);//团队信息主界面
		rimg_homeinfo_teamimg = (RoundImageView) view.findViewById(R.id.rimg_homeinfo_teamimg);//团队头像
		tv_homeinfo_fensinum = (TextView) view.findViewById(R.id.tv_homeinfo_fensinum);//团队粉丝数量
		tv_homeinfo_teamname = (TextView) view.findViewById(R.id.tv_homeinfo_teamname);//团队名称
		tv_homeinfo_leader = (TextView) view.findViewById(R.id.tv_homeinfo_leader);//获取团长
		
		tv_homeinfo_qishu = (TextView) view.findViewById(R.id.tv_homeinfo_qishu);//团期数
		tv_homeinfo_maxnum = (TextView) view.findViewById(R.id.tv_homeinfo_maxnum);//团参与上限
		tv_homeinfo_canyu = (TextView) view.findViewById(R.id.tv_homeinfo_canyu);//团参与
		tv_homeinfo_shengyu = (TextView) view.findViewById(R.id.tv_homeinfo_shengyu);//团剩余
		
		tv_homeinfo_teamid = (TextView) view.findViewById(R.id.tv_homeinfo_teamid);//团ID
		tv_homeinfo_leaderlevel = (TextView) view.findViewById(R.id.tv_homeinfo_leaderlevel);//团长等级
		tv_homeinfo_winqishu = (TextView) view.findViewById(R.id.tv_homeinfo_winqishu);//幸运期数
		tv_homeinfo_wingailv = (TextView) view.findViewById(R.id.tv_homeinfo_wingailv);//幸运概率
		tv_homeinfo_kecanyuqishu = (TextView) view.findViewById(R.id.tv_homeinfo_kecanyuqishu);//可参与期数
		tv_homeinfo_follow = (TextView) view.findViewById(R.id.tv_homeinfo_follow);//关注
		//我参与的夺宝的购买号码数
		tv_myGoNum = (TextView) view.findViewById(R.id.tv_myGoNum);
		tv_myDuobaoNum = (TextView) view.findViewById(R.id.tv_myDuobaoNum);
		layout_my_moreNumber = (RelativeLayout) view.findViewById(R.id.layout_my_moreNumber);
		//获奖者信息区域的参与号码
		countNum = (TextView) view.findViewById(R.id.shop_det_countNum);
		countDetail = (TextView) view.findViewById(R.id.shop_det_open_countDet);
		// Paint.setFlags replaces every existing flag with the underline flag alone, so
		// anti-aliasing is turned back on right after; the same pair of calls is repeated for the
		// other two underlined links.
		countDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		countDetail.getPaint().setAntiAlias(true);
		layout_Img_Txt_det = (LinearLayout) view.findViewById(R.id.layout_Img_Txt_det);
		layout_before = (LinearLayout) view.findViewById(R.id.layout_before);
		layout_bask = (LinearLayout) view.findViewById(R.id.layout_bask);
		layout_teamgo = (LinearLayout) view.findViewById(R.id.layout_teamgo);
		JisuanDetail = (TextView) view.findViewById(R.id.shop_det_countDet);//查看计算详情
		onMoreNumber = (TextView) view.findViewById(R.id.tv_more_number);//查看号码详情
		onMoreNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		onMoreNumber.getPaint().setAntiAlias(true);
		JisuanDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		JisuanDetail.getPaint().setAntiAlias(true);
		
		layout_top1 = (LinearLayout) view.findViewById(R.id.layout_top1);
		layout_top2 = (LinearLayout) view.findViewById(R.id.layout_top2);
		layout_top3 = (LinearLayout) view.findViewById(R.id.layout_top3);
		top_type1 = (TextView) view.findViewById(R.id.top_type1);
		top_type2 = (TextView) view.findViewById(R.id.top_type2);
		top_type3 = (TextView) view.findViewById(R.id.top_type3);
		top_head_img1 = (RoundImageView) view.findViewById(R.id.top_head_img1);
		top_head_img2 = (RoundImageView) view.findViewById(R.id.top_head_img2);
		top_head_img3 = (RoundImageView) view.findViewById(R.id.top_head_img3);
		top_name1 = (TextView) view.findViewById(R.id.top_name1);
		top_name2 = (TextView) view.findViewById(R.id.top_name2);
		top_name3 = (TextView) view.findViewById(R.id.top_name3);
		top_info1 = (TextView) view.findViewById(R.id.top_info1);
		top_rule = (TextView) view.findViewById(R.id.top_rule);
		view_view = view.findViewById(R.id.view_view);
		
		countTime = (TextView) view.findViewById(R.id.countTime);
		
		// Must stay last, because it attaches handlers to the views and to mAdapter set up above;
		// called earlier, it would dereference null fields.
		iniListener();
	}
	
	
	

	@Override
	public View getView() {
		return super.getView();
	}





	/**
	 * Fills and shows the team panel, and hides both share buttons while it is visible. The team
	 * id and follow flag are kept in tid and guanzhuType for the follow button's click handler.
	 */
	public void updateTeamInfo(ShopDetTeamInfoBean mTeamInfo) {
		tid = mTeamInfo.getTid();
		guanzhuType = mTeamInfo.getIs_follow();
		layout_homeInfo.setVisibility(View.VISIBLE);
		tv_shareBtn.setVisibility(View.GONE);
		tv_shareBtnXian.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(mTeamInfo.getBadge(), rimg_homeinfo_teamimg);//团队头像
		tv_homeinfo_fensinum.setText(mTeamInfo.getFans_num());//团队粉丝数量
		tv_homeinfo_teamname.setText(mTeamInfo.getRoom_title());//团队名称
		tv_homeinfo_leader.setText("团长："+mTeamInfo.getTz_name());//获取团长
		
		tv_homeinfo_qishu.setText("团购期数："+mTeamInfo.getQishu());//团期数
		tv_homeinfo_maxnum.setText("团参与上限："+mTeamInfo.getBuynum());//团参与上限
		tv_homeinfo_canyu.setText("团参与："+mTeamInfo.getBe_on_buynum());//团参与
		tv_homeinfo_shengyu.setText("团剩余："+mTeamInfo.getBe_oof_buynum());//团剩余
		
		tv_homeinfo_teamid.setText("团ID："+mTeamInfo.getRoom_number());//团ID
		tv_homeinfo_leaderlevel.setText("团长等级："+mTeamInfo.getGread_name());//团长等级
		tv_homeinfo_winqishu.setText("幸运期数："+mTeamInfo.getZj_qishu());//幸运期数
		tv_homeinfo_wingailv.setText("幸运概率："+mTeamInfo.getZj_lv());//幸运概率
		
		// Builds the joinable-rounds line: for rounds 5 and 6 the loop yields "第5期,第6期", with a
		// comma between entries but none after the last one.
		String code = "";
		// The list counts as empty when its toString() is "[]", which is what a standard Java list
		// prints with no elements; in that case the line is hidden instead of showing an empty
		// label.
		if(!"[]".equals(mTeamInfo.getYue_qishu().toString())){
			for (int i = 0; i < mTeamInfo.getYue_qishu().size(); i++) {      
				code += "第"+mTeamInfo.getYue_qishu().get(i).getQishu()+"期";
				if((i+1)!=mTeamInfo.getYue_qishu().size()){
					code = code+(",");
				}
			}   
			tv_homeinfo_kecanyuqishu.setText("可参与期数："+code);//可参与期数
			tv_homeinfo_kecanyuqishu.setVisibility(View.VISIBLE);//可参与期数
		}else{
			tv_homeinfo_kecanyuqishu.setVisibility(View.GONE);//可参与期数
		}
		
		// Only the exact string "0" means not followed; any other value, including null, draws the
		// button as selected and followed.
		if("0".equals(mTeamInfo.getIs_follow())){
			tv_homeinfo_follow.setSelected(false);
			tv_homeinfo_follow.setText("未关注");
		}else{
			tv_homeinfo_follow.setSelected(true);
			tv_homeinfo_follow.setText("已关注");
		}
	}





	/**
	 * Hands the new rows to the adapter, then notifies it so the list redraws; the adapter was
	 * created over mTeamData in the constructor.
	 */
	public void updateTeamData(List<ShopTeamBuyBean> teamdata) {
		mAdapter.updata(teamdata);
		mAdapter.notifyDataSetChanged();
	}
	

	/**参与时间*/
	private String canyuTime = "";
	/**团购列表数据*/
	private List<ShopTeamBuyBean> mTeamData = new ArrayList<ShopTeamBuyBean>();
	/**
	 * Three ranking slots; each slot's click sends onTop with its number, 1 to 3.
	 */
	private LinearLayout layout_top1,layout_top2,layout_top3;
	private TextView top_type1,top_type2,top_type3;
	/**三个头像*/
	private RoundImageView top_head_img1,top_head_img2,top_head_img3;
	private TextView top_name1,top_name2,top_name3,top_info1,top_rule;
	/**晒单中奖者，商品通用区*/
	private TextView countNum,countDetail;
	private LinearLayout layout_Img_Txt_det,layout_before,layout_bask,layout_teamgo;
	private TextView JisuanDetail,onMoreNumber;
	private View view_view;
	private TextView countTime;
	/**开奖计时器*/
	CountDownTimer timer;
	/**
	 * Redraws the item from data and stores it in shopData for the click handlers. Steps run in
	 * this order: stop the old countdown, set share button visibility, draw status-specific
	 * sections when a type is present, fill the fields common to all statuses, then draw the login
	 * and purchase panels.
	 */
	public void updateData(ShopDetailsBean data) {
		// Cancelling first matters because each call may start a new timer. A leftover timer would
		// keep writing to countTime and would call onRefresh again for data that has already been
		// replaced.
		if(timer!=null){
			timer.cancel();
		}
		// The share buttons are hidden whenever the activity's static homeId is set, and shown
		// otherwise.
		if(ShopDetailsActivity.homeId!=null){
			tv_shareBtn.setVisibility(View.GONE);
			tv_shareBtnXian.setVisibility(View.GONE);
		}else{
			tv_shareBtnXian.setVisibility(View.VISIBLE);
			tv_shareBtn.setVisibility(View.VISIBLE);
		}
		shopData = data;
		// When the type is null, every item-specific view is left as it was, but the login section
		// at the end still runs.
		if(shopData.getType()!=null){
			ll_shop_need_gone.setVisibility(View.VISIBLE);
			// The status is matched as one of four exact strings. Any other value falls through
			// all branches, leaving the status views as a previous call set them, while the common
			// fields below are still filled.
			if(shopData.getType().equals("进行中")){
				shop_det_going.setVisibility(View.VISIBLE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);
				layout_going.setVisibility(View.VISIBLE);
				layout_count.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
				shop_det_NeedNum.setVisibility(View.GONE);
			}else if(shopData.getType().equals("倒计时")){
				//倒计时
				// 总时长,计时的时间间隔
				timer = new CountDownTimer(Integer.parseInt(shopData.getWaittime()) * 1000,10) {
					@Override
					public void onTick(long millisUntilFinished) {
						// waittime is read as whole seconds, and ticks come every 10 ms. For
						// 3,725,430 ms left: hour 1, min 125,430/60,000 = 2, sec 5,430/1,000 = 5,
						// hundredths 430/10 = 43, shown as "01:02:05:43".
						int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
						String str_hour="";
						if(hour<10){
							str_hour = "0"+hour;
						}else{
							str_hour = hour+"";
						}
						int min = (int) (millisUntilFinished % (1000*60*60)/(1000*60));
						String str_min="";
						if(min<10){
							str_min = "0"+min;
						}else{
							str_min = min+"";
						}
						int sec = (int) (millisUntilFinished % (1000*60)/(1000));
						String str_sec="";
						if(sec<10){
							str_sec = "0"+sec;
						}else{
							str_sec = sec+"";
						}
						// Hundredths of a second, from 00 to 99, so the last field always has two
						// digits.
						int milis = (int) (millisUntilFinished % (1000*60)%(1000)/(10));
						String str_milis="";
						if(milis<10){
							str_milis = "0"+milis;
						}else{
							str_milis = milis+"";
						}
						// The hour field appears only from one hour upward; below that the display
						// shortens to "MM:SS:hh".
						if(hour>=1){
							countTime.setText(str_hour+":"+str_min+":"+str_sec+":"+str_milis);
						}else{
							countTime.setText(str_min+":"+str_sec+":"+str_milis);
						}
					}

					@Override
					public void onFinish() {
						// When the countdown ends, nothing here redraws; the listener's onRefresh
						// is asked to act instead.
						if (mListener != null)
							mListener.onRefresh();
					}
				}.start();
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.VISIBLE);
				shop_det_count.setText("揭晓中");
				shop_det_bask.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);
				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.VISIBLE);
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
				shop_det_NeedNum.setVisibility(View.VISIBLE);
			}else if(shopData.getType().equals("已揭晓")){
				//已开奖
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.VISIBLE);
				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.VISIBLE);
				layout_open_count.setVisibility(View.VISIBLE);
				shop_det_NeedNum.setVisibility(View.VISIBLE);
				// An empty winner team name means the winner took part alone: individual label and
				// first icon. A null name only reaches the next branch, because "".equals(null) is
				// false, and there only the team row is hidden. Any other name shows the team
				// label, the team name and the second icon.
				if("".equals(shopData.getZjt_name())){
					shop_det_prize_gotype.setText("以个人名义参与：");
					layout_goTeam.setVisibility(View.GONE);
					iv_shop_det_prizeType.setBackgroundResource(R.drawable.icon_prizewinner01);
				}else if(shopData.getZjt_name()==null||shopData.getZjt_name().length()<=0){
					layout_goTeam.setVisibility(View.GONE);
				}else{
					shop_det_prize_gotype.setText("以团队名义参与：");
					layout_goTeam.setVisibility(View.VISIBLE);
					shop_det_prize_teamName.setText(shopData.getZjt_name());
					iv_shop_det_prizeType.setBackgroundResource(R.drawable.icon_prizewinner02);
				}
			}else if(shopData.getType().equals("故障中")){
				//故障中
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.VISIBLE);
				shop_det_count.setText("故障中");
				shop_det_bask.setVisibility(View.GONE);
				layout_going.setVisibility(View.GONE);
				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.VISIBLE);
				tv_tishi.setText(shopData.getTishi());
				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
				shop_det_NeedNum.setVisibility(View.VISIBLE);
			}
			// Title is formatted as "(第N期)" followed by the item title, and both total fields show
			// the same total count.
			shop_det_title.setText("(第"+shopData.getQishu()+"期)"+shopData.getTitle());
			shop_det_PesNum.setText("总需"+shopData.getZongrenshu()+"人次");
			shop_det_NeedNum.setText("总需"+shopData.getZongrenshu()+"人次");
			// With a total of 200 and 50 taken, 150 is shown as remaining and the bar is set to
			// 50*100/200 = 25. Integer division truncates the percentage. A non-numeric count, or
			// a zero total, throws; it is caught and printed, and any step after the failing one
			// is skipped.
			try {
				shop_det_lackNum.setText(Integer.parseInt(shopData.getZongrenshu())-Integer.parseInt(shopData.getCanyurenshu())+"");
				shop_det_progressbar.setProgress(Integer.parseInt(shopData.getCanyurenshu())*100/Integer.parseInt(shopData.getZongrenshu()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			ImageLoader.getInstance().displayImage(shopData.getImg(), shop_det_prize_img);
			shop_det_prize_name.setText(shopData.getUsername());
			// An empty IP hides both the address text and its row; otherwise the IP is shown in
			// parentheses.
			if(shopData.getIp().equals("")){
				shop_det_prize_address.setVisibility(View.GONE);
				layout_det_prize_address.setVisibility(View.GONE);
			}else{
				shop_det_prize_address.setVisibility(View.VISIBLE);
				shop_det_prize_address.setText("("+shopData.getIp()+")");
				layout_det_prize_address.setVisibility(View.VISIBLE);
			}
			shop_det_prize_userID.setText(shopData.getUid());
			shop_det_prize_pesNum.setText(shopData.getZjgonumber());
			// The reveal time string is parsed as a double, formatted by TextUtil.fomat and turned
			// into a date string. A non-numeric value throws out of updateData here, and nothing
			// after this line is drawn.
			shop_det_prize_baskTime.setText(DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(shopData.getJiexiao_time()))));
			countNum.setText(shopData.getQ_user_code());//参与号码
			shop_det_prize_qihao.setText(shopData.getQishu());//中奖期号
			// The start-date line is shown only when canyuTime holds a value, which is parsed as a
			// number the same way as the reveal time.
			if(!canyuTime.equals("")){
				shop_det_date.setVisibility(View.VISIBLE);
				shop_det_date.setText("(自"+DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(canyuTime)))+"开始)");
			}else{
				shop_det_date.setVisibility(View.GONE);
			}
			// Each number field is written only when its object is present; otherwise it keeps the
			// text it had.
			if(shopData.getGonumber()!=null){
				tv_myGoNum.setText(shopData.getGonumber().getIndex());
			}
			if(shopData.getGoucode()!=null){
				tv_myDuobaoNum.setText("抢宝号码："+shopData.getGoucode().getIndex());
			}
			// Fills as many ranking slots as there are people, with one to three entries. Filled
			// slots get the blue background and the rest dark gray. top_info1 always shows the
			// first person's sum. With zero or more than three people, no slot is touched.
			if(shopData.getPeople().size()==1){
				ImageLoader.getInstance().displayImage(shopData.getPeople().get(0).getImg(), top_head_img1,options);
				top_type1.setBackgroundColor(mContext.getResources().getColor(R.color.txt_blue_color));
				top_type2.setBackgroundColor(mContext.getResources().getColor(R.color.txt_darkgray_color));
				top_type3.setBackgroundColor(mContext.getResources().getColor(R.color.txt_darkgray_color));
				top_name1.setText(shopData.getPeople().get(0).getUsername());
				top_info1.setText(shopData.getPeople().get(0).getSum());
			}else if(shopData.getPeople().size()==2){
				ImageLoader.getInstance().displayImage(shopData.getPeople().get(0).getImg(), top_head_img1,options);
				ImageLoader.getInstance().displayImage(shopData.getPeople().get(1).getImg(), top_head_img2,options);
				top_type1.setBackgroundColor(mContext.getResources().getColor(R.color.txt_blue_color));
				top_type2.setBackgroundColor(mContext.getResources().getColor(R.color.txt_blue_color));
				top_type3.setBackgroundColor(mContext.getResources().getColor(R.color.txt_darkgray_color));
				top_name1.setText(shopData.getPeople().get(0).getUsername());
				top_name2.setText(shopData.getPeople().get(1).getUsername());
				top_info1.setText(shopData.getPeople().get(0).getSum());
			}else if(shopData.getPeople().size()==3){
				ImageLoader.getInstance().displayImage(shopData.getPeople().get(0).getImg(), top_head_img1,options);
				ImageLoader.getInstance().displayImage(shopData.getPeople().get(1).getImg(), top_head_img2,options);
				ImageLoader.getInstance().displayImage(shopData.getPeople().get(2).getImg(), top_head_img3,options);
				top_type1.setBackgroundColor(mContext.getResources().getColor(R.color.txt_blue_color));
				top_type2.setBackgroundColor(mContext.getResources().getColor(R.color.txt_blue_color));
				top_type3.setBackgroundColor(mContext.getResources().getColor(R.color.txt_blue_color));
				top_name1.setText(shopData.getPeople().get(0).getUsername());
				top_name2.setText(shopData.getPeople().get(1).getUsername());
				top_name3.setText(shopData.getPeople().get(2).getUsername());
				top_info1.setText(shopData.getPeople().get(0).getSum());
			}
		}
		// A non-null MyApp.uid counts as logged in. The bought and not-bought panels are then
		// switched by whether the buy index is empty. When getGonumber() is null, both panels keep
		// their previous visibility. Logged out, only the login prompt is shown.
		if(MyApp.uid!=null){
			layout_login_No.setVisibility(View.GONE);
			if(shopData.getGonumber()!=null){
				if(!shopData.getGonumber().getIndex().equals("")){
					layout_login_Yse_yesBuy.setVisibility(View.VISIBLE);
					layout_login_Yse_noBuy.setVisibility(View.GONE);
					view_view.setVisibility(View.GONE);
				}else{
					layout_login_Yse_yesBuy.setVisibility(View.GONE);
					layout_login_Yse_noBuy.setVisibility(View.VISIBLE);
					view_view.setVisibility(View.VISIBLE);
				}
			}
		}else{
			layout_login_No.setVisibility(View.VISIBLE);
			layout_login_Yse_yesBuy.setVisibility(View.GONE);
			layout_login_Yse_noBuy.setVisibility(View.GONE);
		}
	}
	/**夺宝号码数量*/
	private TextView tv_myGoNum,tv_myDuobaoNum;
	private RelativeLayout layout_my_moreNumber; 

	
	/**
	 * Attaches every click handler once. Each handler passes the click to mListener and reads
	 * shopData, tid or guanzhuType at click time, so it always sees the values from the latest
	 * update call rather than those at setup.
	 */
	private void iniListener() {
		layout_baskPrize.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onToPersonCenter();
				}
			}});
		layout_my_moreNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Passes the buy-code index from the shopData current at click time, not from
					// when the handler was attached.
					mListener.onMoreNumber(shopData.getGoucode().getIndex());
				}
			}});
		layout_Img_Txt_det.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The detail sections map to onInfo codes: 1 image-and-text, 2 earlier rounds,
					// 3 show-off posts, 4 login prompt, 5 calculation details, 6 team
					// participation.
					mListener.onInfo(1);
				}
			}
		});
		layout_before.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(2);
				}
			}
		});
		layout_bask.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(3);
				}
			}
		});
		layout_login_No.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(4);
				}
			}
		});
		JisuanDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});
		// This link sends the same code 5 as the calculation-details link above, so the listener
		// cannot tell the two apart.
		countDetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});
		layout_teamgo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(6);
				}
			}
		});
		top_rule.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(0);
				}
			}
		});
		layout_top1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(1);
				}
			}
		});
		layout_top2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(2);
				}
			}
		});
		layout_top3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(3);
				}
			}
		});
		// The share button uses the ranking callback with code 4, after rule 0 and slots 1 to 3.
		tv_shareBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTop(4);
				}
			}
		});
		// Passes the team list's row callbacks on to the screen listener: onReadNum becomes
		// onTeamMoreNum, and onTeam keeps its name; both carry the row id.
		mAdapter.setOnShopTeamBuyListListener(new OnShopTeamBuyListListener() {

			@Override
			public void onReadNum(String id) {
				if(mListener != null){
					mListener.onTeamMoreNum(id);
				}
			}

			@Override
			public void onTeam(String id) {
				if(mListener != null){
					mListener.onTeam(id);
				}
			}
		});
		tv_homeinfo_follow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Sends the stored team id and follow flag, then redraws the button from that
					// same flag. The handler never changes guanzhuType, so the button keeps its
					// old state until updateTeamInfo is called with new data.
					mListener.onAttention(tid,guanzhuType);
					if("0".equals(guanzhuType)){
						tv_homeinfo_follow.setSelected(false);
						tv_homeinfo_follow.setText("未关注");
					}else{
						tv_homeinfo_follow.setSelected(true);
						tv_homeinfo_follow.setText("已关注");
					}
				}
			}
		});
	}


}
