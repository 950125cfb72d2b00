/*
 * Central factory of explicit Intents: every static method takes a Context and returns a new
 * Intent whose component is one fixed activity class, so call sites open screens through AppIntent
 * rather than naming the class. No method starts the activity, adds extras or sets flags. The
 * caller does that on the returned Intent, then passes it to startActivity or
 * startActivityForResult. The class holds no state, so the methods can be called in any order and
 * from any screen.
 */
package com.ixvitix.bzbw.app.constants;

import android.content.Context;
import android.content.Intent;

import com.ixvitix.bzbw.app.MainActivity;
import com.ixvitix.bzbw.app.activity.InnerWebActivity;
import com.ixvitix.bzbw.app.activity.LoginActivity;
import com.ixvitix.bzbw.app.activity.SlideActivity;
import com.ixvitix.bzbw.app.activity.bask.ActiveDetilActivity;
import com.ixvitix.bzbw.app.activity.bask.BaskCommentActivity;
import com.ixvitix.bzbw.app.activity.bask.BaskDetailsActivity;
import com.ixvitix.bzbw.app.activity.bask.BaskListActivity;
import com.ixvitix.bzbw.app.activity.bask.SpecialCountActivity;
import com.ixvitix.bzbw.app.activity.bask.SpecialRechargeActivity;
import com.ixvitix.bzbw.app.activity.home.ClassifyActivity;
import com.ixvitix.bzbw.app.activity.home.ClassifyListActivity;
import com.ixvitix.bzbw.app.activity.home.MsgCenterActivity;
import com.ixvitix.bzbw.app.activity.home.MsgDaifujinActivity;
import com.ixvitix.bzbw.app.activity.home.MsgNewShopActivity;
import com.ixvitix.bzbw.app.activity.home.MsgPrizeActivity;
import com.ixvitix.bzbw.app.activity.home.NewRedEnvelopeActivity;
import com.ixvitix.bzbw.app.activity.home.QuestionActivity;
import com.ixvitix.bzbw.app.activity.home.RecruitApprenticeActivity;
import com.ixvitix.bzbw.app.activity.home.SearchActivity;
import com.ixvitix.bzbw.app.activity.home.SearchResultListActivity;
import com.ixvitix.bzbw.app.activity.order.OrderActivity;
import com.ixvitix.bzbw.app.activity.order.OrderResultActivity;
import com.ixvitix.bzbw.app.activity.room.AddRoomBeanActivity;
import com.ixvitix.bzbw.app.activity.room.CreateRoomSuccessActivity;
import com.ixvitix.bzbw.app.activity.room.FindActivity;
import com.ixvitix.bzbw.app.activity.room.ForgetCommandActivity;
import com.ixvitix.bzbw.app.activity.room.OpenCommandActivity;
import com.ixvitix.bzbw.app.activity.room.RoomActivity;
import com.ixvitix.bzbw.app.activity.room.RoomBeanDetailActivity;
import com.ixvitix.bzbw.app.activity.room.RoomCanAddBeanDetailActivity;
import com.ixvitix.bzbw.app.activity.room.RoomContentActivity;
import com.ixvitix.bzbw.app.activity.room.RoomCreateActivity;
import com.ixvitix.bzbw.app.activity.room.RoomProfitActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataCommandActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataCommandInfoActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataInfoActivity;
import com.ixvitix.bzbw.app.activity.room.UpdataRoomNameActivity;
import com.ixvitix.bzbw.app.activity.shop.BeforeActivity;
import com.ixvitix.bzbw.app.activity.shop.CountAActivity;
import com.ixvitix.bzbw.app.activity.shop.CountActivity;
import com.ixvitix.bzbw.app.activity.shop.ShopDetailsActivity;
import com.ixvitix.bzbw.app.activity.shop.TeamGoActivity;
import com.ixvitix.bzbw.app.activity.user.AddWishActivity;
import com.ixvitix.bzbw.app.activity.user.AddressManagerActivity;
import com.ixvitix.bzbw.app.activity.user.AddressManagerInfoActivity;
import com.ixvitix.bzbw.app.activity.user.BindingActivity;
import com.ixvitix.bzbw.app.activity.user.ChooseAddressActivity;
import com.ixvitix.bzbw.app.activity.user.ExchangeRedPaketActivity;
import com.ixvitix.bzbw.app.activity.user.FindPwd1Activity;
import com.ixvitix.bzbw.app.activity.user.FindPwd2Activity;
import com.ixvitix.bzbw.app.activity.user.FindPwd3Activity;
import com.ixvitix.bzbw.app.activity.user.GeneralizeActivity;
import com.ixvitix.bzbw.app.activity.user.GeneralizeShareActivity;
import com.ixvitix.bzbw.app.activity.user.GiveSuggestionActivity;
import com.ixvitix.bzbw.app.activity.user.IndianaDetailsActivity;
import com.ixvitix.bzbw.app.activity.user.IndianaNumberActivity;
import com.ixvitix.bzbw.app.activity.user.IndianaRecordActivity;
import com.ixvitix.bzbw.app.activity.user.InviteFriendsActivity;
import com.ixvitix.bzbw.app.activity.user.ModifyNickNameActivity;
import com.ixvitix.bzbw.app.activity.user.ModifyPhoneNumberActivity;
import com.ixvitix.bzbw.app.activity.user.MyBaskListActivity;
import com.ixvitix.bzbw.app.activity.user.MyExchaneActivity;
import com.ixvitix.bzbw.app.activity.user.MyIncomeActivity;
import com.ixvitix.bzbw.app.activity.user.MyRedPacketActivity;
import com.ixvitix.bzbw.app.activity.user.MyScoreActivity;
import com.ixvitix.bzbw.app.activity.user.PersonalInfoActivity;
import com.ixvitix.bzbw.app.activity.user.RechargeActivity;
import com.ixvitix.bzbw.app.activity.user.RechargeRecordActivity;
import com.ixvitix.bzbw.app.activity.user.RegActivity;
import com.ixvitix.bzbw.app.activity.user.RegPhoneActivity;
import com.ixvitix.bzbw.app.activity.user.ScoreExchangActivity;
import com.ixvitix.bzbw.app.activity.user.SetItemActivity;
import com.ixvitix.bzbw.app.activity.user.SubmitBaskActivity;
import com.ixvitix.bzbw.app.activity.user.UserCenterActivity;
import com.ixvitix.bzbw.app.activity.user.WinningDetailActivity;
import com.ixvitix.bzbw.app.activity.user.WinningInfoGameActivity;
import com.ixvitix.bzbw.app.activity.user.WinningInfoMobileActivity;
import com.ixvitix.bzbw.app.activity.user.WinningRecordActivity;
import com.ixvitix.bzbw.app.activity.user.WishListActivity;
import com.ixvitix.bzbw.app.widget.scrollimgiew.ScrollImgActivity;

