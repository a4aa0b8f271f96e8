/*
 * Holds constants for the 爱贝 billing platform: the app ID and key, the app name, the preference
 * keys UserInfoStore uses for the cached username and password, and a ware number.
 */
package com.lorlarix.shiqi.aibei;

public class IAppPaySDKConfig {
    /**
     * 爱贝计费平台上授予的APPID
     */
    public static final String APP_ID = "YOUR_APP_ID";
    
    /**
     * 爱贝计费平台后台上获得APPKEY
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

	public static final String APP_NAME = "石器联萌";

	/**
	 *用户的用户名及用户密码缓存键值
	 */
	public static final String USERNAME = "USERNAME";
    public static final String USERPASS = "USERPASS";
    

	/**
	 * 商品编号
	 */
	public static final int WARES_ID_1 = 1;
}
