/*
 * A list adapter for a user's shipping addresses inside ShippingAddressActivity. Each row shows
 * consignee, phone, area plus address, and a default marker. Setting the default sends a request
 * and posts a RefreshDataEvent on success. Editing opens AlterShippingAddressActivity with the
 * row's fields as extras. Deleting asks for confirmation in an AlertView, then sends a request
 * with a progress dialog and posts an AddSuccessAddressEvent on success. The address model field
 * is created in getView, which the two request methods then use.
 */
package cn.com.obnenex.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.com.obnenex.ui.main.activity.ShippingAddressActivity;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Renders address rows and starts the default, edit and delete requests, and it leaves list
 * updates to event subscribers.
 */
public class ShippingAddressAdapter extends BaseAdapter {
    public static final int BUY_NOW = 0;
    /**
     * This field holds the holder of whichever row was bound most recently, and it is shared
     * across all getView calls.
     */
    ViewHolder viewHolder;

    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear after the
     * adapter is notified.
     */
    private final List<ShippingAddressBean.ResponseBean.ListBean> mShippingAddressList;//适配器绑定的数据集合

    private final ShippingAddressActivity mActivity;   // 适配器所有页面的上下文
    /**
     * This value is copied from the activity once at construction and is not updated later.
     */
    public int iPostion;
    private final int activityState;                 // 收货地址页面的状态
    private ResponseClass<ModificationDefaultAddressBean> mModificationDefaultAddressResponse;  // 修改默认地址的响应


    private final Gson mGson = new Gson();
    /**
     * This field is assigned only in getView, so cancelOrderService and modifyDefaultAddress need
     * at least one row to have been bound first.
     */
    private APIShippingAddressModelmpl mShippingAddress;   // 收货地址接口
    /**
     * This field holds the most recently built confirmation dialog, and each delete tap replaces
     * it.
     */
    private AlertView mAlertView;

