package com.renlara.framework;

import android.content.Context;
import android.view.ViewGroup;

import com.renlara.widget.MelteviaFragment;
import com.renlara.widget.MelteviaFragmentManager;

/**
 * A window that shows MelteviaFragment pages in its container view (fragmentLayout()).
 */
public abstract class MelteviaFragmentActivity extends MelteviaActivity {
    private final MelteviaFragmentManager fragmentManager = new MelteviaFragmentManager();
    private int enterAnim, backEnterAnim;

    public MelteviaFragmentActivity(Context context) {
        super(context);
    }

    protected abstract MelteviaFragment createFragemnt(int index);

    /**
     * @return the id of the view that holds the pages
     */
    protected abstract int fragmentLayout();

    /**
     * Animations of a page coming in forward and coming back; the leaving page is hidden at once,
     * so the exit animations are not played.
     */
    public void setAnimRes(int enter, int exit, int backEnter, int backExit) {
        this.enterAnim = enter;
        this.backEnterAnim = backEnter;
    }

    public MelteviaFragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Opens page index on top of the current one.
     */
    public void proceeFragment(int index) {
        show(index, enterAnim);
    }

    /**
     * Drops every page and shows page index as if coming back.
     */
    public void clearTaskAndback(int index) {
        fragmentManager.clear();
        show(index, backEnterAnim);
    }

    public void clearTaskWithNoAnim(int index) {
        fragmentManager.clear();
        show(index, 0);
    }

    /**
     * @return the index of the page now shown, -1 when there was nothing to go back to
     */
    public int backFragment() {
        return fragmentManager.back(backEnterAnim);
    }

    private void show(int index, int anim) {
        fragmentManager.proceed((ViewGroup) findViewById(fragmentLayout()), createFragemnt(index), index, anim);
    }
}
