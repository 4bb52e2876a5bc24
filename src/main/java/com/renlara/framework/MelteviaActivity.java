package com.renlara.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * An SDK screen: a dialog window over the game's Activity, not an Android Activity.
 * The constructor inflates createView() and runs initView(), so the views exist right after
 * construction; show() puts the window up and then calls onCreate(root).
 */
public abstract class MelteviaActivity implements View.OnTouchListener, View.OnClickListener {
    protected Activity context;
    private final Dialog dialog;
    private final View contentView;

    public MelteviaActivity(Context context) {
        this.context = (Activity) context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // inflated for the window's content frame, so the layout keeps its own size, centred over the game
        contentView = LayoutInflater.from(context).inflate(createView(), (ViewGroup) dialog.findViewById(android.R.id.content), false);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.CENTER;
        dialog.setContentView(contentView, contentView.getLayoutParams());
        // a window closes through its own buttons only
        dialog.setCancelable(false);
        initView();
    }

    /**
     * @return the layout id of the window
     */
    protected abstract int createView();

    protected void initView() {
    }

    protected void onCreate(View contentView) {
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

    public void show() {
        dialog.show();
        onCreate(contentView);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Closes this window and shows the next one.
     */
    public void jumpToActivity(MelteviaActivity next) {
        dismiss();
        next.show();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
