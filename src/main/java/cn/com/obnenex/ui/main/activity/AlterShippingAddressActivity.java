/*
 * Lets the user edit one saved shipping address and send the change to the server. initView copies
 * the address out of the launching Intent, and getData fills the form with it and starts
 * downloading the nationwide area tree. When that download succeeds, the result is stored in
 * mFindAllArea and an event is posted. The subscriber then builds three parallel lists, which
 * showPickerView uses to set mArea and areaId. Saving merges the form with the login parameters
 * and posts AddSuccessAddressEvent on success, and deleting posts DeleteAddressEvent with the list
 * position. A picked phone contact fills the name and phone fields once READ_CONTACTS is granted.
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
import cn.com.obnenex.event.DeleteAddressEvent;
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

/**
 * 修改收货地址界面
 */
public class AlterShippingAddressActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Tapping this opens the system contact picker. The picked contact's name and first phone
     * number then fill mConsignee and mContactInformation through onActivityResult.
     */
    private ImageView mAddConsigneeInformation;
    /**
     * 收货人
     */
    private EditText mConsignee;
    /**
     * 联系方式
     */
    private EditText mContactInformation;
    /**
     * 选择地区页面
     */
    private LinearLayout mRegionalSelection;

    /**
     * 选择地区页面
     */
    private LinearLayout mRegionalSelection1;

    /**
     * 详细地址
     */
    private EditText mDetailedAddress;
    /**
     * 邮政编码
     */
    private EditText mPostalCode;
    /**
     * 保存按钮
     */
    private Button mSaveAddressButton;

    /**
     * 已选择的地区
     */
    private TextView mArea;
    /**
     * 设为默认地址开关
     */
    private SwitchButton mSwitchButton;
    /**
     * 地址信息填写错误提示框
     */
    private AlertView mAlertView;
    /**
     * 地址在列表中的位置，-1 表示默认地址
     */
    private int mPosition;

    private final String mSuccessCode = "success";

    /**
     * 手动权限设置
     */
    private final String[] permissions = {Manifest.permission.READ_CONTACTS};

    /**
     * 所有省
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    /**
     * 所有城市
     */
    private final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * 所有县的三级联动地址
     */
    private final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * getData hides this button when mPosition is -1. Otherwise tapping it posts a
     * DeleteAddressEvent carrying mPosition and closes the screen.
     */
    private RelativeLayout mDeleteBtn;


    @Override
    protected int getLayoutResId() {
        return R.layout.alter_the_receiving_address_layout;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    /**
     * 收城市id
     */
    private String areaId;
    /**
     * 设置默认值
     */
    private boolean isDefault;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 收货人姓名
     */
    private String consignee;
    /**
     * 收货人联系方式
     */
    private String phone;
    /**
     * 收城市名称
     */
    private String areaName;
    /**
     * 根据收货人id ，编辑地址
     */
    private String receiverId;
    /**
     * 邮编
     */
    private String zipCode;
    /**
     * toolbar布局
     */
    private RelativeLayout mNext;
    /**
     * 标题栏布局
     */
    private RelativeLayout mCreateAddressLayout;

    /**
     * 当前界面下的 Activity.
     */
    private AlterShippingAddressActivity mActivity;

    /**
     * 收货人选择，文字点击实现选中功能
     */
    private TextView mSelectedText;
    /**
     * 收货人选择，图片点击实现选中功能
     */
    private ImageView mSelectedImg;

    /**
     * Runs before getData and copies the address being edited from the Intent extras. A missing
     * string extra leaves its field null, isDefault falls back to false, and a missing position
     * falls back to -1, which the rest of the class treats as the default address.
     */
    @Override
    protected void initView() {
        consignee = getIntent().getStringExtra("consignee");
        phone = getIntent().getStringExtra("phone");
        areaName = getIntent().getStringExtra("areaName");
        areaId = getIntent().getStringExtra("areaId");
        address = getIntent().getStringExtra("address");
        receiverId = getIntent().getStringExtra("receiverId");
        zipCode = getIntent().getStringExtra("zipCode");
        isDefault = getIntent().getBooleanExtra("isDefault", false);
        mPosition = getIntent().getIntExtra("position", -1);
        mActivity = this;


        //收货人后退
        mNext = findViewById(R.id.alter_address_back_task);
        //标题栏 功能
        mCreateAddressLayout = (RelativeLayout) findViewById(R.id.alter_address_layout);
        //收货人姓名
        mConsignee = findViewById(R.id.consignee);
        //收货人联系方式
        mContactInformation = findViewById(R.id.contact_information);
        //选择区域
        mRegionalSelection = findViewById(R.id.regional_selection);
        //详细地址
        mDetailedAddress = findViewById(R.id.detailed_address);
        //邮政编码
        mPostalCode = findViewById(R.id.postal_code_text);
        //设为默认地址
        mSwitchButton = findViewById(R.id.switch_button);
        //添加收货人信息
        mAddConsigneeInformation = findViewById(R.id.add_consignee_information);
        //选择区域
        mArea = findViewById(R.id.area);
        //保存按钮
        mSaveAddressButton = findViewById(R.id.save_address_button);
        //收货人选择，文字点击实现选中功能
        mSelectedText = findViewById(R.id.selected_text);
        //收货人选择，图片点击实现选中功能
        mSelectedImg = findViewById(R.id.selected_img);
        //删除按钮
        mDeleteBtn = findViewById(R.id.delete_btn);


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

    /**
     * Calls finishActivity as a side effect before reporting that slide-back is enabled.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int state) {

    }

    /**
     * Uses the values captured in initView. It fills the form, picks the checked or unchecked icon
     * from isDefault, and only then starts the area download that the region picker depends on.
     */
    @Override
    protected void getData() {
        // Position -1 marks the default address, so the delete button is removed from the layout
        // instead of only being disabled.
        if (mPosition == -1) {
            mDeleteBtn.setVisibility(View.GONE);
        }
        mConsignee.setText(consignee);
        mContactInformation.setText(phone);
        mDetailedAddress.setText(address);
        mArea.setText(areaName);
        mPostalCode.setText(zipCode);
        if (isDefault) {
            mSelectedImg.setImageResource(R.mipmap.marquee);
        } else {
            mSelectedImg.setImageResource(R.mipmap.unchecked_cart);
        }
        initJsonData();
    }

    /**
     * 设置默认地址
     */
    private void isSeletced() {
        // Flips isDefault and swaps the icon to match. The SwitchButton listener writes the same
        // field, so whichever control changed last decides the isDefault value sent on save.
        if (isDefault) {
            isDefault = false;
            mSelectedImg.setImageResource(R.mipmap.unchecked_cart);
        } else {
            isDefault = true;
            mSelectedImg.setImageResource(R.mipmap.marquee);
        }
    }


    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mCreateAddressLayout.setOnClickListener(this);
        mAddConsigneeInformation.setOnClickListener(this);
        mRegionalSelection.setOnClickListener(this);
        mSaveAddressButton.setOnClickListener(this);
        mSelectedText.setOnClickListener(this);
        mSelectedImg.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        // Copies the switch state straight into isDefault, the same flag that the text and image
        // toggles flip through isSeletced.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                isDefault = isChecked;
                Log.d(TAG, "onCheckedChanged: ");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //收货人后退
            case R.id.alter_address_back_task:
                finishActivity();
                break;
            //标题栏 功能
            case R.id.alter_address_layout:
                // Tapping the title area hides the soft keyboard for this window and takes focus
                // off all four text fields.
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mConsignee.clearFocus();
                mContactInformation.clearFocus();
                mDetailedAddress.clearFocus();
                mPostalCode.clearFocus();
                break;
            //添加收货人信息
            case R.id.add_consignee_information:
                //通过 intent 意图，跳转到联系人列表界面
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 is the value onActivityResult checks before it starts the
                // contact-permission flow.
                startActivityForResult(intent, 0);
                break;
            //选择区域
            case R.id.regional_selection:
                //三级联动选中地址
                showPickerView();

                break;
            //保存按钮
            case R.id.save_address_button:
                saveAddress();
                break;
            //收货人选择，文字点击实现选中功能
            case R.id.selected_text:
                //设置默认地址
                isSeletced();
                Log.d(TAG, "onCheckedChanged: ");
                break;
            //收货人选择，图片点击实现选中功能
            case R.id.selected_img:
                //设置默认地址
                isSeletced();
                Log.d(TAG, "onCheckedChanged: ");
                break;
            case R.id.delete_btn:

                // Deletion is not requested from the server here; it is only announced through an
                // event carrying this address's position. For the default address only a toast is
                // shown. In both cases the screen closes.
                if (mPosition == -1) {
                    ToastUtils.show(mActivity, "此地址为默认地址，不允许删除");
                } else {
                    EventBus.getDefault().post(new DeleteAddressEvent(mPosition));
                }
                finishActivity();

                break;

        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        //姓名、联系方式、详细地址、邮政编码均为空时，弹出提示框
        if (this.mConsignee.getText().toString().isEmpty() && this.mContactInformation.getText().toString().isEmpty() && this.mDetailedAddress.getText().toString().isEmpty()
                && this.mPostalCode.getText().toString().isEmpty()) {
            //错误提醒
            mAlertView = new AlertView("温馨提示", "请正确填写地址信息", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
            // The dialog's only button reports back to onItemClick, whose body is empty.
            mAlertView.show();
        } else {
            requestAddDetailedAddress();

        }
    }

    /**
     * 提交修改后的地址
     */
    private void requestAddDetailedAddress() {
        // Starts from the map returned by getLoginThreeElements and adds the edited fields to it,
        // so the request carries the login values plus the address values.
        showProgressDialog();
        //构建请求，并设置参数
        APIShippingAddressModelmpl modelmpl = new APIShippingAddressModelmpl();

        Map<String, String> map = new LoginIdentification().getLoginThreeElements();

        map.put("consignee", mConsignee.getText().toString().trim());
        // All spaces are removed from the phone number, so "123 4567 8901" is sent as
        // "12345678901".
        map.put("phone", mContactInformation.getText().toString().trim().replaceAll(" ", ""));
        // The server receives the region text and the trimmed detail joined by one space; for
        // example, region "XY" and detail " Road 5 " become "XY Road 5".
        String mDetailedAddressFormat = mArea.getText().toString() + " "
                + mDetailedAddress.getText().toString().trim();

        map.put("address", mDetailedAddressFormat);
        map.put("isDefault", String.valueOf(isDefault));
        map.put("zipCode", mPostalCode.getText().toString().trim());
        // areaId is either the value passed in or the one last picked. If it is null,
        // String.valueOf sends the text "null".
        map.put("areaId", String.valueOf(areaId));
        //更新列表使用 此 id作为唯一标识
        map.put("receiverId", receiverId);
        //回调接口
        modelmpl.setEditAddress(mActivity, map, new TypeToken<AddShippingAddressBean>() {
        }, new HttpCallBack<AddShippingAddressBean>() {
            // Posts AddSuccessAddressEvent for any subscriber, then closes the screen and the
            // progress dialog. On businessError the screen stays open with the user's input and
            // shows the server's message.
            @Override
            public void businessSuccess(AddShippingAddressBean addShippingAddressBean) {
                //修改地址成功，更新界面
                EventBus.getDefault().post(new AddSuccessAddressEvent());
                finishActivity();
                dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity, errorBean.getMsg());
                dismissProgressDialog();

            }
        });


    }

    /**
     * 弹出地址列表 pickerview
     */
    private void showPickerView() {// 弹出选择器

        // The three indexes point into the parallel lists built in traversalFindAllAreaEvent. The
        // same positions also address the mFindAllArea tree, which is why both can be read with
        // the same options1 and option2.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                //该城市下没有县、区时，直接使用城市id
                if (mFindAllArea.get(options1).getChildren().get(option2).getChildren().size() == 0) {
                    areaId = String.valueOf(mFindAllArea.get(options1).getChildren().get(option2).getId());
                } else {
                    areaId = String.valueOf(mFindAllArea.get(options1).getChildren().get(option2).getChildren().get(options3).getId());
                }

                //设置区域
                mArea.setText(tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setOutSideCancelable(false)  //是否可以点击外面关闭
                .setContentTextSize(15) //设置文字大小
                .build();

        // Province, city and district lists are linked by index, so options2Items.get(i) and
        // options3Items.get(i) both belong to options1Items.get(i).
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器

        pvOptions.show();
    }

    /**
     * 解析数据 并组装成Bean类(省市区Bean)
     */
    private List<FindAllArea.ResponseBean.ResultBean> mFindAllArea;
    private Gson mGson;

    /**
     * Requests the province, city and district tree from getAllOverTheCountry. Building the picker
     * lists is left to the event subscriber.
     */
    private void initJsonData() {
        // The progress dialog is dismissed by the event handler after the lists are built, or on
        // failure.
        showProgressDialog();

        APIUniversalModelmpl modelmpl = new APIUniversalModelmpl(this);
        mGson = new Gson();

        modelmpl.getAllOverTheCountry(mActivity, null, new TypeToken<FindAllArea>() {
        }, new HttpCallBack<FindAllArea>() {
            @Override
            public void businessSuccess(FindAllArea findAllArea) {
                if (!findAllArea.equals(null))
                    if (findAllArea.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        // The result is stored before the event is posted because
                        // traversalFindAllAreaEvent reads this field, not the event object.
                        mFindAllArea = findAllArea.getResponse().getResult();
                        EventBus.getDefault().post(new FindAllAreaEvent());

                    } else {
                        Logs.d("获取全国所有地区数据失败");
                        dismissProgressDialog();
                    }


            }

            @Override
            public void businessError(ErrorBean errorBean) {
                dismissProgressDialog();

            }
        });

    }

    /**
     * 地区遍历完成，select 框展示数据
     *
     * @param findAllAreaEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void traversalFindAllAreaEvent(FindAllAreaEvent findAllAreaEvent) {

        //获取所有地区
        for (int i = 0; i < mFindAllArea.size(); i++) {
            //遍历省份列表
            options1Items.add(mFindAllArea.get(i).getName());
        }//获取所有城市

        // Adds to options2Items and options3Items in province order, so index i in each list
        // matches options1Items and mFindAllArea. The lists are only ever appended to here.
        for (int i = 0; i < mFindAllArea.size(); i++) {

            //遍历 该省份的所有城市
            ArrayList<String> cityList = new ArrayList<>();
            //该省各城市的县、区列表（第三级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            // Walks the cities of province i, adding each city name and building that city's
            // district list alongside it.
            for (int c = 0; c < mFindAllArea.get(i).getChildren().size(); c++) {

                //遍历该省份的所有地区，第二级
                String cityName = mFindAllArea.get(i).getChildren().get(c).getName();
                // Every city gets exactly one district list, even if that list holds only an empty
                // string. This keeps the second and third levels the same length, so a city index
                // is also valid for the district lists.
                cityList.add(cityName);

                //用来存放 该城市下所有县、区
                ArrayList<String> city_AreaList = new ArrayList<>();
                //该城市的所有县、区 的 数据，null 值需要处理
                if ((mFindAllArea.get(i).getChildren().get(c).getName() == null) || (mFindAllArea.get(i).getChildren().get(c).getChildren().size() == 0)) {
                    //添加空数据
                    city_AreaList.add("");
                } else {
                    // Copies the district names in tree order, so picker index d maps back to the
                    // d-th child's id in showPickerView.
                    for (int d = 0; d < mFindAllArea.get(i).getChildren().get(c).getChildren().size(); d++) {
                        String city_areaName = mFindAllArea.get(i).getChildren().get(c).getChildren().get(d).getName();
                        //遍历该城市的所有地区，第三级
                        city_AreaList.add(city_areaName);
                    }

                }
                //再添加 县、区 列表
                province_AreaList.add(city_AreaList);
            }


            //添加城市数据
            options2Items.add(cityList);

            //添加地区数据
            options3Items.add(province_AreaList);
            dismissProgressDialog();

        }


    }

    /**
     * Handles the contact pick made with request code 0. Permission is asked for only after a
     * contact has been chosen, and the contact is read only inside granted().
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The condition holds when the request code is not 0 or when data is present. A cancelled
        // pick with code 0 and no data skips everything, including the super call.
        if (requestCode != 0 || data != null) {
            if (requestCode == 0) {
                if (data == null) {
                    return;
                }
                // The explanation dialog stays visible until permission is granted or denied.
                final TopDialog mTopDialog = new TopDialog();
                // The explanation dialog is shown before the permission request, and each callback
                // dismisses it.
                mTopDialog.show(getSupportFragmentManager(), "1");
                mTopDialog.setContent("3号馆正在向您获取\"通讯录读取权限\"，同意后,将允许APP读取联系人姓名、联系人电话号码用于填写收货人信息服务");
                PermissionUtil.with(this).addPermissions(permissions)
                        .addExplanation("读取提供者获取通信录数据")
                        .addCallback(new PermissionCallback() {
                            @Override
                            public void granted() {
                                // Reads the contact through the Uri in the captured data. When the
                                // contact has no phone, contact[1] stays null and TextView shows
                                // an empty field.
                                mTopDialog.dismiss();
                                //返回的数据后获得uri，根据uri找到联系人
                                Uri contactUri = data.getData();
                                //从联系人手机号、联系人姓名
                                String[] contact = getPhoneContacts(contactUri);
                                //设置到当前文本框
                                mConsignee.setText(contact[0]);
                                mContactInformation.setText(contact[1]);
                            }

                            @Override
                            public void denied(String message) {
                                mTopDialog.dismiss();
                                Logs.i(TAG, "denied: " + message);
                            }
                        }).request();

            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 读取联系人 姓名 和 电话号码
     *
     * @param uri
     */

    private String[] getPhoneContacts(Uri uri) {
        // Returns a two-element array of name and phone number. The array is filled from two
        // queries: the picked contact row and its phone rows. It returns null when the first query
        // gives no cursor.
        String[] contact = new String[2];
        //得到联系人对象
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColummIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            contact[0] = cursor.getString(nameFieldColummIndex);
            //取得联系人Id
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //通过联系人ID查找到联系人的电话号码
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + "=" + contactId, null,
                    null);

            // Phone rows are matched by CONTACT_ID, and only the first row is read, so a contact
            // with several numbers yields whichever one the provider lists first.
            if (phone != null) {
                try {
                    if (phone.moveToFirst()) {
                        //取得电话号码
                        int phoneFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        contact[1] = phone.getString(phoneFieldColumnIndex);
                    }
                } finally {
                    phone.close();
                }
            }
            } finally {
                // Closing in finally releases the contact cursor even if reading a column throws.
                cursor.close();
            }

            return contact;
        }

        return null;

    }

    /**
     * Callback for the AlertView button in saveAddress; confirming the alert triggers nothing
     * further here.
     */
    @Override
    public void onItemClick(Object o, int position) {

    }


}
