/*
 * Declares shipping-address requests for listing, adding, editing, deleting, and setting the
 * default address. Each takes a Context, a raw Map, a Gson TypeToken and an HttpCallBack, and
 * returns void.
 */
package cn.com.obnenex.data.remove;

import android.content.Context;

import cn.com.obnenex.manager.http.HttpCallBack;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public interface IAPIShippingAddressModel {

    void getShippingAddressList(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void getAddShippingAddress(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void setEditAddress(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void setDeleteAddress(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

    void setDefaultAddress(Context context, Map params, TypeToken type, HttpCallBack httpCallBack);

}
