/*
 * Lets the user fill in a new shipping address (consignee, phone, detailed address, a region and a
 * default flag) and submit it. getData fetches the nationwide area tree; on success it posts a
 * FindAllAreaEvent, which this activity handles on the main thread to flatten the tree into the
 * three parallel label lists the region picker needs. Picking a region fills both mArea's text and
 * mAreaId, which saveAddress checks and requestAddDetailedAddress sends along with the login
 * parameters. Choosing a contact returns through onActivityResult, which asks for READ_CONTACTS
 * before getPhoneContacts copies the contact's name and phone into the form.
 */
package cn.com.obnenex.ui.main.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.AddShippingAddressBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FindAllArea;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIShippingAddressModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.AddSuccessAddressEvent;
import cn.com.obnenex.event.FindAllAreaEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.view.TopDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.permissonlibrary.PermissionCallback;
import com.example.permissonlibrary.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateShippingAddressActivity extends BaseActivity implements View.OnClickListener,OnItemClickListener {
    private final String mSuccessCode = "success";
    private RelativeLayout mNext,mCreateAddressLayout,mAddConsigneeInformation;
    private EditText mConsignee,mContactInformation,mDetailedAddress;
    private SwitchButton mSwitchButton;
    private LinearLayout mRegionalSelection,mRegionalSelection1;
    private ImageView mSelectedImg;
    private Gson mGson;
    private TextView mArea,mSelectedText;
    private Button mSaveAddressButton;
    //需要申请的权限
    private final String[] permissions = new String[] {Manifest.permission.READ_CONTACTS};
    /**
     * Province names, one per top-level area, in the same order as mFindAllArea.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the city names of province i, so its outer size always matches
     * options1Items.
     */
    private final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(j) holds the district names of city j in province i, or a single
     * empty string when that city has no districts.
     */
    private final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Sent as the string "true" or "false" in the isDefault parameter; it starts false.
     */
    private boolean ifDefault = false;
    private List<FindAllArea.ResponseBean.ResultBean> mFindAllArea;
    private AlertView mAlertView;
    private CreateShippingAddressActivity mActivity;
    /**
     * Stays 0 until a picker selection sets it; it is set in the same callback as mArea's text, so
     * a non-empty area text means an id was chosen.
     */
    private long mAreaId;
    @Override
    protected void initView() {
        // Kept so the anonymous HTTP callbacks can pass the activity as a context, where a bare
        // this would be the callback itself.
        mActivity = this;
        mNext= (RelativeLayout) findViewById(R.id.create_address_back_task);
        mCreateAddressLayout= (RelativeLayout) findViewById(R.id.create_address_layout);

        mConsignee= (EditText) findViewById(R.id.consignee);
        mContactInformation= (EditText) findViewById(R.id.contact_information);
        mRegionalSelection= (LinearLayout) findViewById(R.id.regional_selection);
        mDetailedAddress= (EditText) findViewById(R.id.detailed_address);
        mSwitchButton= (SwitchButton) findViewById(R.id.switch_button);
        mAddConsigneeInformation= (RelativeLayout) findViewById(R.id.add_consignee_information_layout);
        mArea= (TextView) findViewById(R.id.area);
        mSaveAddressButton= (Button) findViewById(R.id.save_address_button);
        mSelectedText= (TextView) findViewById(R.id.selected_text);
        mSelectedImg= (ImageView) findViewById(R.id.selected_img);



    }

    @Override
    protected void getData() {
        // Area data is loaded as soon as the screen is built, so the picker normally has lists by
        // the time the user opens it.
        initJsonData();

    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mCreateAddressLayout.setOnClickListener(this);
        mAddConsigneeInformation.setOnClickListener(this);
        mRegionalSelection.setOnClickListener(this);
        mSaveAddressButton.setOnClickListener(this);
        mSelectedImg.setOnClickListener(this);
        mSelectedText.setOnClickListener(this);
        // The switch writes the same ifDefault flag as the selected_img and selected_text taps.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ifDefault = isChecked;
        }});




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_address_back_task:
                finishActivity();
                break;
            case R.id.create_address_layout:
                // Tapping the empty background hides the soft keyboard and takes focus off all
                // three text fields.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mConsignee.clearFocus();
                mContactInformation.clearFocus();
                mDetailedAddress.clearFocus();
                break;
            case R.id.add_consignee_information_layout:

                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                // Request code 0 is the value onActivityResult checks for before it reads the
                // picked contact.
                startActivityForResult(new Intent(Intent.ACTION_PICK, uri), 0);
                break;
            case R.id.regional_selection:
                showPickerView();
                break;
            case R.id.save_address_button:

                saveAddress();





                break;
            case R.id.selected_img:
                // Each tap flips ifDefault and swaps the icon, so the icon shows marquee while the
                // address will be sent as the default.
                if (ifDefault ) {
                   ifDefault = false;
                    mSelectedImg.setImageResource(R.mipmap.unchecked_cart);
                }else {
                    ifDefault = true;
                    mSelectedImg.setImageResource(R.mipmap.marquee);
                }
                Log.d(TAG, "onCheckedChanged: ");
                break;
            case R.id.selected_text:
                if (ifDefault ) {
                ifDefault = false;
                mSelectedImg.setImageResource(R.mipmap.unchecked_cart);
            }else {
                ifDefault = true;
                mSelectedImg.setImageResource(R.mipmap.marquee);
            }
                Log.d(TAG, "onCheckedChanged: ");
                break;
            default:
                break;
        }
    }

    private void saveAddress() {
        // Fields are checked in a fixed order and only the first empty one is reported; with both
        // consignee and phone empty, only the consignee message appears.
        if (mConsignee.getText().toString().isEmpty()){
            ToastUtil.show("请正确填写收货人");
        }else if (mContactInformation.getText().toString().isEmpty()){
            ToastUtil.show("请正确填写联系方式");
        }else if (mDetailedAddress.getText().toString().isEmpty()){
            ToastUtil.show("请正确填写地址信息");
        }else if (mArea.getText().toString().isEmpty()) {
            ToastUtil.show("请正确选择省市区");
        }else {
            requestAddDetailedAddress();
        }

    }
    //添加收货地址
    private void requestAddDetailedAddress() {
        showProgressDialog();
        APIShippingAddressModelmpl apiShippingAddressModelmpl = new APIShippingAddressModelmpl();

        // Starts from the login parameters and adds the address fields to that same map.
        Map<String, String> mParams = new LoginIdentification().getLoginThreeElements();
        mParams.put("consignee", mConsignee.getText().toString().trim());
        // All spaces are stripped from the phone, for example "138 0000 0000" becomes
        // "13800000000".
        mParams.put("phone", mContactInformation.getText().toString().trim().replaceAll(" ",""));
        mParams.put("address", mDetailedAddress.getText().toString().trim());
        // The flag sent is ifDefault, which the switch and taps on selected_img or selected_text
        // both set.
        mParams.put("isDefault", String.valueOf(ifDefault));
        // Sent as a decimal string of the id picked in showPickerView.
        mParams.put("areaId", String.valueOf(mAreaId));

        apiShippingAddressModelmpl.getAddShippingAddress(mActivity, mParams, new TypeToken<AddShippingAddressBean>() {
        }, new HttpCallBack<AddShippingAddressBean>() {
            @Override
            public void businessSuccess(AddShippingAddressBean bean) {
                // Subscribers to AddSuccessAddressEvent are notified before this screen finishes.
                EventBus.getDefault().post(new AddSuccessAddressEvent());
                finishActivity();
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                // The progress dialog is closed before the server's message is shown, so the user
                // can correct the form and try again.
                dismissProgressDialog();
                ToastUtils.show(mActivity, bean.getMsg());
            }
        });
    }
    //地区选择器
    private void showPickerView() {// 弹出选择器
        //返回的分别是三个级别的选中位置
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);

                 // When the chosen city has no districts, its third column holds only the empty
                 // placeholder, so the city's own id is used; otherwise the id of the district at
                 // options3 is taken.
                 if (mFindAllArea.get(options1).getChildren().get(options2).getChildren().size() == 0){
                     mAreaId = mFindAllArea.get(options1).getChildren().get(options2).getId();
                 }else {
                     mAreaId = mFindAllArea.get(options1).getChildren().get(options2).getChildren().get(options3).getId();
                 }

                // The label is the three names joined with no separator; picking province "A",
                // city "B" and district "C" shows "ABC", and a city without districts ends with
                // the empty placeholder, giving "AB".
                mArea.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setOutSideCancelable(false)//点击外部不关闭
                .setContentTextSize(15)
                .build();

        // The picker relies on the three lists being parallel, indexed by the same province and
        // city positions that onOptionsSelect reads back from mFindAllArea.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    //    根据json加载地区数据
    private void initJsonData() {

        // Closed on failure, or in traversalFindAllAreaEvent once the lists are
        // built.
        showProgressDialog();

        APIUniversalModelmpl apiUniversalModelmpl = new APIUniversalModelmpl(this);
        mGson = new Gson();

        // The request is sent with no extra parameters.
        apiUniversalModelmpl.getAllOverTheCountry(mActivity, null, new TypeToken<FindAllArea>() {
        }, new HttpCallBack<FindAllArea>() {
            @Override
            public void businessSuccess(FindAllArea areaBean) {
                // A null body or a non-success code only closes the progress dialog; mFindAllArea
                // and the picker lists stay as they were.
                if (areaBean == null) {
                    dismissProgressDialog();
                } else {
                    if (areaBean.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
//                        获取全国所有地区数据
                        mFindAllArea = areaBean.getResponse().getResult();
                        // The lists are built in traversalFindAllAreaEvent rather than here; its
                        // MainThread mode makes the list building and the dialog dismissal run on
                        // the UI thread.
                        EventBus.getDefault().post(new FindAllAreaEvent());
                    } else {
                        dismissProgressDialog();
                        Logs.d("获取全国所有地区数据失败");
                    }
                }
            }

            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();
            }
        });


    }
    //遍历获取全国城市Json数据
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void traversalFindAllAreaEvent(FindAllAreaEvent event) {
        // Each run appends to the three lists without clearing them first, so they reflect every
        // event received since the activity was created.
        for (int i = 0; i < mFindAllArea.size(); i++) {//遍历省份
            options1Items.add(mFindAllArea.get(i).getName());
        }
        for (int i = 0; i < mFindAllArea.size(); i++) {//遍历该省份的所有城市
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int j = 0; j < mFindAllArea.get(i).getChildren().size(); j++) {
                //添加城市
                cityList.add(mFindAllArea.get(i).getChildren().get(j).getName());
                //添加地区
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //            该三级无数据,添加空字符串
                if (mFindAllArea.get(i).getChildren().get(j).getName() == null || mFindAllArea.get(i).getChildren().get(j).getChildren().size() == 0) {
                    // The placeholder keeps every city with at least one third-level entry, so
                    // options3Items keeps the same shape as options2Items.
                    city_AreaList.add("");
                } else {
                    for (int k = 0; k < mFindAllArea.get(i).getChildren().get(j).getChildren().size(); k++) {
                        city_AreaList.add(mFindAllArea.get(i).getChildren().get(j).getChildren().get(k).getName());
                    }
                }
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
            // Closes the progress dialog opened in initJsonData once a province's cities and
            // districts are added.
            dismissProgressDialog();
        }
         }
    /**
     * Required by OnItemClickListener; no action is taken.
     */
    @Override
    public void onItemClick(Object o, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 is the contact picker started from add_consignee_information_layout; when
        // no Intent comes back, nothing is filled in.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            // The explanation dialog stays up during the permission request and is dismissed in
            // both the granted and denied callbacks.
            TopDialog mTopDialog = new TopDialog();
            mTopDialog.show(getSupportFragmentManager(), "1");
            mTopDialog.setContent("3号馆正在向您获取\"通讯录读取权限\"，同意后,将允许APP读取联系人姓名、联系人电话号码用于填写收货人信息服务");
            PermissionUtil.with(this)
                    .addPermissions(permissions)
                    .addExplanation("读取提供者获取通信录数据")
                    .addCallback(new PermissionCallback() {


                        @Override
                        public void granted() {
                            mTopDialog.dismiss();
                            // The contact Uri from the picker is only read after READ_CONTACTS has
                            // been granted.
                            Uri uri = data.getData();
                            String[] contacts = getPhoneContacts(uri);
                            if (contacts != null) {
                                mConsignee.setText(contacts[0]);
                                if (contacts[1] != null) {
                                    // Dashes are removed from the number, for example
                                    // "138-0000-0000" becomes "13800000000"; the name is set even
                                    // when no phone was found.
                                    String phone = contacts[1].replace("-", "");
                                    mContactInformation.setText(phone);
                                }
                            }
                        }

                        @Override
                        public void denied(String permission) {
                            mTopDialog.dismiss();
                            Logs.i(TAG, "denied: " + permission);
                        }
                    }).request();
        }
        // Called for every request code, including 0 after the permission request has been
        // started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String[] getPhoneContacts(Uri uri) {
        // Index 0 holds the display name and index 1 the phone number; either may stay null when
        // the provider has no value.
        String[] contact = new String[2];
        //        query contacts from contacts provider
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();  //动到第一个
//            Get the name
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            // The name is only read when the contact row exists; the id and phone lookup that
            // follow read the same first row.
            if (cursor.moveToFirst()) {
                contact[0] = cursor.getString(nameFieldColumnIndex);
            }
//           get the phonenumber
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up the phone rows whose CONTACT_ID equals the picked contact's _ID.
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] {id}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    // Only the first phone row is used when the contact has several numbers.
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                phone.close();
            }
            // Both cursors are closed before returning; a null main cursor returns null, and the
            // caller then leaves the form unchanged.
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.create_the_receiving_address_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture finishes the screen the same way as the back button.
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

}
