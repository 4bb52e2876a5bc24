package com.renlara.lzsc.wxapi;

/**
 * functions:微信支付成功后开发者调回界面
 */

public class WXPayEntryActivity extends com.renlara.pay.wxapi.WXPayEntryActivity {

}
