package com.dorravo.data;

/**
 * 应用配置：服务器地址、客户端渠道、栏目类型、底部栏名称、功能模块开关等
 */
public class AppConfig {

    //服务器端口(本机的替代服务器 stubs/server)
    public static final int SERVER_PORT = 18090;

    //接口服务器地址
    public static final String BASE_HOST = "http://127.0.0.1:" + SERVER_PORT + "/";

    //正式环境H5页面地址
    public static final String OFFICIAL_BASE_HOST = BASE_HOST + "h5/";

    //测试环境H5页面地址
    public static final String BASE_TEST_HOST = "http://localhost:" + SERVER_PORT + "/h5/";

    //客户端渠道id
    public static final int APP_CLIENT_CHANNELID = 1;

    //栏目类型：新闻、视频
    public static final int CHANNEL_TYPE_NEW = 1;
    /**
     * Channel types and news types both use the values 1 and 2, so an int alone does not say which
     * kind of type it is.
     */
    public static final int CHANNEL_TYPE_VIDEO = 2;

    //新闻类型：列表、轮播图
    public static final int NEW_TYPE_LIST = 1;
    public static final int NEW_TYPE_BANNER = 2;

    //每页条数
    public static final int NEW_PAGE_SIZE = 10;

    //底部栏名称
    public static final String HOME_BAR = "新闻";
    public static final String VIDEO_BAR = "视频";
    public static final String LIFE_BAR = "生活";
    public static final String SCENE_BAR = "现场";
    public static final String MY_BAR = "我的";

    //登录之后跳转类型：推送、查看新闻
    public static final int PUSH_LOGIN_TYPE = 1;
    public static final int LOOK_NEWS_LOGIN_TYPE = 2;

    //外部启动时显示绑定手机对话框
    public static final String SHOW_BIND_DIALOG = "show_bind_dialog";

    //是否需要重新加载头像
    public static boolean isLoadHeadImage = true;

    //功能模块编号
    public static final String MODEL_SHARE = "share";
    /**
     * Module codes are lower-case strings that a ModelControlBean entry's funcNo can be compared
     * against with equals.
     */
    public static final String MODEL_COLLECT = "collect";
    public static final String MODEL_COMMENT = "comment";
    public static final String MODEL_SEARCH = "search";
    public static final String MODEL_CHANNEL_SORT = "channel_sort";
    public static final String MODEL_NEWS_PUBLIC_TIME = "news_public_time";
    public static final String MODEL_THIRD_LOGIN = "third_login";
    public static final String MODEL_ADVICE = "advice";
    public static final String MODEL_MESSAGE = "message";
    public static final String MODEL_FACT = "fact";
}