/**
 * Only static methods and no fields. Each call allocates its own Intent, so extras put on one
 * returned Intent never appear on another.
 */
public class AppIntent {

	/**
	 * The Context only supplies the package for the component name. If it is not an Activity,
	 * starting the result needs FLAG_ACTIVITY_NEW_TASK, which this method does not add.
	 */
	public static Intent getMainActivity(Context pContext) {
		return new Intent(pContext, MainActivity.class);
	}

	public static Intent getSlideActivity(Context pContext) {
		return new Intent(pContext, SlideActivity.class);
	}

	/**
	 * Returns a bare Intent for LoginActivity. If the caller needs the outcome, it must start it
	 * for a result and handle onActivityResult itself.
	 */
	public static Intent getLoginActivity(Context pContext) {
		return new Intent(pContext, LoginActivity.class);
	}

	/**
	 * SearchActivity and SearchResultListActivity are separate targets. A search term reaches the
	 * result list only if the caller puts it on this Intent as an extra.
	 */
	public static Intent getSearchActivity(Context pContext) {
		return new Intent(pContext, SearchActivity.class);
	}

	public static Intent getSearchResultListActivity(Context pContext) {
		return new Intent(pContext, SearchResultListActivity.class);
	}

	public static Intent getClassifyActivity(Context pContext) {
		return new Intent(pContext, ClassifyActivity.class);
	}

	/**
	 * Carries no category identifier. The caller must add the extra that ClassifyListActivity
	 * reads, under the same key.
	 */
	public static Intent getClassifyListActivity(Context pContext) {
		return new Intent(pContext, ClassifyListActivity.class);
	}

	public static Intent getBaskListActivity(Context pContext) {
		return new Intent(pContext, BaskListActivity.class);
	}

	/**
	 * As with the other detail screens, which item to show travels only as an extra the caller
	 * attaches.
	 */
	public static Intent getBaskDetailsActivity(Context pContext) {
		return new Intent(pContext, BaskDetailsActivity.class);
	}

	public static Intent getSetItemActivity(Context pContext) {
		return new Intent(pContext, SetItemActivity.class);
	}

