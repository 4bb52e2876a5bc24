package com.renlara.manager;

import android.graphics.Bitmap;

import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.PayResultBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.netbeans.InitConfigBean;
import com.renlara.netbeans.NoticeBean;

import java.util.List;

/**
 * functions:返回对象管理类，直接单例模式，全局获取
 */

public class Response {

    /**
     * This holds the latest result of each kind for global lookup. Every field stays null until
     * its setter runs, and each setter replaces the previous value.
     */
    private static Response instance = null;
    //支付字符串
    private String orderInfo;
    //返回图片
    private Bitmap img;
    //支付返回信息
    private PayResultBean payResultBean;
    //返回用户信息
    private UserInfo userInfo;
    //返回网络集合
    private NetParamsBean netParamsBean;
    //返回初始化配置信息
    private InitConfigBean initConfigBean;
    //返回游戏提交角色信息
    private GameRoleBean gameRoleBean;
    //返回公告信息
    private List<NoticeBean> noticeBeanList;

    //返回token
    private String token;

    /**
     * 获取支付字符串信息
     * @return String
     */
    public String getOrderInfo() {
        // This returns null until setOrderInfo has been called.
        return orderInfo;
    }

    /**
     * 设置SDK支付字符串
     * @param orderInfo String
     */
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * 单例模式，初始化获取
     * @return Response
     */
    public static Response getInstance(){
        // The instance is created on first call. All callers share it and every value stored in
        // it.
        if (instance == null){
            instance = new Response();
        }
        return instance;
    }

    /**
     * 获取设置的图片
     * @return Bitmap
     */
    public Bitmap getImg() {
        return img;
    }

    /**
     * 设置图片
     * @param img Bitmap
     */
    public void setImg(Bitmap img) {
        // The bitmap is kept by reference, so it stays reachable for as long as this singleton
        // holds it. Passing null releases it.
        this.img = img;
    }

    /**
     * 获取支付返回信息
     * @return PayResultBean
     */
    public PayResultBean getPayResultBean() {
        return payResultBean;
    }

    /**
     * 设置支付返回信息
     * @param payResultBean PayResultBean
     */
    public void setPayResultBean(PayResultBean payResultBean) {
        this.payResultBean = payResultBean;
    }

    /**
     * 获取Token信息
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置Token
     * @param token String
     */
    public void setToken(String token) {
        // Each call overwrites the token, and getToken returns null until one is set.
        this.token = token;
    }

    /**
     * 获取返回的用户信息
     * @return UserInfo
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 保存用户信息
     * @param userInfo UserInfo
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取网络参数信息
     * @return NetParamsBean
     */
    public NetParamsBean getNetParamsBean() {
        return netParamsBean;
    }

    /**
     * 设置网络参数信息
     * @param netParamsBean NetParamsBean
     */
    public void setNetParamsBean(NetParamsBean netParamsBean) {
        this.netParamsBean = netParamsBean;
    }

    /**
     * 获取初始化返回信息
     * @return InitConfigBean
     */
    public InitConfigBean getInitConfigBean() {
        return initConfigBean;
    }

    /**
     * 设置初始化返回信息
     * @param initConfigBean InitConfigBean
     */
    public void setInitConfigBean(InitConfigBean initConfigBean) {
        this.initConfigBean = initConfigBean;
    }

    /**
     * 获取游戏方上传的角色信息
     * @return GameRoleBean
     */
    public GameRoleBean getGameRoleBean() {
        return gameRoleBean;
    }

    /**
     * 更新游戏方上传的角色信息
     * @param gameRoleBean GameRoleBean
     */
    public void setGameRoleBean(GameRoleBean gameRoleBean) {
        this.gameRoleBean = gameRoleBean;
    }

    /**
     * 获取公告信息集合
     * @return List<NoticeBean>
     */
    public List<NoticeBean> getNoticeBeanList() {
        return noticeBeanList;
    }

    public void setNoticeBeanList(List<NoticeBean> noticeBeanList) {
        // The list is stored as given, not copied. Later changes the caller makes to it show up in
        // getNoticeBeanList.
        this.noticeBeanList = noticeBeanList;
    }
}
