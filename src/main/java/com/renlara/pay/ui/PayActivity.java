/*
 * Runs the pay flow as a window that swaps fragments. onCreate reads the pay channels from
 * Road7PaySDKPlatform and opens the first one through showPayChannel. showPayChannel stores that
 * choice on the platform and picks a fragment id from the channel's showMethod and
 * showProductList. checkProceed records the id and chooses how to switch, and createFragemnt
 * builds the fragment for an id. The back and close buttons, told apart by enum tags, report
 * failure or success to CallBackHelper before dismissing. createAndShow registers the instance
 * with GetPayActivityHelper so other windows can dismiss it.
 */
package com.renlara.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.localbeans.PayResultBean;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayBean;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.helper.GetPayActivityHelper;
import com.renlara.pay.helper.PayHelper;
import com.renlara.pay.ui.fragment.InternalPayFragment;
import com.renlara.pay.ui.fragment.PayCardFragment;
import com.renlara.pay.ui.fragment.PayCardMianFragment;
import com.renlara.pay.ui.fragment.PayCardWebFragment;
import com.renlara.pay.ui.fragment.PayConfirmChangeFragment;
import com.renlara.pay.ui.fragment.PayConfirmFragment;
import com.renlara.pay.ui.fragment.PayContentFragment;
import com.renlara.pay.ui.fragment.PayGoodsListFragment;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.util.ConstantUtil;
import com.renlara.widget.MelteviaFragment;

import java.util.List;

public class PayActivity extends MelteviaFragmentActivity {

    /**
     * Static, so it is shared across instances. Close reads it to choose the success or failure
     * callback; nothing in this class sets it.
     */
    public static boolean payStatus = false;
    private RelativeLayout layout_back;
    private RelativeLayout layout_close;
    private List<PayChannelBean> payChannelList;
    private PayChannelBean selectPayChannel;


    private final String LAYOUT_BACK = "layout_back";
    private final String LAYOUT_CLOSE = "layout_close";
    private final String LIST_SELECT = "list_select";
    private final String LAYOUT_LEFT = "layout_left";
    private final String TV_PAY_CLOSE = "tv_pay_close";

    private PayBean payBean;

    public final int PAY_MAIN = 0;
    public final int SELECT_CARD = 1;
    public final int PAY_CARD = 2;


    private enum Buttons {
        LAYOUT_BACK, LAYOUT_CLOSE
    }

    /**
     * Holds the last id passed to checkProceed. The back handler looks up the fragment tagged with
     * this id's string form.
     */
    private int currentFragment = PAY_MAIN;

    /**
     * 卡类支付选择页
     */
    private final int  FRAGMENT_SUQERAD = 1;
    /**
     * 序列号支付页
     */
    private final int  FRAGMENT_SERIAL_PIN = 2;
    /**
     * 简单内容支付页
     */
    private final int  FRAGMENT_CONTENT = 3;
    /**
     * webview支付页
     */
    private final int  FRAGMENT_WEB = 4;
    /**
     * 确认支付页
     */
    private final int  FRAGMENT_CONFIRM = 5;
    /**
     * 确认兑换支付页
     */
    private final int  FRAGMENT_CONFIRM_CHANGE = 6;

    /**
     * 列表支付页
     */
    private final int  FRAGMENT_GOODS_LIST = 8;
    /**
     * 游戏内支付页
     */
    private final int  FRAGMENT_INTERNAL = 9;



    public PayActivity(Context context, PayBean payBean) {
        super(context);
        this.payBean = payBean;
        // Passes four animation resources, looked up by name, to the base class for forward and
        // back fragment transitions.
        setAnimRes(ResourceUtil.getAnimId(context, "anim_enter_1"), ResourceUtil.getAnimId(context, "anim_exit_1"), ResourceUtil.getAnimId(context, "back_enter_1"), ResourceUtil.getAnimId(context, "back_exit_1"));
    }

    public static PayActivity createAndShow(Context context, PayBean payBean) {

        PayActivity payActivity = new PayActivity(context, payBean);
        //放入静态变量 以便跨模块调用
        GetPayActivityHelper.getInstance(context).setPayActivity(payActivity);
        payActivity.show();
        return payActivity;
    }

    @Override
    protected void onCreate(View windowView) {
        super.onCreate(windowView);

        LogUtils.e("onCreate");

        //获取后台返回的支付方式
        payChannelList = Road7PaySDKPlatform.getInstance().getPayChannelBeanList();
        // With no channels no fragment is shown, and only back and close remain usable. The first
        // channel is opened with position -1, which means switch with no animation.
        if (payChannelList.size() != 0) {
            PayChannelBean payChannelBean = payChannelList.get(0);
            showPayChannel(-1, payChannelBean);
        }

        // This runs after showPayChannel, so the first fragment is requested before the back and
        // close buttons are wired up.
        initView();

    }

