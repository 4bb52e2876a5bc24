/*
 * Holder that Gson fills from the meta_adjust JSON. It carries appToken, secretInfo and two
 * generic lists: T for level-up entries and M for other event entries. BaseHelper binds these to
 * List<Levelup> and List<EventData>. The int constants are event type codes numbered 0 to 10 with
 * no gaps.
 */
package com.renlara.gameEvent.bean;

public class GameEvent<T,M> {
    private String appToken;
    private String secretInfo;
    private T levelUpData;//角色等级信息
    private M eventData;

    /* 游戏打点类型 */
    /* start */
    public static final int GAMEEVENT_CREATE_ROLE = 0;    //创建角色
    public static final int GAMEEVENT_ENTERGAME = 1;    //进入游戏
    public static final int GAMEEVENT_ROLE_LEVELUP = 2;    //角色升级
    public static final int GAMEEVENT_LOGIN = 3;    //登录
    public static final int GAMEEVENT_PAY = 4;    //充值
    public static final int GAMEEVENT_REGISTER = 5;    //注册
    public static final int GAMEEVENT_INTERSTIALAD_CLICKED = 6;    //插屏视频点击
    public static final int GAMEEVENT_LEAD = 7;
    public static final int GAMEEVENT_REWARDVIDEO_CLICKED = 8;    //激励视频点击
    public static final int LOADING_EVENT = 9;    //loading打点
    public static final int INIT_EVENT = 10;    //初始化点
    /* end */

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getSecretInfo() {
        return secretInfo;
    }

    public void setSecretInfo(String secretInfo) {
        this.secretInfo = secretInfo;
    }


    /**
     * Gson fills this from the JSON field levelUpData, matching the field name, because no naming
     * annotation is present.
     */
    public T getLevelUpData() {
        return levelUpData;
    }

    public void setLevelUpData(T levelUpData) {
        this.levelUpData = levelUpData;
    }

    public M getEventData() {
        return eventData;
    }

    public void setEventData(M eventData) {
        this.eventData = eventData;
    }
}
