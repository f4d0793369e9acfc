/*
 * Shows the member's shipping addresses on the order-address screen, marks the default one, and
 * opens an edit screen from each row. The constructor casts the Activity to
 * SubmitOrderAddressActivity and copies its mActivityState and mPostion once, so later changes
 * there are not seen here. getView binds rows through a recycled ViewHolder and also creates the
 * APIShippingAddressModelmpl that the delete and set-default requests use, so those requests
 * depend on getView having run first. Request results come back through HttpCallBack: success
 * posts an EventBus event so the screen can reload, and an error shows the server message as a
 * toast.
 */
package cn.com.obnenex.ui.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.DeleteShippingAddressBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ModificationDefaultAddressBean;
import cn.com.obnenex.bean.Responses.ShippingAddressBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.event.AddSuccessAddressEvent;
import cn.com.obnenex.event.RefreshDataEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.AlterShippingAddressActivity;
import cn.com.obnenex.ui.order.activity.SubmitOrderAddressActivity;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class SubmitOrderAddressAdapter extends BaseAdapter {
    public static final int BUY_NOW = 0;
    private final Gson mGson = new Gson();
    private final List<ShippingAddressBean.ResponseBean.ListBean> mShippingAddressList;
    private final SubmitOrderAddressActivity mActivity;
    /**
     * Assigned only in getView, replaced on each bind, and null until the first row is bound.
     */
    private APIShippingAddressModelmpl mShippingAddress;
    private AlertView mAlertView;
    private ResponseClass<ModificationDefaultAddressBean> mModificationDefaultAddressResponse;
    /**
     * Copied from the activity in the constructor and never updated.
     */
    private final int activityState;
    /**
     * Starts as the activity's mPostion and, being public, can be changed from outside.
     */
    public int iPostion;

    public SubmitOrderAddressAdapter(Activity activity, List<ShippingAddressBean.ResponseBean.ListBean> shippingAddressList) {
        // The activity must be a SubmitOrderAddressActivity; any other type throws
        // ClassCastException here.
        mActivity = (SubmitOrderAddressActivity) activity;
        mShippingAddressList = shippingAddressList;
        activityState = mActivity.mActivityState;
        iPostion = mActivity.mPostion;
    }

    @Override
    public int getCount() {
        return mShippingAddressList.size();
    }

    @Override
    public Object getItem(int position) {
        return mShippingAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public ImageView mIfchecked;
        public ImageView mEditButton;
        public TextView mMemberName;
        public TextView mMemberPhone;
        public TextView mShippingAddressText;
        public TextView editBtnText;
        public ImageView defaultImg;

    }

    /**
     * Holds the holder of the row being bound; each getView call overwrites it.
     */
    ViewHolder viewHolder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.submit_order_address_item_layout, null);
            viewHolder.mIfchecked = (ImageView) convertView.findViewById(R.id.whether_checked);
            viewHolder.mEditButton = (ImageView) convertView.findViewById(R.id.edit_button_image);
            viewHolder.mMemberName = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.mMemberPhone = (TextView) convertView.findViewById(R.id.member_phone);
            viewHolder.mShippingAddressText = (TextView) convertView.findViewById(R.id.shipping_address_text);
            viewHolder.editBtnText = (TextView) convertView.findViewById(R.id.edit_btn_text);
            viewHolder.defaultImg = (ImageView) convertView.findViewById(R.id.default_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mMemberName.setText(mShippingAddressList.get(position).getConsignee());
        viewHolder.mMemberPhone.setText(mShippingAddressList.get(position).getPhone());

        viewHolder.mShippingAddressText.setText(mShippingAddressList.get(position).getAddress());

        // isDefaultX drives both the check image and the default badge, and both are set on every
        // bind so a recycled row drops the earlier address's state.
        if (mShippingAddressList.get(position).isDefaultX()) {
            viewHolder.mIfchecked.setImageResource(R.mipmap.checked);
            viewHolder.defaultImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIfchecked.setImageResource(R.mipmap.unchecked);
            viewHolder.defaultImg.setVisibility(View.GONE);
        }

        mShippingAddress = new APIShippingAddressModelmpl();

        // The image and the text both open the edit screen; position is captured for this bind and
        // the listener is replaced on rebind, so a recycled row opens its current address.
        viewHolder.mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingAddress(position);
            }
        });
        viewHolder.editBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingAddress(position);
            }
        });

        return convertView;
    }


    /**
     * Passes each field of the address as an intent extra, plus its list position, and starts the
     * edit screen without waiting for a result. areaName, areaId and receiverId go through
     * String.valueOf, so the edit screen reads them as strings whatever their type in the bean.
     */
    private void shippingAddress(int position) {
        Intent intent = new Intent(mActivity, AlterShippingAddressActivity.class);
        intent.putExtra("consignee", mShippingAddressList.get(position).getConsignee());
        intent.putExtra("phone", mShippingAddressList.get(position).getPhone());
        intent.putExtra("areaName", String.valueOf(mShippingAddressList.get(position).getAreaName()));
        intent.putExtra("areaId", String.valueOf(mShippingAddressList.get(position).getAreaId()));
        intent.putExtra("address", mShippingAddressList.get(position).getAddress());
        intent.putExtra("isDefault", mShippingAddressList.get(position).isDefaultX());
        intent.putExtra("receiverId", String.valueOf(mShippingAddressList.get(position).getReceiverId()));
        intent.putExtra("zipCode", mShippingAddressList.get(position).getZipCode());
        intent.putExtra("position", position);
        mActivity.startActivity(intent);
    }

    public void updataUI(int position) {

    }

    /**
     * Deletes the address at position on the server: shows a progress dialog, then both the
     * success and the error path dismiss it. Only the server is asked; the local list is not
     * changed, and the row goes away only when a receiver of AddSuccessAddressEvent reloads.
     */
    public void cancelOrderService(int position) {
        mActivity.showProgressDialog();
        // Starts from the login parameters given by LoginIdentification and adds the receiverId of
        // the chosen address.
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("receiverId", String.valueOf(mShippingAddressList.get(position).getReceiverId()));

        mShippingAddress.setDeleteAddress(mActivity, parameters, new TypeToken<DeleteShippingAddressBean>() {
        }, new HttpCallBack<DeleteShippingAddressBean>() {
            @Override
            public void businessSuccess(DeleteShippingAddressBean responseObject) {
                // The event is posted before the dialog is dismissed.
                EventBus.getDefault().post(new AddSuccessAddressEvent());
                mActivity.dismissProgressDialog();

            }

            @Override
            public void businessError(ErrorBean errorObject) {
                mActivity.dismissProgressDialog();
                ToastUtil.show(errorObject.getMsg());
            }
        });

    }

    /**
     * Asks the server to make the address at position the default, with no progress dialog. The
     * local isDefaultX flags are not touched; the check mark moves only after a receiver of
     * RefreshDataEvent reloads the list, and a failure just shows the server message.
     */
    private void modifyDefaultAddress(int position) {
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("receiverId", String.valueOf(mShippingAddressList.get(position).getReceiverId()));

        mShippingAddress.setDefaultAddress(mActivity, parameters, new TypeToken<ModificationDefaultAddressBean>() {
        }, new HttpCallBack<ModificationDefaultAddressBean>() {
            @Override
            public void businessSuccess(ModificationDefaultAddressBean responseObject) {

                EventBus.getDefault().post(new RefreshDataEvent());
            }

            @Override
            public void businessError(ErrorBean errorObject) {

                ToastUtil.show(errorObject.getMsg());
            }
        });
    }

}
