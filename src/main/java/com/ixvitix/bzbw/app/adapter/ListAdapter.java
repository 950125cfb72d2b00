/*
 * Binds each ListBean to a cart-style row: a count field, plus and minus buttons, a selection
 * toggle and badges, drawn from the bean and from the CarBean at the same index in a second list.
 * getView fills or reuses a Holder and rebinds every listener to the current position. It caps the
 * stored count at the row's limit; when it caps, it saves the whole cart list through
 * SharedPreferencesUtil and calls onUpCar. User actions leave only through the OnListListener set
 * by setOnListListener. A static isUp flag, armed by a touch on any count field and cleared by
 * isUp(), gates text-change reports.
 */
package com.ixvitix.bzbw.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.bean.CarBean;
import com.ixvitix.bzbw.app.bean.ListBean;
import com.ixvitix.bzbw.app.util.OurSystem;
import com.ixvitix.bzbw.app.util.ScreenUtil;
import com.ixvitix.bzbw.app.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ListAdapter extends BaseAdapter {
	/**
	 * Rows in display order; getCount follows its size, and each position indexes it directly.
	 */
	private List<ListBean> mData;
	/**
	 * Cart entries read by the same position as mData, so both lists must stay in the same order;
	 * when it is empty, every count field just shows 1.
	 */
	private List<CarBean> mList;
	private Context mContext;
	int lastPosition = 0;
	/**
	 * Static, so one flag is shared by every ListAdapter and every row: a touch on any count field
	 * arms it for all of them until isUp() clears it.
	 */
	private static boolean isUp = false;

	public ListAdapter(Context mContext, List<ListBean> mData,
			List<CarBean> mList) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		this.mList = mList;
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
		// The id is the position itself, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final Holder holder;
		// A new row is inflated without a parent and its views are cached in a Holder stored as
		// the tag; a recycled row reuses that Holder, so every view state below must be set on
		// each bind rather than assumed from inflation.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_list_item, null);
			holder = new Holder();
			holder.layout_choose = (LinearLayout) view
					.findViewById(R.id.layout_choose);
			holder.mChoose = (TextView) view.findViewById(R.id.list_item_choose);
			holder.mMark = (ImageView) view.findViewById(R.id.list_item_mark);
			holder.list_item_miaokai = (ImageView) view.findViewById(R.id.list_item_miaokai);
			holder.mImg = (ImageView) view.findViewById(R.id.list_item_img);
			holder.mTitle = (TextView) view.findViewById(R.id.list_item_title);
			holder.mZongrenshu = (TextView) view
					.findViewById(R.id.list_item_zongrenshu);
			holder.mShenyu = (TextView) view.findViewById(R.id.list_item_shengyu);
			holder.btn_down = (TextView) view.findViewById(R.id.list_item_down);
			holder.btn_up = (TextView) view.findViewById(R.id.list_item_up);
			holder.mNum = (EditText) view.findViewById(R.id.list_item_num);
			holder.hint_10yuan = (TextView) view.findViewById(R.id.hint_10yuan);
			holder.tv_tishi_baowei = (TextView) view
					.findViewById(R.id.tv_tishi_baowei);
			holder.list_item_baowei = (TextView) view
					.findViewById(R.id.list_item_baowei);
			holder.layout_bottom = (LinearLayout) view
					.findViewById(R.id.layout_bottom);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		OurSystem.out("--------adapter :" + position);
		// Each setOn...Listener call replaces what an earlier binding of this recycled row set, so
		// a click always reports the current position.
		holder.list_item_baowei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onBaoWei(position);
				}
			}
		});
		
		// TextView keeps every watcher added to it, so without removing the one from the previous
		// binding, a recycled field would report edits for both its old and new positions.
		holder.mNum.removeTextChangedListener(holder.mWatcher);
		// The watcher is swapped in before the count text is set further down, so that setText
		// reaches only this position's watcher.
		holder.mNum.addTextChangedListener(holder.mWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Text changes are reported only after a touch has armed isUp, for the row this field
			// shows.
			@Override
			public void afterTextChanged(Editable s) {
				if (isUp) {
					if (mListener != null) {
						mListener.onEditTextChanger(position, s.toString().trim());
					}
				}
			}
		});

		holder.mNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Done and Next on the keyboard both count as finishing the entry; returning false
				// leaves the event unconsumed, so the default editor action still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					if (mListener != null) {
						mListener.onEditTextDone(position);
					}
				}
				return false;
			}
		});
		holder.mNum.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the initial press arms the flag; returning false leaves the touch to the
				// EditText, so it still takes focus.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastPosition = position;
					isUp = true;
				}
				return false;
			}
		});
		
		holder.mNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					OurSystem.out("---------获得焦点：" + lastPosition);
				}else{
					OurSystem.out("---------失去焦点：" + lastPosition);
					// Loss of focus is reported for the row this field shows.
					if (mListener != null) {
						mListener.onLose(position);
					}
				}
			}
		});

		// The bottom bar shows only under the last row; the else is needed because a recycled last
		// row may be reused at another position.
		if (position == mData.size() - 1) {
			holder.layout_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.layout_bottom.setVisibility(View.GONE);
		}

		// Thumbnail side is one fifth of screen width plus ScreenUtil.getPixel(mContext, 30): with
		// a 1080-pixel screen and 90 from getPixel, a is 1170 and b is 234 by integer division.
		int a = ScreenUtil.getScreenWidth(mContext) + ScreenUtil.getPixel(mContext, 30);
		int b = a * 1/5;
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(b,b);
		lp.setMargins(0, 0, 0, 0);
		holder.mImg.setLayoutParams(lp);
		ImageLoader.getInstance().displayImage(mData.get(position).getThumb(),
				holder.mImg);
		// A non-empty period number prefixes the title in brackets; null or empty shows the title
		// alone.
		if (mData.get(position).getQishu() != null
				&& !mData.get(position).getQishu().equals("")) {
			holder.mTitle.setText("[第" + mData.get(position).getQishu()
					+ "期]" + mData.get(position).getTitle());
		} else {
			holder.mTitle.setText(mData.get(position).getTitle());
		}
		holder.mZongrenshu.setText("总需" + mData.get(position).getZongrenshu()
				+ "人次");
		holder.mShenyu.setText(mData.get(position).getShengyurenshu());

		// Mark and hint are hidden first so a recycled row does not keep them; only the branches
		// below turn them back on.
		holder.mMark.setVisibility(View.GONE);
		holder.hint_10yuan.setVisibility(View.GONE);
		if (mList.size() > 0) {
			if ("1".equals(mData.get(position).getIs_miaokai())) {
				holder.list_item_miaokai.setVisibility(View.VISIBLE);
			}else{
				holder.list_item_miaokai.setVisibility(View.GONE);
			}
			// The count comes from the cart entry at the same position and is then capped at
			// shengyu, the limit picked by the xiangou value; these strings must parse as integers
			// or parseInt throws.
			int i = Integer.parseInt(mList.get(position).getNum());
			int shengyu = 0;
			if (mData.get(position).getXiangou().equals("2")) { //限人次
				shengyu = Integer.parseInt(mData.get(position).getXg_number());
				
				holder.list_item_baowei.setVisibility(View.GONE);
				holder.tv_tishi_baowei.setVisibility(View.GONE);
			} else if (mData.get(position).getXiangou().equals("1")) { //限次
				
				holder.list_item_baowei.setVisibility(View.GONE);
				holder.tv_tishi_baowei.setVisibility(View.GONE);
				// An xg_number of "0" sets the limit to 0, so any positive count is cut to 0
				// below.
				if (mData.get(position).getXg_number().equals("0")) {
					shengyu = Integer.parseInt("0");
				}else{
					shengyu = Integer.parseInt(mData.get(position)
								.getShengyurenshu());
				}
			} else {
				// Any xiangou value other than "1" or "2" uses the remaining count as the limit,
				// and only this case shows the baowei button.
				shengyu = Integer.parseInt(mData.get(position)
						.getShengyurenshu());
				
				holder.list_item_baowei.setVisibility(View.VISIBLE);
				
				// Baowei flags are recomputed for every row, not just this one: a row is flagged
				// when its cart count string equals its remaining-count string, so "5" and "5"
				// match while "05" and "5" do not.
				for(int j = 0;j < mData.size();j++){
					if(mList.get(j).getNum().equals(mData.get(j).getShengyurenshu())){
						mData.get(j).setBaowei(true);
					}else{
						mData.get(j).setBaowei(false);
					}
				}
				
				// The flag just computed for this row picks the icon and whether the hint shows.
				if(mData.get(position).isBaowei()){
					holder.list_item_baowei.setBackgroundResource(R.drawable.icon_baowei_2);
					holder.tv_tishi_baowei.setVisibility(View.VISIBLE);
				}else{
					holder.list_item_baowei.setBackgroundResource(R.drawable.icon_baowei_1);
					holder.tv_tishi_baowei.setVisibility(View.GONE);
				}
			}

			// Capping example: a cart count of 8 with a limit of 5 becomes 5, the whole cart list
			// is saved and onUpCar reports the position; counts at or under the limit are not
			// saved here.
			if (i > shengyu) {
				i = shengyu;
				mList.get(position).setNum(String.valueOf(i));
				SharedPreferencesUtil.upCar(mContext, mList);
				if (mListener != null) {
					mListener.onUpCar(position);
				}
			}
			// lastPosition names the row last touched or bound; only the focus log reads it.
			lastPosition = position;
			// Setting the text also runs afterTextChanged, which reports it as an edit if a touch
			// has already armed isUp.
			holder.mNum.setText(String.valueOf(i));

			// Badge and hint depend on xiangou: "0" shows icon_mark only when the cart state is
			// "10"; "1" and "2" show icon_mark2 and, when xg_number is non-null, a hint carrying
			// that number.
			if(mData.get(position).getXiangou().equals("0")){
				if (mList.get(position).getState().equals("10")) {
					holder.mMark.setVisibility(View.VISIBLE);
					holder.mMark.setBackgroundResource(R.drawable.icon_mark);
				} else {
					holder.mMark.setVisibility(View.GONE);
					holder.hint_10yuan.setVisibility(View.GONE);
				}
			}else if(mData.get(position).getXiangou().equals("1")){
				holder.mMark.setVisibility(View.VISIBLE);
				holder.mMark.setBackgroundResource(R.drawable.icon_mark2);
				if (mData.get(position).getXg_number() != null) {
					holder.hint_10yuan.setVisibility(View.VISIBLE);
					holder.hint_10yuan.setText("该商品为限购期数商品，您还能购买" + mData.get(position).getXg_number() + "个期数");
				}
			}else if(mData.get(position).getXiangou().equals("2")){
				holder.mMark.setVisibility(View.VISIBLE);
				holder.mMark.setBackgroundResource(R.drawable.icon_mark2);
				if (mData.get(position).getXg_number() != null) {
					holder.hint_10yuan.setVisibility(View.VISIBLE);
					holder.hint_10yuan.setText("该商品为限购人次商品，您还能购买" + mData.get(position).getXg_number() + "人次");
				}
			}
		} else {
			// Without cart entries, no limit or badge logic runs and the field shows 1.
			holder.mNum.setText("1");
		}
		
		// 编辑状态
		if(mData.get(position).getIsBianji().equals("0")){
			holder.layout_choose.setVisibility(View.GONE);
		}else{
			holder.layout_choose.setVisibility(View.VISIBLE);
			holder.list_item_baowei.setVisibility(View.GONE);
		}
		
		// isDel "0" draws recharge_no_choose; any other value draws recharge_choose.
		if(mData.get(position).getIsDel().equals("0")){
			holder.mChoose.setBackgroundResource(R.drawable.recharge_no_choose);
		}else{
			holder.mChoose.setBackgroundResource(R.drawable.recharge_choose);
		}
		
		holder.btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onDowm(position);
				}
			}
		});
		holder.btn_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onUp(position);
				}
			}
		});
		// 选择点击
		holder.layout_choose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener the tap does nothing; otherwise isDel and the icon flip in
				// place without notifyDataSetChanged, and the new value is passed to onDel.
				if (mListener != null) {
					if(mData.get(position).getIsDel().equals("0")){
						holder.mChoose.setBackgroundResource(R.drawable.recharge_choose);
						mData.get(position).setIsDel("1");
						mListener.onDel(position,"1");
					}else{
						holder.mChoose.setBackgroundResource(R.drawable.recharge_no_choose);
						mData.get(position).setIsDel("0");
						mListener.onDel(position,"0");
					}
				}
			}
		});
		
		//点击图片
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onImage(position);
				}
			}
		});
		return view;
	}

	/**
	 * Views of one row, kept as the row's tag so findViewById runs only when a row is inflated.
	 */
	private class Holder {
		// 商品图片
		ImageView mImg;
		// 商品标题
		TextView mTitle;
		// 数量输入框
		EditText mNum;
		// 总需人次
		TextView mZongrenshu;
		// 剩余人次
		TextView mShenyu;
		// 宝维提示
		TextView tv_tishi_baowei;
		// 增加，减少按钮
		TextView btn_up, btn_down, list_item_baowei,hint_10yuan;
		// 状态标签
		ImageView mMark,list_item_miaokai;
		TextView mChoose;
		// 数量输入框的监听，重新绑定时先移除
		TextWatcher mWatcher;
		// 选择控件
		LinearLayout layout_choose;
		// 底部条
		LinearLayout layout_bottom;
	}
	
	/**
	 * Callbacks from row controls; each receives the adapter position captured when the row was
	 * last bound.
	 */
	public interface OnListListener {
		// 编辑输入框事件
		void onEditTextDone(int position);

		void onEditTextChanger(int position, String text);

		void onUp(int position);

		void onUpCar(int position);

		void onDowm(int position);

		void onImage(int position);

		void onView(int position);

		void onBaoWei(int position);
		
		void onDel(int position,String isDel);
		
		void onLose(int position);
	}

	private OnListListener mListener;

	public void setOnListListener(OnListListener l) {
		mListener = l;
	}

	/**
	 * Replaces both lists without notifyDataSetChanged, so the list keeps showing its old rows
	 * until the caller notifies it.
	 */
	public void updata(List<ListBean> mYunDiData, List<CarBean> yunData) {
		this.mData = mYunDiData;
		this.mList = yunData;
	}

	/**
	 * Same replacement as updata, followed by a redraw.
	 */
	public void updata2(List<ListBean> mYunDiData, List<CarBean> yunData) {
		this.mData = mYunDiData;
		this.mList = yunData;
		notifyDataSetChanged();
	}

	// 刷新整个列表数据
	public void upMdata(List<ListBean> mData) {
		// Only the row list changes; the cart list stays, so it must still line up with the new
		// rows by position.
		this.mData = mData;
		notifyDataSetChanged();
	}

	/**
	 * Disarms the shared flag, so text changes in any count field go unreported until the next
	 * touch.
	 */
	public void isUp() {
		isUp = false;
	}
}
