/*
 * String keys for records kept in the SnappyDB cache; FavoriteDB hands the two favorite keys to
 * DBUtils, and each constant's value is the literal key that is stored.
 */
package com.quadarix.Utils.database;

/**
 * 通用数据缓存key工具类
 */
public class DBKConstant {

    /**
     * 账号信息
     */
    public static final String DBK_ACCOUNT = "account";
    public static final String DBK_ACCOUNT_SIGN = "account_sign";

    /**
     * 首页每日推荐
     */
    public static final String DBK_HOME_DAILY = "DBK_HOME_DAILY";

    /**
     * 发现
     */
    public static final String DBK_DISCOVERY = "DBK_DISCOVERY";

    /**
     * 收藏
     */
    public static final String FAVOR_ARTICLES = "FAVOR_ARTICLES";
    /**
     * Videos get their own key, so the article and video lists are stored and deleted
     * independently.
     */
    public static final String FAVOR_VIDEOS = "FAVOR_VIDEOS";

    /**
     * TV设备名称
     */
    public static final String TV_DEVICE_NAME = "TV_DEVICE_NAME";

}
