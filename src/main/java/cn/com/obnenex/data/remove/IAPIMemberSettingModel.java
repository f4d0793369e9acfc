/*
 * Declares member profile and password requests in the Context, raw Map, TypeToken and
 * HttpCallBack style. The two logo setters differ in what they carry besides the Map:
 * setLogoBitmap takes a byte array and setLogo takes a String named way.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIMemberSettingModel {

    void getMemberInfo(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    /**
     * Unlike every other method here, this one takes a byte array in addition to the parameter
     * Map.
     */
    void setLogoBitmap(Context context, byte[] parMaps, Map params, TypeToken type, HttpCallBack httpCallBack);

    void setLogo(Context context, String way, Map params, TypeToken type, HttpCallBack httpCallBack);

    /**
     * The write counterpart of getMemberInfo, with the same argument shape.
     */
    void setMemberInfo(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    //修改密码
    void updatePasswd(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    // 检测密码复杂度
    void detectionPasswordCheck(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    /**
     * 密码首次登陆和变更密码 接口的地址一样
     */
    //变更密码/ 设置密码
    void passwordFirstSetting(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
