/*
 * Hosts the personal center as a page stack: createFragemnt maps the index constants to pages, and
 * CenterFragment's buttons push them with proceeFragment. Back pops one page and closes the window
 * when backFragment reports -1; close turns the static change flags into one code for the
 * IOpenPersonalCenterCallBack, clears the flags and dismisses. Because the flags are static they
 * are shared with whatever sets them, and they are cleared both when the window is created and
 * when it closes.
 */
package com.renlara.sdk.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.router.service.IOpenPersonalCenterCallBack;
import com.renlara.sdk.account.ui.fragment.BindAccountFragment2;
import com.renlara.sdk.account.ui.fragment.BindMainFragment2;
import com.renlara.sdk.account.ui.fragment.ForgetAccFragment;
import com.renlara.sdk.account.ui.fragment.VertifyFragment;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

/**
 * 个人中心: the main page (index 1) leads to phone bind, real-name, third-party binds, forgotten
 * account and account switch. The fragments record a change in the static flags; on close the
 * callback gets 0 for real-name done, 3 for a phone bound, -1 for no change.
 */
public class AccountManagerFragmentActivity extends MelteviaFragmentActivity {

    /**
     * Static, so any class can set it directly; close reads the type only while this is true.
     */
    public static boolean isAccountChange = false;

    /**
     * 0 real-name done, 1 phone bound (reported as 3).
     */
    public static int accountChangeType = -1;

    /**
     * Indexes for clearTaskWithNoAnim and proceeFragment; createFragemnt returns null for any
     * other value.
     */
    private static final int FRAGMENT_MAIN = 1;
    private static final int FRAGMENT_BIND_PHONE = 2;
    private static final int FRAGMENT_VERTIFY = 3;
    private static final int FRAGMENT_BIND_ACCOUNT = 4;
    private static final int FRAGMENT_FORGET_ACC = 5;

    /**
     * Called on every close, with no null check, so it must be set.
     */
    private IOpenPersonalCenterCallBack callBack;
    private RelativeLayout layout_back;
    private RelativeLayout layout_close;
    private TextView txt_title;

    /**
     * Set as view tags; both onClick methods switch on the tag, so every clickable view wired to
     * them needs one.
     */
    private enum Buttons {
        LAYOUT_BACK, LAYOUT_CLOSE, BTN_BIND_PHONE, BTN_VERTIFY, BTN_BIND_ACCOUNT, BTN_FORGET_ACC, BTN_SWITCH_ACCOUNT
    }