    public ShippingAddressAdapter(Activity activity, List<ShippingAddressBean.ResponseBean.ListBean> shippingAddressList) {

        // The cast means the adapter can only be created from a ShippingAddressActivity; any other
        // Activity throws ClassCastException.
        this.mActivity = (ShippingAddressActivity) activity;
        this.mShippingAddressList = shippingAddressList;
        // The activity's state and position are read once here, so later changes on the activity
        // are not seen.
        this.activityState = mActivity.mActivityState;
        this.iPostion = mActivity.mPostion;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The first inflation looks up every child view and caches the holder in the tag; a
        // recycled view gets its holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.shipping_address_item_layout, null);
            viewHolder.mIfchecked = (ImageView) convertView.findViewById(R.id.whether_checked);
            viewHolder.mWasteContainer = (ImageView) convertView.findViewById(R.id.waste_container_image);
            viewHolder.mEditButton = (ImageView) convertView.findViewById(R.id.edit_button_image);
            viewHolder.mMemberName = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.mMemberPhone = (TextView) convertView.findViewById(R.id.member_phone);
            viewHolder.mShippingAddressText = (TextView) convertView.findViewById(R.id.shipping_address_text);
            viewHolder.mIfcheckedText = (TextView) convertView.findViewById(R.id.whether_checked_text);
            viewHolder.mDefaultAddress = (LinearLayout) convertView.findViewById(R.id.default_address);

            viewHolder.mIfcheckedText = (TextView) convertView.findViewById(R.id.whether_checked_text);
            viewHolder.editBtnText = (TextView) convertView.findViewById(R.id.edit_btn_text);
            viewHolder.deleteBtnText = (TextView) convertView.findViewById(R.id.delete_btn_text);
            viewHolder.defaultImg = (ImageView) convertView.findViewById(R.id.default_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mMemberName.setText(mShippingAddressList.get(position).getConsignee());   // 联系人
        viewHolder.mMemberPhone.setText(mShippingAddressList.get(position).getPhone());       // 联系电话
        // The area name and the detailed address are joined with no separator between them.
        viewHolder.mShippingAddressText.setText(mShippingAddressList.get(position).getAreaName() + mShippingAddressList.get(position).getAddress());  // 地区+详细地址

        // 设置默认地址显示图片
        if (mShippingAddressList.get(position).isDefaultX()) {
            // For the default address the icon, text colour and badge are all set, and the else
            // branch resets each of them, so a recycled row never keeps another row's default
            // look.
            viewHolder.mIfchecked.setImageResource(R.mipmap.checked);
            viewHolder.mIfcheckedText.setText(mActivity.getResources().getString(R.string.set_default_address));
            viewHolder.mIfcheckedText.setTextColor(mActivity.getResources().getColor(R.color.colorTab_red));
            viewHolder.defaultImg.setVisibility(View.VISIBLE);

        } else {
            viewHolder.mIfchecked.setImageResource(R.mipmap.unchecked);
            viewHolder.mIfcheckedText.setText(mActivity.getResources().getString(R.string.set_default_address));
            viewHolder.mIfcheckedText.setTextColor(mActivity.getResources().getColor(R.color.black));
            viewHolder.defaultImg.setVisibility(View.GONE);
        }
        // A new model object is created on every bind and replaces the shared field used by both
        // request methods.
        mShippingAddress = new APIShippingAddressModelmpl();

        // 修改默认地址显示
        viewHolder.mDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured as final, so each row's listener requests the default
                // change for its own address.
                modifyDefaultAddress(position);
            }
        });

        /**
         * 编辑收货地址
         */
        viewHolder.mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon and the edit text both open the same edit screen for this
                // position.
                shippingAddress(position);
            }
        });

        /**
         * 编辑收货地址
         */
        viewHolder.editBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shippingAddress(position);
            }
        });
        /**
         * 弹出对话框，删除收货地址
         */
        viewHolder.mWasteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are title, message, cancel label, the other buttons and the
                // activity. Index 0 in the callback is the first entry of the other-buttons array,
                // the "确定" button.
                mAlertView = new AlertView("温馨提示", "是否确定删除？", "取消", new String[]{"确定"},
                        null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position1) {
                        if (position1 == 0) {

                            // The delete is sent only when the confirm button is chosen, and it
                            // uses the row position captured at bind time.
                            cancelOrderService(position);
                        }
                    }
                });
                mAlertView.show();
            }
        });

        // The delete text button builds the same confirmation dialog as the trash icon.
        viewHolder.deleteBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertView = new AlertView("温馨提示", "是否确定删除？", "取消", new String[]{"确定"},
                        null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position1) {
                        if (position1 == 0) {

                            cancelOrderService(position);
                        }
                    }
                });
                mAlertView.show();
            }
        });

        return convertView;
    }

    /**
     * 跳转修改收货地址页面
     *
     * @param position
     */
    private void shippingAddress(int position) {

        // The address fields go to the edit screen as extras. areaName, areaId and receiverId are
        // converted to strings, and the row position goes as an int.
        Intent shippingAddressIntent = new Intent(mActivity, AlterShippingAddressActivity.class);
        shippingAddressIntent.putExtra("consignee", mShippingAddressList.get(position).getConsignee());
        shippingAddressIntent.putExtra("phone", mShippingAddressList.get(position).getPhone());
        shippingAddressIntent.putExtra("areaName", String.valueOf(mShippingAddressList.get(position).getAreaName()));
        shippingAddressIntent.putExtra("areaId", String.valueOf(mShippingAddressList.get(position).getAreaId()));
        shippingAddressIntent.putExtra("address", mShippingAddressList.get(position).getAddress());
        shippingAddressIntent.putExtra("isDefault", mShippingAddressList.get(position).isDefaultX());
        shippingAddressIntent.putExtra("receiverId", String.valueOf(mShippingAddressList.get(position).getReceiverId()));
        shippingAddressIntent.putExtra("zipCode", mShippingAddressList.get(position).getZipCode());
        shippingAddressIntent.putExtra("position", position);
        mActivity.startActivity(shippingAddressIntent);

    }

    /**
     * 删除收货地址接口
     */
    public void cancelOrderService(int position) {

        // The progress dialog is shown before the request and is dismissed in both the success and
        // the error callback.
        mActivity.showProgressDialog();

        Map<String, String> cancelOrderMap = new LoginIdentification().getLoginThreeElements();
        // The address is identified by its receiverId, added to the login fields the request
        // needs.
        cancelOrderMap.put("receiverId", String.valueOf(mShippingAddressList.get(position).getReceiverId()));
        mShippingAddress.setDeleteAddress(mActivity, cancelOrderMap, new TypeToken<DeleteShippingAddressBean>() {
        }, new HttpCallBack<DeleteShippingAddressBean>() {
            @Override
            public void businessSuccess(DeleteShippingAddressBean bean) {
                //刷新页面
                EventBus.getDefault().post(new AddSuccessAddressEvent());
                // The local list is not changed here; any refresh comes from subscribers of the
                // AddSuccessAddressEvent posted just before.
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean error) {
                mActivity.dismissProgressDialog();
                // The server's error message is shown as it is, and the list stays unchanged.
                ToastUtil.show(error.getMsg());
            }
        });
    }

    /**
     * 设置默认地址接口
     */
    private void modifyDefaultAddress(int postion) {
        // Unlike delete, this request shows no progress dialog, and any list refresh depends on
        // subscribers of RefreshDataEvent.
        Map<String, String> addressMap = new LoginIdentification().getLoginThreeElements();
        addressMap.put("receiverId", String.valueOf(mShippingAddressList.get(postion).getReceiverId()));
        mShippingAddress.setDefaultAddress(mActivity, addressMap, new TypeToken<ModificationDefaultAddressBean>() {
        }, new HttpCallBack<ModificationDefaultAddressBean>() {
            @Override
            public void businessSuccess(ModificationDefaultAddressBean bean) {
                //刷新数据
                EventBus.getDefault().post(new RefreshDataEvent());
            }

            @Override
            public void businessError(ErrorBean error) {
                ToastUtil.show(error.getMsg());
            }
        });
    }

    public void updataUI(int position) {

    }

    /**
     * Holds one address row's child views, including both the icon and text variants of the edit
     * and delete controls.
     */
    class ViewHolder {

        public ImageView mIfchecked;     // 是否选中复选框
        public ImageView mWasteContainer; // 删除地址
        public ImageView mEditButton;    // 编辑地址
        public TextView mMemberName;     // 收货人
        public TextView mMemberPhone;   // 地址电话
        public TextView mShippingAddressText;   // 地址文本
        public TextView mIfcheckedText;  // 复选框文本
        public LinearLayout mDefaultAddress;

        public TextView editBtnText;
        public TextView deleteBtnText;
        public ImageView defaultImg;

    }


}