    // 业务逻辑处理
    private void processFragment(int position, PayChannelBean payChannelBean) {

        LogUtils.e("position ====" + position);

        // Maps showMethod to a fragment: "5" confirm-exchange, "3" in-game pay, "1" and "2" both
        // serial/PIN, and "6" simple content. "0" and any unknown value show nothing.
        switch (payChannelBean.getShowMethod()) {
            case "5":
                checkProceed(position, FRAGMENT_CONFIRM_CHANGE);
                break;

            case "3":
                checkProceed(position, FRAGMENT_INTERNAL);
                break;

            case "1":
                checkProceed(position, FRAGMENT_SERIAL_PIN);
                break;

            case "2":
                checkProceed(position, FRAGMENT_SERIAL_PIN);
                break;

            case "4":
                if (payChannelBean.getNodes().size() == 0) {
                    Toast.makeText(context, "Server Pay way configuration is wrong!", Toast.LENGTH_SHORT).show();
                } else if (payChannelBean.getNodes().size() == 1) {
                    // With exactly one node, that node goes back through showPayChannel, so it
                    // becomes the stored selection in place of the parent.
                    showPayChannel(position, payChannelBean.getNodes().get(0));
                } else {
                    checkProceed(position, FRAGMENT_SUQERAD);
                }
                break;
            case "6":
                checkProceed(position, FRAGMENT_CONTENT);
                break;
            case "0":
            default:

                break;
        }
    }


    /**
     * @param position -1000 为默认跳转
     * @param payChannelBean  选择的支付参数
     */
    public void showPayChannel(int position, PayChannelBean payChannelBean) {
        //保存选择的支付方式 参数为支付时候使用
        Road7PaySDKPlatform.getInstance().setPayChannelBean(payChannelBean);
        //目前用于通用调起支付使用
        selectPayChannel = payChannelBean;
        // showMethod "4" is settled here, before the product-list check. A grouped channel
        // therefore always leads to the card-selection page or the error toast, and never to the
        // goods list.
        if (selectPayChannel.getShowMethod().equals("4")) {
            if (payChannelBean.getNodes().size() == 0) {
                Toast.makeText(context, "Server Pay way configuration is wrong!", Toast.LENGTH_SHORT).show();
            } else {
                checkProceed(position, FRAGMENT_SUQERAD);
            }
            return;
        }

        // A -1000 position forces the product-list flag off. For example, a channel with
        // showProductList 1 opened with -1000 is set to 0 and goes straight to processFragment.
        if (position == -1000) {
            selectPayChannel.setShowProductList(0);
        }

        // Values of showProductList other than 0 and 1 show no fragment.
        if (selectPayChannel.getShowProductList() == 0) {
            processFragment(position, payChannelBean);
        } else if (selectPayChannel.getShowProductList() == 1) {
            // 列表支付
            checkProceed(position, FRAGMENT_GOODS_LIST);
        }
    }

    /**
     * 确认fragment的切换
     *
     * @param position     -1 为无动画清空后显示  100 为新增传入的fragment  其他为清空后返回显示
     * @param typeFragment 传入的fragment
     */
    private void checkProceed(int position, int typeFragment) {
        //当前所在的fragment
        currentFragment = typeFragment;

        // 100 adds the fragment on top of the current stack, -1 clears without animation, and any
        // other position clears with the back transition. currentFragment is updated before this
        // choice in all three cases.
        if (position == 100) {
            proceeFragment(typeFragment);
        } else {

            LogUtils.e("typeFragment ==========" + typeFragment);
            if (position == -1) {
                clearTaskWithNoAnim(typeFragment);
            } else {
                clearTaskAndback(typeFragment);
            }
        }
    }

    /**
     * The selected channel's code decides the outcome handling. For channel "21", success just
     * dismisses and failure shows nothing. For other channels, a visitor whose bind state is not 1
     * gets the two-button upgrade tip, while everyone else gets a single-button dialog that closes
     * the window.
     */
    private void sendPay(String gameExt) {
        PayHelper.getInstance().startPay(getActivity(), gameExt, selectPayChannel, new PayHelper.HelperPayCallBack() {
            @Override
            public void paySuccess() {
                if (!selectPayChannel.getChannel().equals("21")) {
                    String title = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_buy_success"));
                    if (SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserType() == ConstantUtil.USER_TYPE_VISTOR && SDKFunctionHelper.getInstance().getResponse().getUserInfo().getBindState() != 1) {
                        String description = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_tourist_update_tips"));
                        showDoubleBtnDialog(title, description);
                    } else {
                        String description = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_buy_success_tip"));
                        showSingleBtnDialog(true, title, description);
                    }
                } else {
                    dismiss();
                }
            }

            @Override
            public void payFail(int code, String errorMsg) {
                //充值停留在当前页面处理支付错误信息
                if (!selectPayChannel.getChannel().equals("21")) {
                    String title = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_buy_fail"));
                    // The message resource name is built from the code; for example, code 3 looks
                    // up "net_error_3".
                    String description = getContext().getString(ResourceUtil.getStringId(getContext(), "net_error_" + code));
                    showSingleBtnDialog(false, title, description);
                }
            }
        });
    }

