/*
 * Holds the app's shared constants and a few process-wide mutable values: keys, numeric codes for
 * the login screen layout, result and error codes the server returns, and the Chinese text shown
 * to explain each permission request. Nothing here is computed except the device API level, which
 * is read once when the class loads. Fields without final can be reassigned by any code, and every
 * reader sees the change, so their starting values hold only until something writes them. Numeric
 * codes are meant to be compared only within their own group.
 */
package cn.com.obnenex.app;

import android.os.Build;

public class Constants {
    /**
     * Key names rather than values, used as keys to store or look up the login type and the theme.
     */
    public static final String LOGIN_TYPE = "login_type";
    public static final String THEME_KEY = "theme";

    /**
     * Not final, so this flag is shared, changeable state that starts true.
     */
    public static boolean ifshow = true;
    public static String APP_PACKAGE_NAME = "cn.com.obnenex";

    /**
     * Codes for the login screen layouts run without gaps from 0 to 13, so each one can index
     * TYPES directly.
     */
    public static final int FULL_PORT = 0; //全屏
    public static final int FULL_LAND = 1; //全屏
    public static final int DIALOG_PORT = 2;  //弹窗
    public static final int DIALOG_LAND = 3; //弹窗
    public static final int DIALOG_BOTTOM = 4; //底部弹窗
    public static final int CUSTOM_VIEW = 5; //自定义View
    public static final int CUSTOM_XML = 6; //自定义View（XML）
    public static final int CUSTOM_GIF = 7; //自定义Gif背景
    public static final int CUSTOM_MOV = 8; //自定义视频背景（MP4）
    public static final int CUSTOM_PIC = 9; //自定义图片背景
    public static final int FULL_PORT_PRIVACY = 10; //全屏
    public static final int FULL_PORT_PRIVACY_XML = 11; //全屏弹窗样式自定义Xml
    public static final int FULL_LAND_PRIVACY = 12; //全屏
    public static final int FULL_PORT_PRIVACY_VIEW = 13; //全屏弹窗样式自定义View

    /**
     * The labels are listed in the same order as the layout codes above, so TYPES[code] gives that
     * code's label; for example TYPES[CUSTOM_GIF] is TYPES[7], the custom GIF background label.
     * Adding a layout code means adding its label at the matching position.
     */
    public static final String[] TYPES = {
            "全屏（竖屏）",
            "全屏（横屏）",
            "弹窗（竖屏）",
            "弹窗（横屏）",
            "底部弹窗",
            "自定义View",
            "自定义View（Xml）",
            "自定义Gif背景",
            "自定义视频背景(mov,mp4)",
            "自定义图片背景",
            "全屏（竖屏弹窗）",
            "全屏（竖屏弹窗自定义Xml）",
            "全屏（横屏弹窗)",
            "全屏（竖屏弹窗自定义View）"
    };

    public static final String qiyukfKey = "YOUR_QIYU_APP_KEY";

    /**
     * Server error codes are compared as plain strings; this one is not final, unlike SIGN_ERROR
     * below.
     */
    public static String SIGN_PARAM_NULL = "SIGN_PARAM_NULL";

    public static final String SIGN_ERROR = "SIGN_ERROR";