	public static Intent getPersonalInfoActivity(Context pContext) {
		return new Intent(pContext, PersonalInfoActivity.class);
	}

	public static Intent getQuestionActivity(Context pContext) {
		return new Intent(pContext, QuestionActivity.class);
	}

	/**
	 * The Intent carries no item identifier. The keys a caller puts on it must match those
	 * ShopDetailsActivity reads, or the screen gets nothing.
	 */
	public static Intent getShopDetailsActivity(Context pContext) {
		return new Intent(pContext, ShopDetailsActivity.class);
	}

	/**
	 * What page to load is not set here. Callers attach it before starting, so one factory serves
	 * every in-app web page.
	 */
	public static Intent getInnerWebActivity(Context pContext) {
		return new Intent(pContext, InnerWebActivity.class);
	}

	public static Intent getModifyNickNameActivity(Context pContext) {
		return new Intent(pContext, ModifyNickNameActivity.class);
	}

	public static Intent getModifyPhoneNumberActivity(Context pContext) {
		return new Intent(pContext, ModifyPhoneNumberActivity.class);
	}

	public static Intent getAddressManagerActivity(Context pContext) {
		return new Intent(pContext, AddressManagerActivity.class);
	}

	/**
	 * AddressManagerActivity and AddressManagerInfoActivity have separate factories. Whether the
	 * info screen edits or creates an address depends only on extras from the caller.
	 */
	public static Intent getAddressManagerInfoActivity(Context pContext) {
		return new Intent(pContext, AddressManagerInfoActivity.class);
	}

	public static Intent getRegPhoneActivity(Context pContext) {
		return new Intent(pContext, RegPhoneActivity.class);
	}

	public static Intent getRegActivity(Context pContext) {
		return new Intent(pContext, RegActivity.class);
	}

	/**
	 * FindPwd1, FindPwd2 and FindPwd3 each get their own factory. Nothing here chains them, so
	 * each step must build and start the next step's Intent itself.
	 */
	public static Intent getFindPwd1Activity(Context pContext) {
		return new Intent(pContext, FindPwd1Activity.class);
	}

	public static Intent getFindPwd2Activity(Context pContext) {
		return new Intent(pContext, FindPwd2Activity.class);
	}

	public static Intent getFindPwd3Activity(Context pContext) {
		return new Intent(pContext, FindPwd3Activity.class);
	}

	/**
	 * Targets CountActivity in the shop package. getCountAActivity and getSpecialCountActivity
	 * further down point at different classes.
	 */
	public static Intent getCountActivity(Context pContext) {
		return new Intent(pContext, CountActivity.class);
	}

	public static Intent getIndianaRecordActivity(Context pContext) {
		return new Intent(pContext, IndianaRecordActivity.class);
	}

	public static Intent getMyBaskListActivity(Context pContext) {
		return new Intent(pContext, MyBaskListActivity.class);
	}

	public static Intent getBeforeActivity(Context pContext) {
		return new Intent(pContext, BeforeActivity.class);
	}

	public static Intent getMyRedPacketActivity(Context pContext) {
		return new Intent(pContext, MyRedPacketActivity.class);
	}

	public static Intent getExchangeRedPaketActivity(Context pContext) {
		return new Intent(pContext, ExchangeRedPaketActivity.class);
	}

	/**
	 * RechargeRecordActivity and RechargeActivity are distinct targets, so choosing the wrong
	 * factory opens the other screen without any error.
	 */
	public static Intent getRechargeRecordActivity(Context pContext) {
		return new Intent(pContext, RechargeRecordActivity.class);
	}

	public static Intent getRechargeActivity(Context pContext) {
		return new Intent(pContext, RechargeActivity.class);
	}

	/**
	 * OrderActivity and OrderResultActivity are separate. Data from the order step reaches the
	 * result screen only through extras the caller copies over.
	 */
	public static Intent getOrderActivity(Context pContext) {
		return new Intent(pContext, OrderActivity.class);
	}

	public static Intent getGeneralizeActivity(Context pContext) {
		return new Intent(pContext, GeneralizeActivity.class);
	}

	public static Intent getWinningRecordActivity(Context pContext) {
		return new Intent(pContext, WinningRecordActivity.class);
	}

	/**
	 * IndianaDetailsActivity, IndianaNumberActivity and IndianaRecordActivity share a prefix, but
	 * each factory is independent and adds nothing to the Intent.
	 */
	public static Intent getIndianaDetailsActivity(Context pContext) {
		return new Intent(pContext, IndianaDetailsActivity.class);
	}

