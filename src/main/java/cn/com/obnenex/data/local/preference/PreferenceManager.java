/*
 * Stores and reads the app's local settings through PreferenceUtil: first-launch and permission
 * flags, the logged-in member's profile and token, search histories, cached list and home data,
 * and the current activity's details. Every method is static and passes the single Context saved
 * by init, so init has to run before any other method. saveUserInfo and clearUserInfo write and
 * reset the login fields as a group, and isLogin judges login state from the stored token alone.
 * LoginIdentification reads the member id, token and timestamp kept here to sign requests.
 */
package cn.com.obnenex.data.local.preference;

import android.content.Context;

import cn.com.taltetor.utillibrary.util.PreferenceUtil;
import cn.com.obnenex.bean.Responses.ActivityDataBean;
import cn.com.obnenex.bean.Responses.MemberBean;

import com.qiyukf.unicorn.api.Unicorn;

public class PreferenceManager {
    /**
     * 时间戳
     */
    private static final String TIMESTAMP = "";

    /**
     * 微信登录绑定标志
     */
    private static final String BINDKEY = "";

    /**
     * 是否已经启动过APP
     */
    public static final String KEY_IS_FIRST = "isFirst";

    /**
     * 筛选历史
     */
    private static final String SEARCH_HISTORY = "historySearch";

    /**
     * 复购记录搜索历史
     */
    private static final String REPURCHASE_SEARCH_HISTORY = "repurchaseSearchHistory";

    /**
     * memberId：用户ID
     */
    private static final String MEMBERID = "memberId";

    /**
     * 用户手机号
     */
    private static final String MEMBERPHONE = "memberPhone";

    /**
     * 用户真实姓名
     */
    private static final String MEMBERNAME = "memberName";

    /**
     * 用户昵称
     */
    private static final String MEMBERNICKNAME = "memberNickName";

    /**
     * 会员等级名称
     */
    private static final String RANKNAME = "rankName";

    /**
     * token：登录验证方式，请求需要携带改参数，且和服务器传参对比
     */
    private static final String TOKEN = "token";

    /**
     * 会员头像链接   没有为空“”
     */
    private static final String MEMBERLOGO = "memberlogo";

    /**
     * 分类数据
     */
    private static final String mClassifyData = "classifyData";
    /**
     * 分类第一级标题列表数据
     */
    private static final String CATEGORICAL_DATA = "categoricalData";
    /**
     * oppo是否获取打开相机权限
     */
    private static final String OPPO_CAMERA = "oppoCamera";
    /**
     * 是否开启了客服消息通知
     */
    public static final String mSustomerServiceMessages = "sustomerServiceMessages";
    /**
     * Key under which setIsPushMessage and getIsPushMessage keep the customer-service notification
     * switch.
     */
    private static final String IS_PUSHMESSAGE = "isPushMessage";

    /**
     * Keys for whole objects cached through saveObj and getObj rather than as single strings.
     */
    private static final String HOME_DATA = "home_data";
    private static final String BANNER_DATA = "banner_data";

    /**
     * Keys for the activity fields, written together by saveActivityInfo and reset together by
     * clearActivityInfo.
     */
    private static final String ACTIVITYURL = "ActivityURL";
    private static final String ACTIVITYNAME = "activityName";
    private static final String ACTIVITYSTARTTIME = "ActivityStartTime";
    private static final String ACTIVITYENDTIME = "ActivityEndTime";
    private static final String BIGIMAGE = "bigImage";
    private static final String TITLEICON = "titleIcon";
    private static final String SMALLICON = "smallIcon";

    /**
     * Context shared by every read and write here; it stays unset until init is called.
     */
    private static Context mContext;

    /**
     * Must run before any other method in this class, because each one passes this context to
     * PreferenceUtil.
     */
    public static void init(Context mContext) {
        PreferenceManager.mContext = mContext;
    }

    /**
     * 判断是否第一次启动
     *
     * @return
     */
    public static boolean isFirstStart() {
        // Passes true as the third argument. Once setFirstStart has written false under the same
        // key, this returns false.
        return PreferenceUtil.getBoolean(mContext, KEY_IS_FIRST, true);
    }

    /**
     * 存储第一次启动状态
     */
    public static void setFirstStart() {
        PreferenceUtil.putBoolean(mContext, KEY_IS_FIRST, false);
    }

    /**
     * 设置oppo相机是否获取到权限
     *
     * @param openPermission
     */
    public static void setOppoCameraPermission(boolean openPermission) {
        // The flag is only stored here. getOppoCameraPermission reads it back, passing false as
        // its third argument.
        PreferenceUtil.putBoolean(mContext, OPPO_CAMERA, openPermission);
    }

    /**
     * 获取oppo相机是否获取到权限
     *
     * @return
     */
    public static boolean getOppoCameraPermission() {
        return PreferenceUtil.getBoolean(mContext, OPPO_CAMERA, false);
    }

