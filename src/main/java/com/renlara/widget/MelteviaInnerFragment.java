package com.renlara.widget;

import android.view.ViewGroup;

import com.renlara.framework.MelteviaFragmentActivity;

/**
 * A page that hosts child pages in its own container (fragmentLayout()).
 */
public abstract class MelteviaInnerFragment extends MelteviaFragment {
    private final MelteviaFragmentManager fragmentManager = new MelteviaFragmentManager();

    public MelteviaInnerFragment(MelteviaFragmentActivity activity) {
        super(activity);
    }

    protected abstract MelteviaFragment createFragemnt(int index);

    /**
     * @return the id of the view that holds the child pages
     */
    protected abstract int fragmentLayout();

    @Override
    public void proceeFragment(int index) {
        fragmentManager.proceed((ViewGroup) findViewById(fragmentLayout()), createFragemnt(index), index, 0);
    }
}
