package com.renlara.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.renlara.framework.MelteviaFragmentActivity;

/**
 * A page shown inside a MelteviaFragmentActivity (or inside a MelteviaInnerFragment when one is
 * given). Its host inflates onCreateView, then calls onCreat(view) and onRefresh(); onRefresh runs
 * again whenever the page is shown again.
 */
public abstract class MelteviaFragment implements View.OnTouchListener, View.OnClickListener {
    protected MelteviaFragmentActivity activity;
    private MelteviaInnerFragment innerFragment;
    View rootView;
    String tag;

    public MelteviaFragment(MelteviaFragmentActivity activity) {
        this.activity = activity;
    }

    public MelteviaFragment(MelteviaFragmentActivity activity, MelteviaInnerFragment innerFragment) {
        this(activity);
        this.innerFragment = innerFragment;
    }

    public abstract View onCreateView(LayoutInflater inflater);

    public void onCreat(View view) {
    }

    public void onRefresh() {
    }

    /**
     * Called on ACTION_UP for views that have this as their OnTouchListener.
     */
    protected void click(View view) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            click(view);
        }
        return true;
    }

    public Context getContext() {
        return activity.getContext();
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens page index in the inner fragment when there is one, else in the activity.
     */
    public void proceeFragment(int index) {
        if (innerFragment != null) {
            innerFragment.proceeFragment(index);
        } else {
            activity.proceeFragment(index);
        }
    }

    public void clearTaskAndback(int index) {
        if (innerFragment != null) {
            innerFragment.clearTaskAndback(index);
        } else {
            activity.clearTaskAndback(index);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }
}
