package com.quadarix.activity;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.quadarix.activity";
  public static final String BUILD_TYPE = "ci";
  public static final String FLAVOR = "arm";
  public static final int VERSION_CODE = 343;
  public static final String VERSION_NAME = "1.0.1";
  public static final String APP_SERIES = "helper_mobile_android";
  public static final String GIT_SHA = "b8235b6";
  public static final String HOST_ACCOUNT = "https://account.provider.example/";
  public static final String HOST_APP_MGR = "http://apps-u.media.example/";
  public static final String HOST_APP_SEARCH = "http://apps-search.media.example/";
  public static final String HOST_ARTICLE = "http://apps.media.example/";
  public static final String HOST_ARTICLE_WEB = "http://portal.provider.example/mportal/server/static/template.html?articleSid=%s";
  public static final String HOST_FAV = "http://apps-uc.media.example/";
  public static final String HOST_VIDEO = "http://apps-vod.media.example/";
}
