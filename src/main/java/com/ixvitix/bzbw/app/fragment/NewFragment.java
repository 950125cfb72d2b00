package com.ixvitix.bzbw.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitix.bzbw.app.R;

/** Tab "最新揭晓" of MainActivity (AppConfig.MAIN_TAB_FRAGMENTS); its page is not written yet. */
public class NewFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_new, null);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