    /**
     * With isClose false, confirming only closes the dialog, so the user stays on the current pay
     * page after a failure.
     */
    private void showSingleBtnDialog(final boolean isClose, String title, String description) {
        String btnDes = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_confirm"));
        AlertDialogActivity.createAndShow(title, description, btnDes, new SingleBtnCallBack() {
            @Override
            public void confirm() {
                if (isClose) {
                    dismiss();
                }
            }
        });
    }

    private void showDoubleBtnDialog(String title, String description) {
        String cancelBtnDes = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_cancel"));
        String confirmBtnDes = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_confirm"));
        // Both buttons dismiss the pay window, so cancel and confirm end the flow the same way.
        AlertDialogActivity.createAndShow(title, description, cancelBtnDes, confirmBtnDes, new DoubleBtnCallBack() {
            @Override
            public void confirm() {
                dismiss();
            }

            @Override
            public void cancel() {
                dismiss();
            }
        });
    }

    /**
     * Hides the left panel and shows the "pay not open" text in its place.
     */
    private void payCloseShow() {
        RelativeLayout layout_left = (RelativeLayout) findViewById(ResourceUtil.getId(context, LAYOUT_LEFT));
        TextView mClosePayTv = (TextView) findViewById(ResourceUtil.getId(context, TV_PAY_CLOSE));

        layout_left.setVisibility(View.INVISIBLE);
        mClosePayTv.setVisibility(View.VISIBLE);
        mClosePayTv.setText(ResourceUtil.getStringId(context, "txt_pay_not_open"));
    }

    @Override
    protected MelteviaFragment createFragemnt(int index) {

        // Stays null for any id with no case, such as 7 or PAY_MAIN's 0.
        MelteviaFragment fragment = null;
        switch (index) {
            case FRAGMENT_SUQERAD:
                fragment = new PayCardMianFragment(this);
                break;
            case FRAGMENT_SERIAL_PIN:
                fragment = new PayCardFragment(this);
                break;
            case FRAGMENT_CONTENT:
                fragment = new PayContentFragment(this);
                break;
            case FRAGMENT_WEB:

                fragment = new PayCardWebFragment(this);
                break;
            case FRAGMENT_CONFIRM:
                fragment = new PayConfirmFragment(this);
                break;
            case FRAGMENT_CONFIRM_CHANGE:
                fragment = new PayConfirmChangeFragment(this);
                break;
            case FRAGMENT_GOODS_LIST:
                fragment = new PayGoodsListFragment(this);
                break;

            case FRAGMENT_INTERNAL:
                fragment = new InternalPayFragment(this);
                break;

            default:
                break;
        }
        return fragment;
    }

    @Override
    protected int fragmentLayout() {
        // Fragments are placed inside the view with id "layout_right".
        return ResourceUtil.getId(context, "layout_right");
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_pay");
    }

    @Override
    protected void click(View v) {
        // The tag is cast to Buttons, so every view routed here must carry a Buttons tag from
        // initView. Any other tag throws ClassCastException, and a null tag throws
        // NullPointerException in the switch.
        switch ((Buttons) v.getTag()) {
            case LAYOUT_BACK:
                //点击后退按钮 查看当前是否有fragment 有的情况下执行back无fragment 执行finished
                MelteviaFragment fragment = getFragmentManager().findFragmentByTag(String.valueOf(currentFragment));

                if (fragment != null) {
                    int backFlag = backFragment();
                    // A return of -1 from backFragment ends the flow: failure is reported and the
                    // window closes.
                    if (backFlag == -1) {

                        CallBackHelper.payFail("pay fail");
                        dismiss();

                    }
                } else {
                    CallBackHelper.payFail("pay fail");
                    dismiss();
                }

                break;
            case LAYOUT_CLOSE:
                if (payStatus) {
                    CallBackHelper.paySuccess(new PayResultBean());
                } else {
                    CallBackHelper.payFail("支付失败");
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        layout_back = (RelativeLayout) findViewById(ResourceUtil.getId(context, LAYOUT_BACK));
        layout_close = (RelativeLayout) findViewById(ResourceUtil.getId(context, LAYOUT_CLOSE));

        LogUtils.e("initView");

        // The tags are what click() switches on. The back button starts hidden, so at first only
        // close is visible.
        layout_back.setTag(Buttons.LAYOUT_BACK);
        layout_close.setTag(Buttons.LAYOUT_CLOSE);
        layout_back.setOnTouchListener(this);
        layout_back.setVisibility(View.GONE);
        layout_close.setOnTouchListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns the host context as the Activity; sendPay passes this to PayHelper.
     */
    public Activity getActivity() {
        return context;
    }

    /**
     * Returns the channel most recently stored by showPayChannel, or null if none has been chosen
     * yet.
     */
    public PayChannelBean getSelectPayChannel() {
        return selectPayChannel;
    }
}
