/*
 * Hosts the bind-phone flow as an inner container inside the account manager activity. On creation
 * it sets the title and asks the base class to show page 1, which createFragemnt maps to a
 * BindFragmentOne given this container as its parent.
 */
package com.renlara.sdk.account.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;
import com.renlara.widget.MelteviaInnerFragment;

public class BindMainFragment2 extends MelteviaInnerFragment {

	@Override
	protected MelteviaFragment createFragemnt(int index) {
		MelteviaFragment fragment = null;
		// Index 1 is the only page. Any other index returns null.
		switch (index) {
		case 1:
			fragment = new BindFragmentOne(activity, this);
			break;
		default:
			break;
		}
		return fragment;
	}

	@Override
	protected int fragmentLayout() {
		// Id of the view inside cg_fragment_bind_main2 that holds the child page.
		return ResourceUtil.getId(getContext(), "bind_fragment");
	}

	public BindMainFragment2(MelteviaFragmentActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater from) {
		View view = from.inflate(
				ResourceUtil.getLayoutId(getContext(), "cg_fragment_bind_main2"),
				null);
		return view;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		changeTitle();
	}

	@Override
	public void onCreat(View view) {
		super.onCreat(view);
		changeTitle();
		// Comes after super.onCreat so the container layout exists before the first page is placed
		// in it.
		proceeFragment(1);
	}

	private void changeTitle() {
		AccountManagerFragmentActivity fragmentActivity = (AccountManagerFragmentActivity) activity;
		fragmentActivity.changeTitleName(getContext().getString(
				ResourceUtil.getStringId(getContext(), "txt_title_bind_phone")));
	}

}
