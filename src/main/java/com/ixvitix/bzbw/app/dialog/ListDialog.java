/*
 * Shows a centered single-choice list with left and right buttons. updata replaces the contents of
 * mData, the list MyAdapter reads, and refreshes the adapter. Tapping a row calls setA(1) on that
 * row's Ourbean and setA(2) on every other, then redraws, so getView marks only rows whose getA()
 * is 1 as selected. updata copies references, so the choice is written into the caller's own
 * Ourbean objects, where it can be read back.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvitix.bzbw.app.R;
import com.ixvitix.bzbw.app.activity.user.bean.Ourbean;
import com.ixvitix.bzbw.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {

	private TextView tv_true,tv_false;
	private Context mContext;
	private ListView listview;
	private MyAdapter myadapter;
	/**
	 * Created once in initView and only mutated afterwards, so the adapter never needs re-binding.
	 */
	private List<Ourbean> mData;


	public ListDialog(Context context) {
		super(context, R.style.AlertDialog1);
		mContext=context;
		initView();
	}
   
	private void initView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_listview, null);
		setContentView(v);
		setCancelable(true);
		Window dlgWin = getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		LayoutParams lp = dlgWin.getAttributes();
		int w = ScreenUtil.getScreenWidth(getContext()) * 3 / 4;
		lp.width = w;
		lp.height = LayoutParams.WRAP_CONTENT;
		dlgWin.setAttributes(lp);

		tv_true=(TextView) findViewById(R.id.tv_true);
		tv_false=(TextView) findViewById(R.id.tv_false);
		listview=(ListView) findViewById(R.id.listview);
		mData=new ArrayList<Ourbean>();
		myadapter=new MyAdapter();
		listview.setAdapter(myadapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every row is rewritten, not just the old and new choice, so exactly one row
				// holds 1 after a tap. Tapping position 1 of three rows leaves 2, 1, 2.
				for(int i=0;i<mData.size();i++){
					if(position==i){
						mData.get(i).setA(1);
					}else{
						mData.get(i).setA(2);
					}
				}
				myadapter.notifyDataSetChanged();
			}
        });
		
	}
	
	/**
	 * Neither button dismisses the dialog or reports the choice, so the listener reads the
	 * selection from the beans.
	 */
	public void setLeftListener(android.view.View.OnClickListener listener) {
		tv_true.setOnClickListener(listener);
	}
	public void setRightListener(android.view.View.OnClickListener listener) {
		tv_false.setOnClickListener(listener);
	}
	
	public void updata(List<Ourbean> list){
		// Clearing first makes each call replace the rows instead of appending. A null list throws
		// NullPointerException after mData has already been emptied.
		mData.clear();
		mData.addAll(list);
		myadapter.notifyDataSetChanged();
		
	}
	
    /**
     * An inner class, so it reads mData and mContext of the enclosing dialog directly.
     */
    class MyAdapter extends BaseAdapter{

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_listdialog, null);
			TextView tv = (TextView) view.findViewById(R.id.tv);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			tv.setText(mData.get(position).getS());
			// Any value other than 1 shows the row unselected.
			if(mData.get(position).getA()==1){
				img.setSelected(true);
			}else{
				img.setSelected(false);
			}
			return view;
		}
    	
    }
    
    
}
