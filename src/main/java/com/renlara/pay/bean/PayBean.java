/*
 * Holds the parameters of one pay request as plain fields, filled through setters or in bulk by
 * map2bean from a map of keys to values. map2bean reads a fixed set of keys, parses integer fields
 * from each value's text and stores other values as text. A field is left untouched when its key
 * is missing or maps to null, so a second call only overlays the keys it carries. Getters return
 * fields as stored, except googlePlayKey, language, ek and promotionId, which read as an empty
 * string when null, and products, which reads as an empty list.
 */
package com.renlara.pay.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayBean {

    /**
     * Integer fields stay 0 until set. map2bean fills code, appId, userId, source, advChannel,
     * network and bluePayProduct, but not vipLevel or gameCoin.
     */
    private int code;

    private String url;

    private int appId;

    private int userId;

    private int source;

    private int advChannel;

    private String deviceNo;

    private String device;

    private int network;

    private String model;

    private String operatorOs;

    private String roleId;

    private String level;

    private String sdkVersion;

    private String version;

    /**
     * Stored as whatever text the map value gives; no time format is checked here.
     */
    private String clientTime;

    private String exInfo;

    private String appKey;

    private String cardChannelCode;

    private String cardType;

    private String cardNumber;

    private String cardPassword;

    private String gameOrderId;

    private String gameZoneId;

    private String googlePlayKey;

    private List<String> products;

    private String productId;

    private String currency;

    /**
     * Money is held as text: a map value of Double 9.99 is stored as "9.99" through toString, with
     * no parsing or rounding here.
     */
    private String money;

    private String productName;

    private String thirdCardName;

    private String phoneNum; // 手机号码

    private String language; // 语言编码

    private String ek;

    private String promotionId; // 优惠活动id

    private String roleName; // 角色名称

    private int gameCoin;  // 游戏币

    private int vipLevel;

    private String thirdAppId;

    private int bluePayProduct;

    /**
     * Copies each recognised key of map into its field in a fixed order, code first and thirdAppId
     * last, and ignores any key it does not name. The map must not be null, because the first
     * containsKey call would then throw NullPointerException. String fields take value.toString(),
     * so a Long 12345 for roleId becomes "12345". Fields are assigned one at a time, so an
     * exception partway through leaves the earlier keys applied and the later ones unread.
     */
    public void map2bean(Map<String, Object> map) {

        // A key that is present with a null value is skipped like an absent key, and the field
        // keeps its previous value. Integer fields parse the value's text: Integer 3 or "3" gives
        // 3, but "3.0", a Double 3.0 (text "3.0") or a number beyond int range throws
        // NumberFormatException.
        if (map.containsKey("code") && null != map.get("code")) {
            this.code = Integer.parseInt(map.get("code").toString());
        }

        if (map.containsKey("url") && null != map.get("url")) {
            this.url = map.get("url").toString();
        }

        if (map.containsKey("appId") && null != map.get("appId")) {
            this.appId = Integer.parseInt(map.get("appId").toString());
        }

        if (map.containsKey("userId") && null != map.get("userId")) {
            this.userId = Integer.parseInt(map.get("userId").toString());
        }

        if (map.containsKey("source") && null != map.get("source")) {
            this.source = Integer.parseInt(map.get("source").toString());
        }

        if (map.containsKey("advChannel") && null != map.get("advChannel")) {
            this.advChannel = Integer.parseInt(map.get("advChannel").toString());
        }

        if (map.containsKey("network") && null != map.get("network")) {
            this.network = Integer.parseInt(map.get("network").toString());
        }

        if (map.containsKey("model") && null != map.get("model")) {
            this.model = map.get("model").toString();
        }

        if (map.containsKey("operatorOs") && null != map.get("operatorOs")) {
            this.operatorOs = map.get("operatorOs").toString();
        }

        if (map.containsKey("deviceNo") && null != map.get("deviceNo")) {
            this.deviceNo = map.get("deviceNo").toString();
        }

        if (map.containsKey("device") && null != map.get("device")) {
            this.device = map.get("device").toString();
        }

        if (map.containsKey("version") && null != map.get("version")) {
            this.version = map.get("version").toString();
        }

        if (map.containsKey("sdkVersion") && null != map.get("sdkVersion")) {
            this.sdkVersion = map.get("sdkVersion").toString();
        }

        if (map.containsKey("roleId") && null != map.get("roleId")) {
            this.roleId = map.get("roleId").toString();
        }

        if (map.containsKey("roleName") && null != map.get("roleName")) {
            this.roleName = map.get("roleName").toString();
        }

        if (map.containsKey("level") && null != map.get("level")) {
            this.level = map.get("level").toString();
        }

        if (map.containsKey("clientTime") && null != map.get("clientTime")) {
            this.clientTime = map.get("clientTime").toString();
        }

        if (map.containsKey("exInfo") && null != map.get("exInfo")) {
            this.exInfo = map.get("exInfo").toString();
        }

        if (map.containsKey("appKey") && null != map.get("appKey")) {
            this.appKey = map.get("appKey").toString();
        }

        if (map.containsKey("cardChannelCode") && null != map.get("cardChannelCode")) {
            this.cardChannelCode = map.get("cardChannelCode").toString();
        }

        if (map.containsKey("cardType") && null != map.get("cardType")) {
            this.cardType = map.get("cardType").toString();
        }

        if (map.containsKey("cardNumber") && null != map.get("cardNumber")) {
            this.cardNumber = map.get("cardNumber").toString();
        }

        if (map.containsKey("cardPassword") && null != map.get("cardPassword")) {
            this.cardPassword = map.get("cardPassword").toString();
        }

        if (map.containsKey("gameOrderId") && null != map.get("gameOrderId")) {
            this.gameOrderId = map.get("gameOrderId").toString();
        }

        if (map.containsKey("gameZoneId") && null != map.get("gameZoneId")) {
            this.gameZoneId = map.get("gameZoneId").toString();
        }

        if (map.containsKey("googlePlayKey") && null != map.get("googlePlayKey")) {
            this.googlePlayKey = map.get("googlePlayKey").toString();
        }

        // The cast does not check element types. A List holding non-String elements is stored
        // without error and fails only when an element is read as a String, while a value that is
        // not a List throws ClassCastException here. The bean keeps the map's own list object, so
        // later changes to that list show through getProducts.
        if (map.containsKey("products") && null != map.get("products")) {
            this.products = (List<String>) map.get("products");
        }

        if (map.containsKey("productId") && null != map.get("productId")) {
            this.productId = map.get("productId").toString();
        }

        if (map.containsKey("currency") && null != map.get("currency")) {
            this.currency = map.get("currency").toString();
        }

        if (map.containsKey("money") && null != map.get("money")) {
            this.money = map.get("money").toString();
        }

        if (map.containsKey("productName") && null != map.get("productName")) {
            this.productName = map.get("productName").toString();
        }

        if (map.containsKey("thirdCardName") && null != map.get("thirdCardName")) {
            this.thirdCardName = map.get("thirdCardName").toString();
        }

        if (map.containsKey("phoneNum") && null != map.get("phoneNum")) {
            this.phoneNum = map.get("phoneNum").toString();
        }

        if (map.containsKey("language") && null != map.get("language")) {
            this.language = map.get("language").toString();
        }

        if (map.containsKey("ek") && null != map.get("ek")) {
            this.ek = map.get("ek").toString();
        }

        if (map.containsKey("promotionId") && null != map.get("promotionId")) {
            this.promotionId = map.get("promotionId").toString();
        }

        // Parsed like the other integers, so text that is not an integer throws here after every
        // earlier key has already been applied.
        if (map.containsKey("bluePayProduct") && null != map.get("bluePayProduct")) {
            this.bluePayProduct = Integer.parseInt(map.get("bluePayProduct").toString());
        }

        if (map.containsKey("thirdAppId") && null != map.get("thirdAppId")) {
            this.thirdAppId = map.get("thirdAppId").toString();
        }
    }

    /**
     * vipLevel is filled only through setVipLevel, since map2bean reads no key for it.
     */
    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    /**
     * Unlike the defaulting getters further down, these return null for a String field that was
     * never set and 0 for an int field.
     */
    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public int getAppId() {
        return appId;
    }

    public int getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    public int getAdvChannel() {
        return advChannel;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDevice() {
        return device;
    }

    public int getNetwork() {
        return network;
    }

    public String getModel() {
        return model;
    }

    public String getOperatorOs() {
        return operatorOs;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getLevel() {
        return level;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getClientTime() {
        return clientTime;
    }

    public String getExInfo() {
        return exInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCardChannelCode() {
        return cardChannelCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardPassword() {
        return cardPassword;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * A null key reads as "", so callers can use string methods without a null check;
     * setGooglePlayKey(null) still stores null.
     */
    public String getGooglePlayKey() {
        return googlePlayKey == null ? "" : googlePlayKey;
    }

    /**
     * While the field is unset, each call returns a new empty ArrayList, so items added to that
     * result are not kept in the bean. Once the field is set, the stored list itself is returned
     * and changes to it are shared.
     */
    public List<String> getProducts() {
        return products == null ? new ArrayList<String>() : products;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Setters store their argument as given, with no checks. Setting null on a field whose getter
     * substitutes a default makes that getter return the default again.
     */
    public void setCode(int code) {
        this.code = code;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setAppId(int appId) {
        this.appId = appId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public void setSource(int source) {
        this.source = source;
    }
    public void setAdvChannel(int advChannel) {
        this.advChannel = advChannel;
    }
    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
    public void setDevice(String device) {
        this.device = device;
    }
    public void setNetwork(int network) {
        this.network = network;
    }
    public void setModel(String model) {
        this.model = model;
    }
    public void setOperatorOs(String operatorOs) {
        this.operatorOs = operatorOs;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public void setClientTime(String clientTime) {
        this.clientTime = clientTime;
    }
    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    public void setCardChannelCode(String cardChannelCode) {
        this.cardChannelCode = cardChannelCode;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }
    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public void setGooglePlayKey(String googlePlayKey) {
        this.googlePlayKey = googlePlayKey;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getThirdCardName() {
        return thirdCardName;
    }

    public void setThirdCardName(String thirdCardName) {
        this.thirdCardName = thirdCardName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Null reads as "" here, and also in getEk and getPromotionId, whose fields map2bean leaves
     * unset when their keys are absent.
     */
    public String getLanguage() {
        return language == null?"":language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEk() {
        return ek == null?"":ek;
    }

    public void setEk(String ek) {
        this.ek = ek;
    }

    public String getPromotionId() {
        return promotionId == null?"":promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public int getBluePayProduct() {
        return bluePayProduct;
    }

    public void setBluePayProduct(int bluePayProduct) {
        this.bluePayProduct = bluePayProduct;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * gameCoin is filled only through setGameCoin, since map2bean reads no key for it, and reads 0
     * until then.
     */
    public int getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(int gameCoin) {
        this.gameCoin = gameCoin;
    }
}
