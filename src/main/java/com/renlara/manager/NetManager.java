package com.renlara.manager;

import com.renlara.SDKFunctionHelper;
import com.renlara.net.HttpNetWork;

import java.util.Map;

/**
 * functions:网络请求处理类
 */

public class NetManager implements HttpNetWork.HttpConnectionCallback {

    //当前实例
    private static NetManager instance;
    /**
     * 单例模式，获取NetManager
     * @return NetManager
     */
    public static NetManager getInstance(){
        // Only one instance exists, so every caller shares the stop flag below.
        if (instance == null){
            instance = new NetManager();
        }
        return instance;
    }



    //停止标示
    private boolean isStop = false;

    /**
     * GET网络请求
     * @param url String 提交地址
     * @param params Map<String, Object> 提交参数集合，key-value类型
     * @param connectionCallback HttpNetWork.HttpConnectionCallback 请求完成后回调
     */
    public void doGet(String url, Map<String, Object> params, HttpNetWork.HttpConnectionCallback connectionCallback){
        // Each new request clears any earlier stopNet. After that, isStoped reports true only
        // until the next doGet, doPost or doPostWithoutDialog.
        isStop = false;
        HttpNetWork.asyncConnect(url, params, HttpNetWork.HttpMethod.GET, connectionCallback);
    }

    /**
     * POST网络请求
     * @param url String 提交地址
     * @param params Map<String, Object> 提交参数集合，key-value类型
     * @param connectionCallback HttpNetWork.HttpConnectionCallback 请求完成后回调
     */
    public void doPost(String url, Map<String, Object> params, HttpNetWork.HttpConnectionCallback connectionCallback){
        isStop = false;
        HttpNetWork.asyncConnect(url, params, HttpNetWork.HttpMethod.POST, connectionCallback);
    }

    /**
     * POST网络请求，不显示加载框
     * @param url String 提交地址
     * @param params Map<String, Object> 提交参数集合，key-value类型
     * @param connectionCallback HttpNetWork.HttpConnectionCallback 请求完成后回调
     */
    public void doPostWithoutDialog(String url, Map<String, Object> params, HttpNetWork.HttpConnectionCallback connectionCallback){
        isStop = false;
        HttpNetWork.asyncConnectWithoutDialog(url, params, HttpNetWork.HttpMethod.POST, connectionCallback);
    }

    /**
     * POST网络请求添加公共参数信息
     * @param params Map<String, Object> 需要添加参数信息
     * @return Map<String, Object>
     */
    private Map<String, Object> joinPublic(Map<String, Object> params){
        //TODO 处理公共参数
        return params;
    }

    /**
     * get请求串或者POST网络地址
     * @return String
     */
    public String getUrlHead() {
        // The address is read from the config on each call rather than cached, so it always
        // reflects the current config bean.
        return SDKFunctionHelper.getInstance().getConfigBean().getGameUrl();
    }

    @Override
    public void onComplete(String resString) {
        // After stopNet, a result that reaches this instance is dropped. The requests above hand
        // the caller's callback to HttpNetWork, not this instance.
        if (isStop){
            return;
        }
    }

    @Override
    public void onFault(String message) {

    }

    /**
     * 停止网络请求
     */
    public void stopNet(){
        // This only sets the flag. It does not cancel a request that HttpNetWork has already
        // started.
        isStop = true;
    }

    /**
     * 是否已停止网络请求
     * @return boolean
     */
    public boolean isStoped(){
        return isStop;
    }
}