    /**
     * Each text tells the user which permission is being asked for and which feature needs it, and
     * is meant to be shown before the request. Texts that differ only in the feature must stay
     * matched to the request that uses them.
     */
    public static final String PHOTOCONTENT2 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于更换头像服务";
    public static final String PHOTOCONTENT3 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于意见反馈中相册图片上传服务";
    public static final String PHOTOCONTENT4 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于售后中相册图片上传服务";
    public static final String PHOTOCONTENT5 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于商品评价中相册图片上传服务";
    public static final String PHOTOCONTENT10 = "3号馆正在向您获取\"拨打电话权限\"，同意后,将允许APP拨打热线电话服务";
    /**
     * This has the same value as SUCCESSCODE, so a check against either one matches the same
     * server reply.
     */
    public static String RETURN_RESULT_SUCCESS = "success";
    public static final String CameraContent = "3号馆正在向您获取\"相机权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于二维码扫码搜索面料商品和扫码PC登录服务";
    public static final String QIYUCONTENT1 = "3号馆正在向您获取\"相机权限与麦克风权限\"，同意后,将允许APP使用相机和麦克风，主要用于即时通讯中录制视频并发送服务";
    public static final String QIYUCONTENT2 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中保存图片到本地服务";
    public static final String QIYUCONTENT3 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中保存视频到本地服务";
    public static final String QIYUCONTENT4 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地视频发送服务";
    public static final String QIYUCONTENT5 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地文件发送服务";
    public static final String QIYUCONTENT6 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中选择本地图片发送服务";
    public static final String QIYUCONTENT7 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于即时通讯中拍照并发送服务";
    public static final String QIYUCONTENT8 = "3号馆正在向您获取\"相机权限与麦克风权限\"，同意后,将允许APP使用相机和麦克风，主要用于即时通讯中录音服务";
    public static final String CAMERACONTENT2 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于拍摄照片发送后台进行商品搜索服务";
    public static final String CAMERACONTENT21 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于拍摄照片发送后台进行商品搜索服务";
    public static final String CAMERACONTENT3 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于提交一键求购订单时，需要上传您的需求图片服务";
    public static final String CAMERACONTENT4 = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于提交一键求购订单时，需要上传您的需求图片服务";
    public static final String CAMERACONTENT5 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于拍摄照片保存到相册并更换头像服务";
    public static final String CAMERACONTENT6 = "3号馆正在向您获取\"通讯录读取权限\"，同意后,将允许APP读取联系人姓名、联系人电话号码用于填写收货人信息服务";
    public static final String CAMERACONTENT7 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于意见反馈中图片拍摄上传服务";
    public static final String CAMERACONTENT8 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于售后中相册图片拍摄上传服务";
    public static final String CAMERACONTENT9 = "3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用拍摄照片，主要用于商品评价中相册图片拍摄上传服务";
    public static final String LOGINCONTENT = "3号馆正在向您获取\"获取设备信息权限和，外置储存器读取权限\"，同意后,将允许APP使用设备信息和读取储存中的图片、文件等内容，主要用于一键登录中获取SIM卡运营商电话号码与记录一键登录SDK日志服务";
    public static final String CLIPBOARD = "3号馆正在向您获取\"剪切板权限\"，同意后,将允许APP添加到系统剪切板数据和获取系统剪切板数据服务";
    public static final String QIYUCONTENT = "3号馆正在向您获取\"外置储存器读取权限\"，同意后,将允许APP读取储存中的图片、文件等内容，主要用于即时通讯中从相册里选择图片和视频发送服务";
    public static final int LOGIN_DELAY = 2;

    /**
     * Network state flags: 0 means an error and 1 means normal.
     */
    public static final int NETWORK_ERORR = 0;
    public static final int NETWORK_NORMAL = 1;

    /**
     * LOGIN and POST_REQUEST are both 1, as is NETWORK_NORMAL, so a single switch must not mix
     * codes from different groups.
     */
    public static final int LOGIN = 1; //登录
    public static final int GET_REQUEST = 0;   //网络访问
    public static final int POST_REQUEST = 1;
    public static final int POST_JSON_REQUEST = 2;

    /**
     * The user-facing message for a failed network request, meaning "network request failed".
     */
    public static String FAIL = "网络请求失败";
    public static String CART_FAIL = "CART_FAIL";

    public static String SUCCESSCODE = "success";
    public static String SIGN_EXPIRE = "SIGN_EXPIRE";
    public static String CART_ITEM_NOT_EXIST = "CART_ITEM_NOT_EXIST";
    public static String CART_ITEM_OPERATION_FAILURE = "CART_ITEM_OPERATION_FAILURE";

    //商业分组状态
    public static int BusinessState = -1;
    /**
     * Like BusinessState, this starts at -1 and is not final, so it is shared state that any code
     * can change.
     */
    public static int Business = -1;
    /**
     * 友盟推送key
     */
    public static final String UMKEY = "YOUR_UMENG_APP_KEY";

    public static final String OS = "android";
    /**
     * Read from Build.VERSION.SDK_INT once, when the class is loaded, and not a compile-time
     * constant; it does not change while the process runs.
     */
    public static final int currentapiVersion = Build.VERSION.SDK_INT;
    /**
     * ---------------------支付SDK相关信息---------------------
     */
    public static String ALIPAY_PID = "YOUR_ALIPAY_PID";        // 合作者身份ID
    /**
     * These SDK identifiers are non-final static strings, so they can be reassigned at runtime
     * before use.
     */
    public static String ALIPAY_APPID = "YOUR_ALIPAY_APP_ID";        // 支付宝的支付AppId

    //获得微信 APP_ID
    public static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";// 微信APP_ID
}
