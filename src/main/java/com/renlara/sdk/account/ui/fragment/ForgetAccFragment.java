/*
 * Fragment that inflates the forget-account layout, looked up by name; its creation hook is empty
 * and refresh only defers to the parent, so it holds no state.
 */
package com.renlara.sdk.account.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

public class ForgetAccFragment extends MelteviaFragment {


    public ForgetAccFragment(MelteviaFragmentActivity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater) {
        // Passing a null root means the layout's root parameters are not applied by a parent here.
        return mInflater.inflate(ResourceUtil.getLayoutId(getContext(),"cg_fragment_forget_acc"), null);
    }

    @Override
    public void onCreat(View view) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }
}