    /**
     * 用来存储是否接收客服消息通知
     *
     * @param openSustomerServiceMessages
     */
    public static void setIsPushMessage(boolean openSustomerServiceMessages) {
        // Written under IS_PUSHMESSAGE, not under the public mSustomerServiceMessages key.
        PreferenceUtil.putBoolean(mContext, IS_PUSHMESSAGE, openSustomerServiceMessages);
    }

    /**
     * 获取是否接收客服消息通知
     *
     * @return
     */
    public static boolean getIsPushMessage() {
        return PreferenceUtil.getBoolean(mContext, IS_PUSHMESSAGE, false);
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public static long getTimestamp() {
        // LoginIdentification adds this value to the current time to form the request timestamp.
        // setTimestamp writes the value returned here.
        return PreferenceUtil.getLong(mContext, TIMESTAMP);
    }

    /**
     * 存储时间戳
     *
     * @param dateLong
     */
    public static void setTimestamp(long dateLong) {
        PreferenceUtil.putLong(mContext, TIMESTAMP, dateLong);
    }

    /**
     * 将user的各属性分别存入Preference
     *
     * @param member
     * @return true:成功，false：失败
     */
    public static boolean saveUserInfo(MemberBean member) {
        // A null member writes nothing and returns false, leaving any earlier login data in place.
        if (member != null) {
            PreferenceUtil.putLong(mContext, MEMBERID, member.getMemberId());
            PreferenceUtil.putString(mContext, MEMBERPHONE, member.getMemberPhone());
            PreferenceUtil.putString(mContext, MEMBERNAME, member.getMemberName());
            PreferenceUtil.putString(mContext, MEMBERNICKNAME, member.getMemberNickName());
            PreferenceUtil.putString(mContext, MEMBERLOGO, member.getMemberLogo());
            PreferenceUtil.putString(mContext, RANKNAME, member.getRankName());
            // The token is stored with the other fields. Once it is non-empty, isLogin reports
            // true.
            PreferenceUtil.putString(mContext, TOKEN, member.getToken());

            return true;
        }
        return false;
    }

    /***
     * 清空用户信息
     */
    public static void clearUserInfo() {
        // Logs out of the Unicorn customer-service SDK first, then resets every field that
        // saveUserInfo wrote.
        Unicorn.logout();
        // The member id is set to -1 rather than removed, so getMemberId returns -1 afterwards and
        // LoginIdentification would sign with "-1".
        PreferenceUtil.putLong(mContext, MEMBERID, -1);
        PreferenceUtil.putString(mContext, MEMBERPHONE, "");
        PreferenceUtil.putString(mContext, MEMBERNAME, "");
        PreferenceUtil.putString(mContext, MEMBERNICKNAME, "");
        PreferenceUtil.putString(mContext, MEMBERLOGO, "");
        PreferenceUtil.putString(mContext, RANKNAME, "");
        // Emptying the token is what makes isLogin return false after this call.
        PreferenceUtil.putString(mContext, TOKEN, "");
    }

    public static long getMemberId() {
        return PreferenceUtil.getLong(mContext, MEMBERID);
    }

    public static String getMemberLogo() {
        return PreferenceUtil.getString(mContext, MEMBERLOGO);
    }

    public static void setMemberLogo(String imgUrl) {
        PreferenceUtil.putString(mContext, MEMBERLOGO, imgUrl);
    }

    public static String getPhoneNumber() {
        return PreferenceUtil.getString(mContext, MEMBERPHONE);
    }

    public static String getMemberName() {
        return PreferenceUtil.getString(mContext, MEMBERNAME);
    }

    public static String getNickName() {
        return PreferenceUtil.getString(mContext, MEMBERNICKNAME);
    }

    public static String getRankName() {
        return PreferenceUtil.getString(mContext, RANKNAME);
    }

    /**
     * LoginIdentification puts this value at the start of the signed text.
     */
    public static String getToken() {
        return PreferenceUtil.getString(mContext, TOKEN);
    }

    /**
     * 获取用于标识绑定状态(正在与微信绑定/或没有绑定)的String
     *
     * @return
     */
    public static String getBindkey() {
        // Reads under the literal "bindkey", the same literal that setBindkey writes and
        // clearActivityInfo resets to an empty string.
        return PreferenceUtil.getString(mContext, "bindkey");
    }

    /**
     * 设置用于标识绑定状态(正在与微信绑定/或没有绑定)的String
     *
     * @param bindkey
     */
    public static void setBindkey(String bindkey) {
        PreferenceUtil.putString(mContext, "bindkey", bindkey);
    }

    /**
     * 设置是否绑定微信
     *
     * @param isBindkey
     */
    public static void setifBindkey(boolean isBindkey) {
        PreferenceUtil.putBoolean(mContext, "ifbindkey", isBindkey);
    }

    /**
     * 获取是否绑定微信
     *
     * @return
     */
    public static boolean getifBindkey() {
        // Uses the two-argument getBoolean, so a missing value yields whatever PreferenceUtil
        // returns by default.
        return PreferenceUtil.getBoolean(mContext, "ifbindkey");
    }

    /**
     * 设置是否是首次登陆看见指定dialog
     *
     * @param isBindkey
     */
    public static void setisFirstDialog(boolean isBindkey) {
        // The parameter name is reused from the bind setters, but the value goes to the
        // "isFirstDialog" key.
        PreferenceUtil.putBoolean(mContext, "isFirstDialog", isBindkey);
    }

    /**
     * 获取是否是首次登陆看见指定dialog
     *
     * @return
     */
    public static boolean getisFirstDialog() {
        return PreferenceUtil.getBoolean(mContext, "isFirstDialog");
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Login state rests only on the stored token, and an empty string means logged out.
        // isEmpty is called first, so getString has to return a non-null string here.
        String token = PreferenceUtil.getString(mContext, TOKEN);
        if (token.isEmpty() || token.equals(null)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置登录类型
     *
     * @param registertype 登录类型
     */
    public static void setRegisterType(int registertype) {
        // Stored under "registertype". clearActivityInfo sets it to -1.
        PreferenceUtil.putInt(mContext, "registertype", registertype);
    }

    /**
     * 获取登录类型
     *
     * @return 登录类型
     */
    public static int getRegisterType() {
        return PreferenceUtil.getInt(mContext, "registertype");
    }

    /**
     * 设置商品列表数据
     *
     * @param GoodsListData
     */
    public static void setGoodsListData(String GoodsListData) {
        // Raw string cache of the goods list, kept under its own literal key with no constant.
        PreferenceUtil.putString(mContext, "GoodsListData", GoodsListData);
    }

    /**
     * 获取商品列表数据
     */
    public static String getGoodsListData() {
        return PreferenceUtil.getString(mContext, "GoodsListData");
    }

    /**
     * 获取复购数据列表
     *
     * @return
     */
    public static String getRepurchaseSearchHistoryData() {
        return PreferenceUtil.getString(mContext, REPURCHASE_SEARCH_HISTORY);
    }

    /**
     * 存储复购搜索数据
     *
     * @param historyJsonStr
     */
    public static void setRepurchaseSearchHistoryData(String historyJsonStr) {
        // The history is held as a single string, so a new value replaces the whole earlier
        // history.
        PreferenceUtil.putString(mContext, REPURCHASE_SEARCH_HISTORY, historyJsonStr);
    }

    /**
     * 判断是否有历史复购搜索数据
     *
     * @return
     */
    public static boolean isRepurchaseHistorySearch() {
        // Same test as isLogin: true when the stored repurchase history string is non-empty.
        String LoginIn = PreferenceUtil.getString(mContext, REPURCHASE_SEARCH_HISTORY);
        if (LoginIn.isEmpty() || LoginIn.equals(null)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 清空当前复购搜索数据
     */
    public static void clearRepurchaseSearchHistoryData() {
        // Removes the key outright instead of writing an empty string, so
        // isRepurchaseHistorySearch then depends on what getString returns for an absent key.
        PreferenceUtil.remove(mContext, REPURCHASE_SEARCH_HISTORY);
    }

    /**
     * 获取筛选历史数据
     *
     * @return
     */
    public static String getSearchHistoryData() {
        return PreferenceUtil.getString(mContext, SEARCH_HISTORY);
    }

    /**
     * 存储筛选历史数据
     *
     * @param historyJsonStr
     */
    public static void setSearchHistoryData(String historyJsonStr) {
        // Replaces the whole stored filter history with the given string.
        PreferenceUtil.putString(mContext, SEARCH_HISTORY, historyJsonStr);
    }

    /**
     * 判断筛选历史数据
     *
     * @return
     */
    public static boolean isHistorySearch() {
        // True only when the stored filter history string is non-empty. It calls isEmpty on the
        // result, so that result must not be null.
        String LoginIn = PreferenceUtil.getString(mContext, SEARCH_HISTORY);
        if (LoginIn.isEmpty() || LoginIn.equals(null)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 分类列表是否有保存数据
     */
    public static boolean isCategoricalData() {
        // Same non-empty test, applied to the categorical list cache written by
        // setCategoricalData.
        String LoginIn = PreferenceUtil.getString(mContext, CATEGORICAL_DATA);
        if (LoginIn.isEmpty() || LoginIn.equals(null)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置分类列表数据
     */
    public static void setCategoricalData(String categoricalData) {
        PreferenceUtil.putString(mContext, CATEGORICAL_DATA, categoricalData);
    }

    /**
     * 获取分类列表数据
     */
    public static String getCategoricalData() {
        return PreferenceUtil.getString(mContext, CATEGORICAL_DATA);
    }

    /**
     * 设置首页数据
     *
     * @param object
     */
    public static void setHomelData(Object object) {
        // The whole object goes through saveObj. getHomeData returns a plain Object, so callers
        // cast it back to the type they stored.
        PreferenceUtil.saveObj(mContext, HOME_DATA, object);
    }

    /**
     * 获取首页数据
     *
     * @return
     */
    public static Object getHomeData() {
        return PreferenceUtil.getObj(mContext, HOME_DATA);
    }

    /**
     * 设置首页Banner数据
     *
     * @param object
     */
    public static void setHomeBannerlData(Object object) {
        PreferenceUtil.saveObj(mContext, BANNER_DATA, object);
    }

    /**
     * 获取首页Banner数据
     *
     * @return
     */
    public static Object getHomeBannerData() {
        // Returns the object saved by setHomeBannerlData under BANNER_DATA, typed as Object.
        return PreferenceUtil.getObj(mContext, BANNER_DATA);
    }

    /**
     * 将活动的各属性分别存入Preference
     *
     * @param activityBean
     * @return true:成功，false：失败
     */
    public static boolean saveActivityInfo(ActivityDataBean activityBean) {
        // Only the outer bean is checked for null. Every field is read through getResponse(),
        // which therefore has to be non-null.
        if (activityBean != null) {
            PreferenceUtil.putString(mContext, ACTIVITYURL, activityBean.getResponse().getActivityURL());
            PreferenceUtil.putString(mContext, ACTIVITYNAME, activityBean.getResponse().getActivityName());
            // Start and end times are written only when an activity time is present; otherwise the
            // times from an earlier activity stay stored.
            if (activityBean.getResponse().getActivityTime() != null) {
                PreferenceUtil.putLong(mContext, ACTIVITYSTARTTIME, activityBean.getResponse().getActivityTime().getStartTime());
                PreferenceUtil.putLong(mContext, ACTIVITYENDTIME, activityBean.getResponse().getActivityTime().getEndTime());
            }
            PreferenceUtil.putString(mContext, BIGIMAGE, activityBean.getResponse().getBigImage());
            PreferenceUtil.putString(mContext, SMALLICON, activityBean.getResponse().getSmallIcon());
            // Returns true whenever the bean is non-null, whether or not the times were written.
            PreferenceUtil.putString(mContext, TITLEICON, activityBean.getResponse().getTitleIcon());

            return true;
        }
        return false;
    }

    /**
     * 清空活动信息
     */
    public static void clearActivityInfo() {
        // Strings are reset to empty and times to -1 instead of being removed.
        PreferenceUtil.putString(mContext, ACTIVITYURL, "");
        PreferenceUtil.putString(mContext, ACTIVITYNAME, "");
        PreferenceUtil.putLong(mContext, ACTIVITYSTARTTIME, -1L);
        PreferenceUtil.putLong(mContext, ACTIVITYENDTIME, -1L);
        PreferenceUtil.putString(mContext, BIGIMAGE, "");
        PreferenceUtil.putString(mContext, SMALLICON, "");
        PreferenceUtil.putString(mContext, TITLEICON, "");

        // Besides the activity fields, this also empties the binding key and sets the register
        // type to -1, so callers lose those two values as well.
        PreferenceUtil.putString(mContext, "bindkey", "");
        PreferenceUtil.putInt(mContext, "registertype", -1);
    }

    /**
     * 获取活动活动Url
     *
     * @return
     */
    public static String getActivityURL() {
        return PreferenceUtil.getString(mContext, ACTIVITYURL);
    }

    /**
     * 获取活动名字
     *
     * @return
     */
    public static String getActivityName() {
        return PreferenceUtil.getString(mContext, ACTIVITYNAME);
    }

    /**
     * 获取活动开始时间
     *
     * @return
     */
    public static long getActivityStartTime() {
        // Returns the stored start time, or -1 after clearActivityInfo has run.
        return PreferenceUtil.getLong(mContext, ACTIVITYSTARTTIME);
    }

    /**
     * 获取活动结束时间
     *
     * @return
     */
    public static long getActivityEndTime() {
        return PreferenceUtil.getLong(mContext, ACTIVITYENDTIME);
    }


    /**
     * 获取活动大图
     *
     * @return
     */
    public static String getBigImage() {
        return PreferenceUtil.getString(mContext, BIGIMAGE);
    }

    /**
     * 获取活动小图标
     *
     * @return
     */
    public static String getSmallIcon() {
        return PreferenceUtil.getString(mContext, SMALLICON);
    }

    /**
     * 获取活动标题图标
     *
     * @return
     */
    public static String getTitleIcon() {
        return PreferenceUtil.getString(mContext, TITLEICON);
    }

}
