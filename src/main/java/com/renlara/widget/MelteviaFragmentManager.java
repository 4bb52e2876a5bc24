package com.renlara.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;

/**
 * The page stack of a window: each page's view sits in the container, only the top one visible.
 * Pages are tagged String.valueOf(index).
 */
public class MelteviaFragmentManager {
    private final LinkedList<MelteviaFragment> stack = new LinkedList<>();
    private ViewGroup container;

    public MelteviaFragment findFragmentByTag(String tag) {
        for (MelteviaFragment fragment : stack) {
            if (fragment.tag.equals(tag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Hides the top page and shows fragment on top of it.
     */
    public void proceed(ViewGroup container, MelteviaFragment fragment, int index, int enterAnim) {
        if (fragment == null) {
            return;
        }
        this.container = container;
        if (!stack.isEmpty()) {
            stack.getLast().rootView.setVisibility(View.GONE);
        }
        fragment.tag = String.valueOf(index);
        fragment.rootView = fragment.onCreateView(LayoutInflater.from(container.getContext()));
        container.addView(fragment.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stack.add(fragment);
        animate(fragment.rootView, enterAnim);
        fragment.onCreat(fragment.rootView);
        fragment.onRefresh();
    }

    /**
     * Removes every page.
     */
    public void clear() {
        for (MelteviaFragment fragment : stack) {
            container.removeView(fragment.rootView);
        }
        stack.clear();
    }

    /**
     * Removes the top page and shows the one below it again.
     *
     * @return the index of the page now shown, -1 when there is no page below the top one
     */
    public int back(int backEnterAnim) {
        if (stack.size() <= 1) {
            return -1;
        }
        container.removeView(stack.removeLast().rootView);
        MelteviaFragment fragment = stack.getLast();
        fragment.rootView.setVisibility(View.VISIBLE);
        animate(fragment.rootView, backEnterAnim);
        fragment.onRefresh();
        return Integer.parseInt(fragment.tag);
    }

    private static void animate(View view, int anim) {
        if (anim != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), anim));
        }
    }
}
