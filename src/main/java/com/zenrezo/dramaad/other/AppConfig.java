/*
 * Resolves per-build settings: server addresses, H5 page URLs, the csj app id and the csj settings
 * file name. Every getter switches on getPackageName(), which returns the BuildConfig application
 * id, and returns the string for the matching case. Because that id is fixed when the app is
 * built, each call returns the same value for the life of the process. A package with no case gets
 * an empty string from every switch-based getter, so adding a package means adding a case to each
 * of them.
 */
package com.zenrezo.dramaad.other;

import com.zenrezo.dramaad.BuildConfig;

/**
 * desc   : app构建信息
 */
public final class AppConfig {

    public static String getHostUrl() {
        //请在这里写服务器地址
        String address="";
        String addressFormal="";
        // addressFormal is only an intermediate value: each case copies it into address, and only
        // address is returned. The default branch leaves address empty.
        switch (getPackageName()) {
            case "com.xccm.hyai135":
                addressFormal="http://app-a.example/";//正式地址
                address=addressFormal;
                break;
            case "com.kh.zhangyyc":
                addressFormal="http://app-b.example/";//正式地址
                address=addressFormal;
                break;
            case "sms.fls.zxai906":
                addressFormal="http://app-c.example/";//正式地址
                address=addressFormal;
                break;
            case "com.khdrama.sj":
                addressFormal="http://app-d.example/";//正式地址
                address=addressFormal;
                break;
            case "szs.dx.kjai142":
                addressFormal="http://app-b.example/";//正式地址
                address=addressFormal;
                break;
            case "com.dsj.yxzs":
                addressFormal="http://203.0.113.10:2002/";//测试地址
                address=addressFormal;
                break;
            case "hn.xwsj.hkai894":
                addressFormal="http://203.0.113.10:2003/";//测试地址
                address=addressFormal;
                break;
            default:
                break;
        }
        // Callers must handle an empty result. That is the only value returned when the package id
        // matches no case.
        return address;
    }

