/*
 * Runs a purchase in two stages. MelteviaSDK.makeOrder first creates the order. On success, the
 * role and order fields are copied into a GameRoleBean and PayManager performs the payment. The
 * payment outcome goes to SDKHelper and also to ToutiaoEventHelper as a pay event. Null params and
 * order-creation failures are reported only to SDKHelper.
 */
package com.renlara.internal.helper;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.interfaces.PayCallBack;
import com.renlara.internal.interfaces.PayInterface;
import com.renlara.localbeans.PayResultBean;
import com.renlara.pay.manager.PayManager;
import com.renlara.sdk.utils.LogUtils;

public class PayHelper implements PayInterface {

    private static PayHelper instance;

    /**
     * Used for a null param and for payment failures, while order-creation failures pass through
     * the code given by makeOrder.
     */
    private static final int UNKNOWN_ERROR = 111101;

    public static PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    @Override
    public void pay(final Activity context, final PayParams param) {
        if (param == null) {
            // The pay way is 0 because there are no params to read one from.
            SDKHelper.payFail(0, UNKNOWN_ERROR, "param is null");
        } else {
            MelteviaSDK.makeOrder(context, param, new MakeOrderCallBack() {
                @Override
                public void makeOrderSuccess(final PayParams payParams) {
                    LogUtils.e("makeOrderSuccess " + payParams.toString());
                    GameRoleBean roleBean = new GameRoleBean();
                    roleBean.setGameZoneId(payParams.getRoleParams().getServerId());
                    roleBean.setRoleId(payParams.getRoleParams().getRoleId());
                    roleBean.setRoleName(payParams.getRoleParams().getRoleName());
                    // Parsed the same way as in GameEventHelper: "30" becomes 30, and a
                    // non-numeric level becomes -10000.
                    roleBean.setLevel(parseInteger(payParams.getRoleParams().getRoleLevel()));
                    roleBean.setVipLevel(payParams.getRoleParams().getVipLevel());
                    roleBean.setGameExt(payParams.getGameExInfo());
                    roleBean.setGameCoin(payParams.getShowCoin());
                    roleBean.setGameOrderId(payParams.getOrderId());
                    roleBean.setrExInfo(payParams.getRoleParams().getrExInfo());
                    roleBean.setProductName(payParams.getProductId());
                    LogUtils.e("makeOrderSuccess " + roleBean.getGameOrderId());

                    PayManager.getSingleton().pay(context, roleBean, new PayCallBack() {

                        @Override
                        public void payFinish(PayResultBean result) {
                            // Success is reported with the params returned by order creation, not
                            // the params first passed in.
                            SDKHelper.paySuccess(payParams);
                            ToutiaoEventHelper.getInstance(context).onEventPay(
                                    payParams.getVirtualCoinType() == null ? ""
                                            : payParams.getVirtualCoinType(),
                                    payParams.getProductName(),
                                    payParams.getProductId(),
                                    payParams.getCount(),
                                    "",
                                    "\uffe5",
                                    true,
                                    (int) Double.parseDouble(payParams.getMoney())
                            );
                        }

                        @Override
                        public void payFail(String msg) {
                            // The pay way comes from the original param, not from payParams.
                            SDKHelper.payFail(param.getPayWay(), UNKNOWN_ERROR, msg);
                            ToutiaoEventHelper.getInstance(context).onEventPay(
                                    payParams.getVirtualCoinType(),
                                    payParams.getProductName(),
                                    payParams.getProductId(),
                                    payParams.getCount(),
                                    "",
                                    "\uffe5",
                                    false,
                                    (int) Double.parseDouble(payParams.getMoney())
                            );
                        }
                    });
                }

                @Override
                public void makeOrderFail(int payWay, int code, String msg) {
                    // The code and message come from the order callback, but its payWay argument
                    // is replaced by the original param's pay way.
                    SDKHelper.payFail(param.getPayWay(), code, msg);
                }
            });
        }
    }

    /**
     * Returns the parsed value, or -10000 when parsing throws, and logs every result at error
     * level.
     */
    private int parseInteger(String intStr) {
        int ret = -10000;
        try {
            ret = Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PocketSDK", e.getMessage());
        }
        Log.e("PocketSDK", "parseInteger=" + ret);
        return ret;
    }
}