	public static Intent getIndianaNumberActivity(Context pContext) {
		return new Intent(pContext, IndianaNumberActivity.class);
	}

	public static Intent getOrderResultActivity(Context pContext) {
		return new Intent(pContext, OrderResultActivity.class);
	}

	public static Intent getWinningDetailActivity(Context pContext) {
		return new Intent(pContext, WinningDetailActivity.class);
	}

	/**
	 * Opens UserCenterActivity. Which user to show is not encoded here and must come from an extra
	 * or from state the target reads.
	 */
	public static Intent getUserCenterActivity(Context pContext) {
		return new Intent(pContext, UserCenterActivity.class);
	}

	public static Intent getGeneralizeShareActivity(Context pContext) {
		return new Intent(pContext, GeneralizeShareActivity.class);
	}

	public static Intent getMyIncomeActivity(Context pContext) {

		return new Intent(pContext, MyIncomeActivity.class);
	}

	/**
	 * ScoreExchangActivity and MyExchaneActivity are spelled as the classes are, and renaming a
	 * class means renaming it here as well.
	 */
	public static Intent getScoreExchangActivity(Context pContext) {
		return new Intent(pContext, ScoreExchangActivity.class);
	}

	public static Intent getMyExchaneActivity(Context pContext) {

		return new Intent(pContext, MyExchaneActivity.class);
	}

	public static Intent getSubmitBaskActivity(Context pContext) {
		return new Intent(pContext, SubmitBaskActivity.class);
	}

	public static Intent getChooseAddressActivity(Context pContext) {
		return new Intent(pContext, ChooseAddressActivity.class);
	}

	public static Intent getBaskCommentActivity(Context pContext) {

		return new Intent(pContext, BaskCommentActivity.class)
;
	}

	public static Intent getRecruitApprenticeActivity(Context pContext) {
		return new Intent(pContext, RecruitApprenticeActivity.class);
	}

	public static Intent getMyScoreActivity(Context pContext) {
		return new Intent(pContext, MyScoreActivity.class);
	}

	public static Intent getNewRedEnvelopeActivity(Context pContext) {
		return new Intent(pContext, NewRedEnvelopeActivity.class);
	}

	/**
	 * ScrollImgActivity is the only target outside the activity packages, under
	 * widget.scrollimgiew. Like the others it must be declared in the manifest, or starting this
	 * Intent throws.
	 */
	public static Intent getScrollImgActivity(Context pContext) {
		return new Intent(pContext, ScrollImgActivity.class);
	}

	public static Intent getGiveSuggestionActivity(Context pContext) {
		return new Intent(pContext, GiveSuggestionActivity.class);
	}

	public static Intent getWishListActivity(Context pContext) {
		return new Intent(pContext, WishListActivity.class);
	}

	public static Intent getAddWishActivity(Context pContext) {
		return new Intent(pContext, AddWishActivity.class);
	}

	/**
	 * WinningInfoMobileActivity and WinningInfoGameActivity are two separate screens. The caller
	 * must pick the factory itself, because nothing here chooses between them.
	 */
	public static Intent getWinningInfoMobileActivity(Context pContext) {
		return new Intent(pContext, WinningInfoMobileActivity.class);
	}

	public static Intent getWinningInfoGameActivity(Context pContext) {
		return new Intent(pContext, WinningInfoGameActivity.class);
	}

	/**
	 * Targets InviteFriendsActivity. The fragments it shows are listed in
	 * AppConfig.INVITE_FRIENDS_FRAGMENTS, not here.
	 */
	public static Intent getInviteFriendsActivity(Context pContext) {
		return new Intent(pContext, InviteFriendsActivity.class);
	}

	public static Intent getFindActivity(Context pContext) {
		return new Intent(pContext, FindActivity.class);
	}

	/**
	 * RoomActivity's tab fragments come from AppConfig.ROOM_TAB_FRAGMENTS. This factory only names
	 * the activity.
	 */
	public static Intent getRoomActivity(Context pContext) {
		return new Intent(pContext, RoomActivity.class);
	}

	/**
	 * Builds the same Intent as getCreateRoomActivity below, since both target RoomCreateActivity.
	 * Either name may be called with the same effect.
	 */
	public static Intent getRoomCreateActivity(Context pContext) {
		return new Intent(pContext, RoomCreateActivity.class);
	}

	/**
	 * Any details of the room just created must be attached by the caller. This Intent only names
	 * CreateRoomSuccessActivity.
	 */
	public static Intent getCreateRoomSuccessActivity(Context pContext) {
		return new Intent(pContext, CreateRoomSuccessActivity.class);
	}