    /**
     * This id is the key for every switch in this class. Changing what it returns changes every
     * URL and id the class hands out.
     */
    public static String getPackageName() {
        return BuildConfig.APPLICATION_ID;
    }
    /**
     * Comes straight from BuildConfig, so it changes only with a new build.
     */
    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }
    public static String getBuglyId() {
        return "BuildConfig.BUGLY_ID";
    }
    /**
     * Several packages share the same csj id string here, so the value does not uniquely identify
     * a package. The switch has no default, so an unlisted package gets an empty string.
     */
    public static String getCsjAppId() {
        //ToDo 根据自己项目修改
        String csjAppId="";
        switch (getPackageName()) {
             case "com.xccm.hyai135":
                 csjAppId="YOUR_CSJ_APP_ID_1";
                break;
            case "com.kh.zhangyyc":
                 csjAppId="YOUR_CSJ_APP_ID_2";
                break;
            case "sms.fls.zxai906":
                 csjAppId="YOUR_CSJ_APP_ID_1";
                break;
            case "com.khdrama.sj":
                 csjAppId="YOUR_CSJ_APP_ID_1";
                break;
            case "szs.dx.kjai142":
                 csjAppId="YOUR_CSJ_APP_ID_1";
                 break;
            case "com.dsj.yxzs":
                 csjAppId="YOUR_CSJ_APP_ID_1";
                 break;
            case "hn.xwsj.hkai894":
                 csjAppId="YOUR_CSJ_APP_ID_1";
                 break;
        }
        return csjAppId;
    }
    //csj配置，设置csj参数可以实现和服务器打通
    public static String getSettingJson(){
        // Returns only a file name, not a path or file contents. Most packages map to the same
        // name; "com.kh.zhangyyc" is the one exception. An unlisted package gets an empty string.
        String tempSettingJsonName="";
        switch (getPackageName()) {
            case "com.xccm.hyai135":
                tempSettingJsonName="SDK_Setting_5175152.json";
                break;
            case "com.kh.zhangyyc":
                tempSettingJsonName="SDK_Setting_5445744.json";
                break;
            case "sms.fls.zxai906":
                tempSettingJsonName="SDK_Setting_5175152.json";
                break;
            case "com.khdrama.sj":
                tempSettingJsonName="SDK_Setting_5175152.json";
                break;
            case "szs.dx.kjai142":
                tempSettingJsonName="SDK_Setting_5175152.json";
                break;
            case "com.dsj.yxzs":
                tempSettingJsonName="SDK_Setting_5175152.json";
                break;
            case "hn.xwsj.hkai894":
                tempSettingJsonName="SDK_Setting_5175152.json";
                break;

        }
        return tempSettingJsonName;
    }
    //H5登录地址
    public static String getH5LoginHostUrl() {
        // The H5 host does not always match getHostUrl. For example, "szs.dx.kjai142" uses app-b
        // for the API but app-e here, and these URLs use https where the API addresses use http.
        String h5LoginHostUrl = "";
         switch (getPackageName()) {
            case "com.xccm.hyai135":
                h5LoginHostUrl="https://app-a.example/loginVideo/#/";
                break;
            case "com.kh.zhangyyc":
                h5LoginHostUrl="https://app-b.example/loginVideo/#/";
                break;
            case "sms.fls.zxai906":
                h5LoginHostUrl="https://app-c.example/loginVideo/#/";
                break;
            case "com.khdrama.sj":
                h5LoginHostUrl="https://app-d.example/loginVideo/#/";
                break;
             case "szs.dx.kjai142":
                 h5LoginHostUrl="https://app-e.example/loginVideo/#/";
                 break;
             case "com.dsj.yxzs":
                 h5LoginHostUrl="https://203.0.113.10:2002/loginVideo/#/";
                 break;
            case "hn.xwsj.hkai894":
                h5LoginHostUrl="https://203.0.113.10:2003/loginVideo/#/";
                break;
        }
        return h5LoginHostUrl;
    }

    //赚钱H5地址
    public static String getH5ActivityHostUrl() {
        // Each URL ends in "?userId=" with no value, so any text concatenated onto the result
        // becomes that parameter's value. An unlisted package gets an empty string, and anything
        // appended would then stand alone.
        String h5ActivityHostUrl = "";
        switch (getPackageName()) {
            case "com.xccm.hyai135":
                h5ActivityHostUrl="https://app-a.example/makeMoney/#/?userId=";
                break;
            case "com.kh.zhangyyc":
                h5ActivityHostUrl="https://app-b.example/makeMoney/#/?userId=";
                break;
            case "sms.fls.zxai906":
                h5ActivityHostUrl="https://app-c.example/makeMoney/#/?userId=";
                break;
            case "com.khdrama.sj":
                h5ActivityHostUrl="https://app-d.example/makeMoney/#/?userId=";
                break;
            case "szs.dx.kjai142":
                h5ActivityHostUrl="https://app-e.example/makeMoney/#/?userId=";
                break;
            case "com.dsj.yxzs":
                h5ActivityHostUrl="https://203.0.113.10:2002/makeMoney/#/?userId=";
                break;
            case "hn.xwsj.hkai894":
                h5ActivityHostUrl="https://203.0.113.10:2003/makeMoney/#/?userId=";
                break;
        }
        return h5ActivityHostUrl;
    }

    /**
     * Follows the same per-package host mapping and trailing "?userId=" form as
     * getH5ActivityHostUrl, but with the "mine" path.
     */
    public static String getH5MineHostUrl() {
        String h5MineHostUrl = "";
        switch (getPackageName()) {
            case "com.xccm.hyai135":
                h5MineHostUrl="https://app-a.example/mine/#/?userId=";
                break;
            case "com.kh.zhangyyc":
                h5MineHostUrl="https://app-b.example/mine/#/?userId=";
                break;
            case "sms.fls.zxai906":
                h5MineHostUrl="https://app-c.example/mine/#/?userId=";
                break;
            case "com.khdrama.sj":
                h5MineHostUrl="https://app-d.example/mine/#/?userId=";
                break;
            case "szs.dx.kjai142":
                h5MineHostUrl="https://app-e.example/mine/#/?userId=";
                break;
            case "com.dsj.yxzs":
                h5MineHostUrl="https://203.0.113.10:2002/mine/#/?userId=";
                break;
            case "hn.xwsj.hkai894":
                h5MineHostUrl="https://203.0.113.10:2003/mine/#/?userId=";
                break;
        }
        return h5MineHostUrl;
    }

 //隐私政策和用户协议地址
    public static String PRIVATE_URL = "http://203.0.113.20:8083/pages/policy";
    /**
     * Unlike the getters above, this field and PRIVATE_URL do not depend on the package id; every
     * build gets the same host.
     */
    public static String PROTOCOL_URL = "http://203.0.113.20:8083/pages/agreement";

}
