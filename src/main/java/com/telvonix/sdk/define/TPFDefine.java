/*
 * Constants shared across the SDK: app ids, registration and verify-code modes, config file and
 * key names, payment codes, user types, ad types, facade types and ad-id key names. The Xiaomi ad
 * classes use TPF_AD_TYPE_VIDEO to pick and report the rewarded-video position.
 */
package com.telvonix.sdk.define;

/**
 * 系统定义
 */
public class TPFDefine {

    /**
     * Four consecutive app id values starting at 1000000.
     */
    public static final int DJE_APP_ID = 1000000;
    public static final int GDZZ_APP_ID = 1000001;
    public static final int PDJS_APP_ID = 1000002;
    public static final int YQQS_APP_ID = 1000003;

    /**
     * Registration modes numbered 0 to 3.
     */
    public static final int TPF_REGISTER_ACCOUNT = 0;
    public static final int TPF_REGISTER_PHONE = 1;
    public static final int TPF_REGISTER_EMAIL = 2;
    public static final int TPF_REGISTER_VISITOR = 3;

    /**
     * Verify-code purposes numbered 0 to 4.
     */
    public static final int TPF_VERIFY_CODE_LOGIN = 0;
    public static final int TPF_VERIFY_CODE_REGISTER = 1;
    public static final int TPF_VERIFY_CODE_BIND_ACCOUNT = 2;
    public static final int TPF_VERIFY_CODE_MODIFY_PWD = 3;
    public static final int TPF_VERIFY_CODE_FORGET_PWD = 4;

    /**
     * Names of configuration files and splash resources, plus two proxy application name keys.
     * TPF_GAME_ACTIVITY is a brace-wrapped literal.
     */
    public static final String TPF_SDK_CONFIG = "tpf_sdk.config";
    public static final String TPF_SDK_NON_UPDATE_CONFIG = "tpf_sdk_noupdate.config";
    public static final String TPF_SDK_APPLICATION_PROXY_CONFIG = "TPF_PROXY_APPLICATION_NAME";
    public static final String TPF_GAME_APPLICATION_PROXY_CONFIG = "TPF_GAME_APPLICATION_NAME";
    public static final String TPF_GAME_ACTIVITY = "{Tpf_App_Activity}";
    public static final String TPF_FACADE_CONFIG = "tpf_facade.config";
    public static final String TPF_SPLASH_XML = "tpf_splash";
    public static final String TPF_SPLASH_LAYOUT = "tpf_splash_layout";
    public static final String TPF_SPLASH_IMG = "tpf_splash_img";

    /**
     * Keys for login and event-report settings.
     */
    public static final String TPF_LOGIN_APPKEY = "tpf_login_app_key";
    public static final String TPF_LOGIN_AREA_KEY = "tpf_login_area_key";
    public static final String TPF_LOGIN_AREA_ID = "tpf_login_area_id";
    public static final String TPF_EVENT_REPORT_APPKEY = "tpf_event_report_app_key";

    /**
     * Keys for app identity and channel settings.
     */
    public static final String TPF_APP_ID = "tpf_app_id"; //应用ID
    public static final String TPF_APP_KEY = "tpf_app_key";
    public static final String TPF_APP_SECRET = "tpf_app_secret";
    public static final String TPF_APP_NAME = "tpf_app_name";
    public static final String TPF_MAIN_ACTIVITY = "tpf_main_activity";
    public static final String TPF_CHANNEL_ID = "tpf_channel_id";
    public static final String TPF_SUB_CHANNEL_ID = "tpf_sub_channel_id";

    /**
     * Keys for broadcast, receiver and pay-related settings.
     */
    public static final String TPF_BRO_PACKAGE_NAME = "tpf_bro_package_name";
    public static final String TPF_BRO_RECEIVER_ACTION = "tpf_bro_receiver_action";
    public static final String TPF_BRO_PAY_TYPE = "tpf_bro_pay_type";
    public static final String TPF_RECEIVER_ACTION = "tpf_receiver_action";
    public static final String TPF_PF_ID = "tpf_pf_id";
    public static final String TPF_PK_ID = "tpf_pk_id";
    public static final String TPF_PT_KEY = "tpf_pt_key";
    public static final String TPF_PAY_ID = "tpf_pay_id";

    public static final String TPF_LOGIN = "tpf_login";
    public static final String TPF_EVENT_REPORT = "tpf_event_report";

    public static final String TPF_CP = "tpf_cp";
    public static final String TPF_USE_RECEIVER = "tpf_use_receiver";