    public AccountManagerFragmentActivity(Context context, IOpenPersonalCenterCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    public static void createAndShow(Activity activity, IOpenPersonalCenterCallBack callBack) {
        // The given activity serves as the window's context.
        new AccountManagerFragmentActivity(activity, callBack).show();
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        // Cleared on creation so a change left from an earlier opening cannot leak into this one's
        // code.
        isAccountChange = false;
        accountChangeType = -1;
        clearTaskWithNoAnim(FRAGMENT_MAIN);
    }

    @Override
    protected MelteviaFragment createFragemnt(int index) {
        // Stays null for an unknown index.
        MelteviaFragment fragment = null;
        switch (index) {
            case FRAGMENT_MAIN:
                fragment = new CenterFragment(this);
                break;
            case FRAGMENT_BIND_PHONE:
                fragment = new BindMainFragment2(this);
                break;
            case FRAGMENT_VERTIFY:
                fragment = new VertifyFragment(this);
                break;
            case FRAGMENT_BIND_ACCOUNT:
                fragment = new BindAccountFragment2(this);
                break;
            case FRAGMENT_FORGET_ACC:
                fragment = new ForgetAccFragment(this);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    protected int fragmentLayout() {
        return ResourceUtil.getId(context, "layout_fragment");
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_account_manager");
    }

    @Override
    protected void initView() {
        txt_title = (TextView) findViewById(ResourceUtil.getId(context, "txt_title"));
        layout_back = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_back"));
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        layout_back.setTag(Buttons.LAYOUT_BACK);
        layout_close.setTag(Buttons.LAYOUT_CLOSE);
        layout_back.setOnClickListener(this);
        layout_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Switching on a null tag throws NullPointerException, so only tagged views may reach this
        // handler.
        switch ((Buttons) v.getTag()) {
            case LAYOUT_BACK:
                // When backFragment returns -1, back behaves like the close button.
                if (backFragment() == -1) {
                    close();
                }
                break;
            case LAYOUT_CLOSE:
                close();
                break;
            default:
                break;
        }
    }

    public void changeTitleName(String name) {
        txt_title.setText(name);
    }

    private void close() {
        int code = -1;
        if (isAccountChange) {
            // Type 1 is sent as 3, any other value as is: a phone bind (1) gives 3, real-name (0)
            // gives 0, and a change with type still -1 gives -1.
            code = accountChangeType == 1 ? 3 : accountChangeType;
        }
        // Cleared before dismiss and the callback, so the callback already sees reset flags.
        isAccountChange = false;
        accountChangeType = -1;
        dismiss();
        callBack.onSuccess(code);
    }

    /**
     * 个人中心首页
     */
    private static class CenterFragment extends MelteviaFragment {

        CenterFragment(MelteviaFragmentActivity activity) {
            super(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater) {
            return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_fragment_account_center"), null);
        }

        @Override
        public void onCreat(View view) {
            super.onCreat(view);
            TextView name = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "txt_user_name"));
            // The logged-in user's name is read once, when the page is built.
            name.setText(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserName());
            setButton(view, "btn_bind_phone", Buttons.BTN_BIND_PHONE);
            setButton(view, "btn_vertify", Buttons.BTN_VERTIFY);
            setButton(view, "btn_bind_account", Buttons.BTN_BIND_ACCOUNT);
            setButton(view, "btn_forget_acc", Buttons.BTN_FORGET_ACC);
            setButton(view, "btn_switch_account", Buttons.BTN_SWITCH_ACCOUNT);
            // Set on creation and again in onRefresh, because the forgotten-account branch changes
            // the title before leaving this page.
            changeTitle();
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            changeTitle();
        }

        private void setButton(View view, String id, Buttons tag) {
            View button = view.findViewById(ResourceUtil.getId(getContext(), id));
            // The tag identifies the button in this fragment's onClick, which receives the click.
            button.setTag(tag);
            button.setOnClickListener(this);
        }

        private void changeTitle() {
            ((AccountManagerFragmentActivity) activity).changeTitleName(
                    ResourceUtil.getString(getContext(), "txt_personal_center"));
        }

        @Override
        public void onClick(View v) {
            // The activity's back and close views listen to the activity, so their tags do not
            // arrive here.
            switch ((Buttons) v.getTag()) {
                case BTN_BIND_PHONE:
                    proceeFragment(FRAGMENT_BIND_PHONE);
                    break;
                case BTN_VERTIFY:
                    proceeFragment(FRAGMENT_VERTIFY);
                    break;
                case BTN_BIND_ACCOUNT:
                    proceeFragment(FRAGMENT_BIND_ACCOUNT);
                    break;
                // Only this branch sets a title before pushing; the other pages are pushed with
                // the title left as is here.
                case BTN_FORGET_ACC:
                    ((AccountManagerFragmentActivity) activity).changeTitleName(
                            ResourceUtil.getString(getContext(), "txt_forget_acc"));
                    proceeFragment(FRAGMENT_FORGET_ACC);
                    break;
                case BTN_SWITCH_ACCOUNT:
                    // This path skips close, so callBack is not called and the change flags keep
                    // their values until the next onCreate.
                    activity.dismiss();
                    // Login state is cleared before the switch callback runs.
                    SDKFunctionHelper.getInstance().setLogin(false);
                    CallBackHelper.doSwitch();
                    break;
                default:
                    break;
            }
        }
    }
}