	public static Intent getRoomContentActivity(Context pContext) {
		return new Intent(pContext, RoomContentActivity.class);
	}

	public static Intent getAddRoomBeanActivity(Context pContext) {
		return new Intent(pContext, AddRoomBeanActivity.class);
	}

	/**
	 * Equivalent to getRoomCreateActivity above: same target class, no extras, no flags.
	 */
	public static Intent getCreateRoomActivity(Context pContext) {
		return new Intent(pContext, RoomCreateActivity.class);
	}
	/**
	 * RoomBeanDetailActivity and RoomCanAddBeanDetailActivity are distinct classes. Picking one
	 * changes the screen, not any data on the Intent.
	 */
	public static Intent getRoomBeanDetailActivity(Context pContext) {
		return new Intent(pContext, RoomBeanDetailActivity.class);
	}
	public static Intent getRoomCanAddBeanDetailActivity(Context pContext) {
		return new Intent(pContext, RoomCanAddBeanDetailActivity.class);
	}
	/**
	 * From here on the parameter is named mContext, but it is used exactly as pContext is above.
	 */
	public static Intent getUpdataCommandActivity(Context mContext) {
		return new Intent(mContext, UpdataCommandActivity.class);
	}
	/**
	 * ForgetCommandActivity, UpdataCommandActivity, UpdataCommandInfoActivity and
	 * OpenCommandActivity each have their own factory, and none of them sets extras.
	 */
	public static Intent getForgetCommandActivity(Context mContext) {
		return new Intent(mContext, ForgetCommandActivity.class);
	}

	public static Intent getUpdataInfoActivity(Context mContext) {
		return new Intent(mContext, UpdataInfoActivity.class);
	}

	/**
	 * Both UpdataInfoActivity and UpdataRoomNameActivity need the room they act on to be supplied
	 * by the caller as an extra.
	 */
	public static Intent getUpdataRoomNameActivity(Context mContext) {
		return new Intent(mContext, UpdataRoomNameActivity.class);
	}

	public static Intent getUpdataCommandInfoActivity(Context mContext) {
		return new Intent(mContext, UpdataCommandInfoActivity.class);
	}

	public static Intent getOpenCommandActivity(Context mContext) {
		return new Intent(mContext, OpenCommandActivity.class);
	}

	/**
	 * Opens RoomProfitActivity with an empty Intent. Any room or date range must be added by the
	 * caller.
	 */
	public static Intent getRoomProfitActivity(Context mContext) {
		return new Intent(mContext, RoomProfitActivity.class);
	}

	/**
	 * CountAActivity is a different class from CountActivity above, in the same shop package.
	 */
	public static Intent getCountAActivity(Context mContext) {
		return new Intent(mContext, CountAActivity.class);
	}

	public static Intent getSpecialCountActivity(Context mContext) {
		return new Intent(mContext, SpecialCountActivity.class);
	}

	/**
	 * SpecialRechargeActivity lives in the bask package, not beside RechargeActivity in the user
	 * package.
	 */
	public static Intent getSpecialRechargeActivity(Context mContext) {
		return new Intent(mContext, SpecialRechargeActivity.class);
	}

	public static Intent getActiveDetilActivity(Context mContext) {
		return new Intent(mContext, ActiveDetilActivity.class);
	}

	/**
	 * MsgCenterActivity and the three Msg screens that follow are separate targets. Nothing here
	 * routes from the center to a sub-screen.
	 */
	public static Intent getMsgCenterActivity(Context mContext) {
		return new Intent(mContext, MsgCenterActivity.class);
	}

	public static Intent getMsgPrizeActivity(Context mContext) {
		return new Intent(mContext, MsgPrizeActivity.class);
	}

	public static Intent getMsgNewShopActivity(Context mContext) {
		return new Intent(mContext, MsgNewShopActivity.class);
	}

	/**
	 * Targets MsgDaifujinActivity. As with every method here, the caller owns any extras or flags.
	 */
	public static Intent getMsgDaifujinActivity(Context mContext) {
		return new Intent(mContext, MsgDaifujinActivity.class);
	}
	
	/**
	 * Opens TeamGoActivity from the shop package with no extras.
	 */
	public static Intent getTeamGoActivity(Context mContext) {
		return new Intent(mContext, TeamGoActivity.class);
	}
	
	/**
	 * Last factory: it opens BindingActivity. A new screen gets its factory added here, following
	 * the same one-line pattern.
	 */
	public static Intent getBindingActivity(Context mContext) {
		return new Intent(mContext, BindingActivity.class);
	}
	
}