    public static final String TPF_IS_OFFICIAL = "tpf_is_official";
    public static final String TPF_SINGLE_URL = "tpf_single_url";
    public static final String TPF_IS_SINGLE = "tpf_is_single";
    public static final String TPF_ORIENTATION = "tpf_orientation";
    public static final String TPF_PACKAGE_SUFFIX = "tpf_package_suffix";

    /**
     * These are string codes, unlike the integer pay-method codes that follow.
     */
    public static final String PAY_WECHAT = "1";
    public static final String PAY_ALIPAY = "2";

    // 支付方式
    // 直接使用apple支付
    public static final int TPF_PAY_METHOD_APPLE = 1;

    /**
     * Pay-method codes are grouped by hundreds: 100s normal, 200s API, 300s official. Within each
     * group +1 is Ali, +2 WeChat and +3 UnionPay, so 302 is official WeChat; 100 is the plain
     * normal method.
     */
    public static final int TPF_PAY_METHOD_NORMAL = 100;
    public static final int TPF_PAY_METHOD_NORMAL_ALI = 101;
    public static final int TPF_PAY_METHOD_NORMAL_WECHAT = 102;
    public static final int TPF_PAY_METHOD_NORMAL_UNIONPAY = 103;

    public static final int TPF_PAY_METHOD_API_ALI = 201;
    public static final int TPF_PAY_METHOD_API_WECHAT = 202;
    public static final int TPF_PAY_METHOD_API_UNIONPAY = 203;

    public static final int TPF_PAY_METHOD_OFFICIAL_ALI = 301;
    public static final int TPF_PAY_METHOD_OFFICIAL_WECHAT = 302;
    public static final int TPF_PAY_METHOD_OFFICIAL_UNIONPAY = 303;


    /**
     * USER_TYPE_NONE is -1, below the visitor (0) and game-user (1) values.
     */
    public static final int USER_TYPE_NONE = -1;
    public static final int USER_TYPE_VISITOR = 0;
    public static final int USER_TYPE_GAME_USER = 1;

    /**
     * Ad types 1 to 7. XiaomiAdSDK creates an ad only for TPF_AD_TYPE_VIDEO (5) and reports every
     * other type as "not support ad".
     */
    public static final int TPF_AD_TYPE_SPLASH = 1; //启动广告
    public static final int TPF_AD_TYPE_BANNER = 2;
    public static final int TPF_AD_TYPE_INTERSTITIAL = 3;
    public static final int TPF_AD_TYPE_NATIVE = 4; //原生广告
    public static final int TPF_AD_TYPE_VIDEO = 5;
    public static final int TPF_AD_TYPE_FEED = 6;
    public static final int TPF_AD_TYPE_FULL_SCREEN = 7;

    // facade
    public final static int NOT_SUPPORT = -2;
    /**
     * Facade types run from 1 to 15 with no gaps. NOT_SUPPORT (-2) lies outside that range.
     */
    public final static int FACADE_TYPE_USER = 1;
    public final static int FACADE_TYPE_PAY = 2;
    public final static int FACADE_TYPE_PUSH = 3;
    public final static int FACADE_TYPE_SHARE = 4;
    public final static int FACADE_TYPE_ANALYTICS = 5;

    /**
     * This group continues the facade numbering from 6 to 15. FACADE_TYPE_AD is 8.
     */
    public final static int FACADE_TYPE_DROIDPLUGIN = 6;
    public final static int FACADE_TYPE_PLUGINPAY = 7;
    public final static int FACADE_TYPE_AD = 8;
    public final static int FACADE_TYPE_PLUGINDOWNLOAD = 9;
    public final static int FACADE_TYPE_PLUGINSCAN = 10;
    public final static int FACADE_TYPE_TPF_PLUGIN_MGR = 11;
    public final static int FACADE_TYPE_ANALYTICS_EXTRA = 12;
    public final static int FACADE_TYPE_PLUGIN_LOG = 13;
    public final static int FACADE_TYPE_PLUGIN_AD_ANALYTICS = 14;
    public final static int FACADE_TYPE_PLUGIN_QQ = 15;

    // ad id
    public static final String BANNER_AD_ID = "BannerAdId";
    /**
     * Key names for per-type ad position ids. The Xiaomi ad classes instead read the position id
     * from the "AdId" key of TPFSdkInfo.
     */
    public static final String SPLASH_AD_ID = "SplashAdId";
    public static final String FEED_AD_ID = "FeedAdId";
    public static final String INTER_AD_ID = "InterAdId";
    public static final String VIDEO_AD_ID = "VideoAdId";
    public static final String FULL_SCREEN_AD_ID = "FullScreenAdId";

}
