/*
 * Runs a one-step purchase request form. On start it loads the user's phone and default receiving
 * address, and the nationwide region tree that feeds a three-level picker. The user fills in
 * quantity and unit, price range, receipt dates, transport days, an address, remarks and photos.
 * On submit the inputs are checked, the photos are uploaded one by one with their URLs collected
 * in mNetworkImagePathList, and then a single release request sends everything. EventBus events
 * bring back the address chosen on the address list screen and switch between the photo grid and
 * its add button; adress_state, number and the two date longs are shared across these steps.
 */
package cn.com.obnenex.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FindAllArea;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.ProcurmentReleaseBean;
import cn.com.obnenex.bean.Responses.ProcurmentUseInfoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.data.remove.APIProcurmentModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.AddressReturnEvent;
import cn.com.obnenex.event.PhotoListEvent;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.order.activity.SubmitOrderAddressActivity;
import cn.com.obnenex.view.EditInputFilter;
import cn.com.obnenex.view.GradationScrollView;
import cn.com.obnenex.view.PhotoBottomDialog;
import cn.com.obnenex.view.PhotoEditView2;
import cn.com.obnenex.view.ProcurementReleaseDialog;
import cn.com.obnenex.view.ProcurementWebViewDialog;
import cn.com.obnenex.view.TopDialog;
import cn.com.obnenex.view.VolumeView;
import cn.com.obnenex.view.calendarviewdialog.DateTimeHelper;
import cn.com.obnenex.view.calendarviewdialog.materialcalendar.MaterialCalendarDialog;
import cn.com.obnenex.view.photopicker.PhotoPickerActivity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.ProgressCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/*
 * 一键采购
 * */
public class AKeyProcurementActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mExit;
    private ImageView mBackgroundImg;
    private TextView mTitle;
    /**
     * Height of the background image, measured after the first layout; the title reaches full
     * opacity at this scroll offset.
     */
    private int mHeight;
    private TextView mUtil;
    private ImageView mUtilImg;
    private EditText mMinimumPriceRangeTv;
    private EditText mHighestPriceRangeTv;
    private EditText mEnterTheSpecificAddressTv;
    private LinearLayout mMoreAddressRadioBtn;
    private LinearLayout mDefaultAddressRadioBtn;
    private TextView mReceiptTime1Tv;
    private TextView mReceiptTime2Tv;
    private ImageView mPhotoEditBtn;
    private EditText mMoreInfoTv;
    private RelativeLayout mLayoutUtil;
    private RelativeLayout mLayoutLinkageChoose;
    private PhotoEditView2 mPhotoEdit;
    private TextView mSelectText;
    private GradationScrollView mScrollView;
    private RelativeLayout mDefaultAddressRadioLayout;
    private TextView mDefaultAddres;
    private TextView mPhone;
    private TextView mMoreAddress;
    private ImageView mDefaultAddressRedio;
    private ImageView mDefaultAddressRadioStateImg;
    private Button mCommitBtn;
    private EditText mDateOfDeliveryTv;
    /**
     * Set to this in initView so the anonymous callbacks can reach the activity.
     */
    private AKeyProcurementActivity iActivity;
    private TopDialog mTopDialog;
    private static final int MORE_ADDRESS_STATE = 1;
    private static final int DEFAULT_ADDRESS_STATE = 0;
    /**
     * Starts at -1. Until the first-page request succeeds or a radio button is tapped, neither
     * address branch in PublishedRequest matches, so no "address" key is sent.
     */
    private int adress_state = -1;
    /**
     * Province list from the region request; each entry holds cities, and each city holds
     * districts.
     */
    private List<FindAllArea.ResponseBean.ResultBean> mFindAllArea;
    private final ArrayList<String> mUtilList = new ArrayList<String>();
    private Gson mGson;

    /**
     * Parallel picker data: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the districts of city j. The indexes must line up so the
     * picker's selected positions can index all three lists directly.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    private final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private APIPhotoSearchModelmpl mPhotoSearch;
    /**
     * Uploaded image URLs in upload order; cleared at the start of each submit and joined into the
     * "media" field.
     */
    private final List<String> mNetworkImagePathList = new ArrayList<>();
    /**
     * Index into the photo list of the upload currently in flight.
     */
    private int number = 0;
    /**
     * Receipt start and end dates as longs parsed from a yyyyMMdd string; 0 means no date was
     * chosen, and 0 is still sent as "0".
     */
    private long mTime131 = 0L;
    private long mTime132 = 0L;
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_CODE_CAMERA = 100;
    private LinearLayout mLayoutProcurementRequirements;
    private RelativeLayout mScaleBtnLayout;
    private RelativeLayout mLayoutTestExpand;
    private static final int DECIMAL_DIGITS = 1;
    private InputFilter mLengthfilter;
    public static final int BUY_NOW = 0;
    private VolumeView mVolumeDoubleView;
    /**
     * Maximum photo count passed to the photo grid in getData.
     */
    private final int mSurplusCount = 5;
    private TextView mScaleBtn;
    private ImageView mScaleBtnState;
    /**
     * True while the short expand row is shown and the requirements section is hidden; the scale
     * button flips it.
     */
    private boolean isPackUp = true;
    private TextView mSelectTemplate;
    private PhotoBottomDialog mBuilder;
    /**
     * Receiver id of the address in use. It comes first from the default address and is replaced
     * by AddressReturnEvent; it is passed to the address list screen.
     */
    private String mReceiverId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with non-null data is treated as a photo picker result, whatever requestCode
        // and resultCode are.
        if (data != null) {
            ArrayList<String> listExtra = data.getStringArrayListExtra("picker_result");
            // Posting true makes getPhotoListEvent show the photo grid and hide the add button.
            EventBus.getDefault().post(new PhotoListEvent(true));
            List<String> List = mPhotoEdit.getAdpter().mUrlList;
            // An empty grid gets the picked paths as its list; a non-empty grid gets them
            // appended.
            if (List.size() == 0) {
                mPhotoEdit.getAdpter().setList(listExtra);
            } else if (List.size() > 0) {
                mPhotoEdit.getAdpter().addList(listExtra);
            }
        }
        Log.e(TAG, "onActivityResult: requestCode = " + requestCode + ",resultCode = " + resultCode);
    }

    /*
     *底部操作请求权限以后的回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getPhotoListEvent(PhotoListEvent event) {
        // A true flag shows the grid and hides the single add button; false does the reverse.
        if (event.isNull()) {
            mPhotoEdit.setVisibility(View.VISIBLE);
            mPhotoEditBtn.setVisibility(View.GONE);
        } else {
            mPhotoEdit.setVisibility(View.GONE);
            mPhotoEditBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        iActivity = this;
        mScrollView = (GradationScrollView) findViewById(R.id.scroll_view);
        mBackgroundImg = (ImageView) findViewById(R.id.background_img);
        mTitle = (TextView) findViewById(R.id.title);
        mExit = (RelativeLayout) findViewById(R.id.back_task);
        mVolumeDoubleView = (VolumeView) findViewById(R.id.volume);
        mMinimumPriceRangeTv = (EditText) findViewById(R.id.minimum_price_range_tv);
        mHighestPriceRangeTv = (EditText) findViewById(R.id.highest_price_range_tv);
        mDefaultAddressRadioBtn = (LinearLayout) findViewById(R.id.default_address_radio_btn);
        mMoreAddressRadioBtn = (LinearLayout) findViewById(R.id.more_address_radio_btn);
        mReceiptTime1Tv = (TextView) findViewById(R.id.receipt_time1_tv);
        mReceiptTime2Tv = (TextView) findViewById(R.id.receipt_time2_tv);
        mLayoutUtil = (RelativeLayout) findViewById(R.id.layout_util);
        mUtil = (TextView) findViewById(R.id.util);
        mUtilImg = (ImageView) findViewById(R.id.util_img);
        mLayoutLinkageChoose = (RelativeLayout) findViewById(R.id.layout_linkage_choose);
        mSelectText = (TextView) findViewById(R.id.select_text);
        mPhotoEdit = (PhotoEditView2) findViewById(R.id.photo_edit);
        mDefaultAddressRadioLayout = (RelativeLayout) findViewById(R.id.default_address_radio_layout);
        mDefaultAddres = (TextView) findViewById(R.id.defaultAddres);
        mPhone = (TextView) findViewById(R.id.phone);
        mMoreAddress = (TextView) findViewById(R.id.more_address);
        mDefaultAddressRedio = (ImageView) findViewById(R.id.defaultAddress_redio);
        mDefaultAddressRadioStateImg = (ImageView) findViewById(R.id.default_address_radio_state_img);
        mDateOfDeliveryTv = (EditText) findViewById(R.id.date_of_delivery_tv);
        mEnterTheSpecificAddressTv = (EditText) findViewById(R.id.enter_the_specific_address_tv);
        mMoreInfoTv = (EditText) findViewById(R.id.more_info_tv);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        mPhotoEditBtn = (ImageView) findViewById(R.id.photo_edit_btn);
        mScaleBtnLayout = (RelativeLayout) findViewById(R.id.scale_btn_layout);
        mScaleBtn = (TextView) findViewById(R.id.scale_btn);
        mScaleBtnState = (ImageView) findViewById(R.id.scale_btn_state);
        mLayoutTestExpand = (RelativeLayout) findViewById(R.id.layout_test_expand);
        mSelectTemplate = (TextView) findViewById(R.id.select_template);
        mLayoutProcurementRequirements = (LinearLayout) findViewById(R.id.layout_procurement_requirements);
        // The title starts fully transparent; the scroll listener from setListener raises its
        // alpha.
        mTitle.setTextColor(Color.argb(0, 255, 255, 255));//AGB由透明逐渐加深
    }

    @Override
    protected void getData() {
        // Caps the photo grid at mSurplusCount (5) photos.
        mPhotoEdit.setMaxCount(mSurplusCount, 3);
        mUtilList.add("公斤");
        mUtilList.add("米");
        // The unit text and arrow are disabled, but layout_util stays clickable and opens the unit
        // popup.
        mUtilImg.setEnabled(false);
        mUtil.setEnabled(false);
        // The quantity control starts at 0.1, which is also its minimum.
        mVolumeDoubleView.setMinimumMumber(0.1);
        mVolumeDoubleView.setVolume(0.1);
        // Both price fields share one EditInputFilter instance.
        InputFilter[] filters = new InputFilter[]{new EditInputFilter()};
        mMinimumPriceRangeTv.setFilters(filters);
        mHighestPriceRangeTv.setFilters(filters);
        mPhotoSearch = new APIPhotoSearchModelmpl();
        mGson = new Gson();


        // Starts the profile request and the region request in that order; initJsonData shows the
        // progress dialog.
        getOrderIntemtion();
        initJsonData();
        mTopDialog = new TopDialog();
    }

    /*
     * 该界面包含的数据
     * */
    private void getOrderIntemtion() {
        PreferenceManager.getMemberId();
        // Sends the login identity map; on success it fills the phone field and decides which
        // address mode starts selected.
        new APIProcurmentModelmpl().orderIntemtionToAdd(this, new LoginIdentification().getLoginThreeElements(), new TypeToken<ProcurmentUseInfoBean>() {
        }, new HttpCallBack<ProcurmentUseInfoBean>() {
            @Override
            public void businessSuccess(ProcurmentUseInfoBean bean) {
                ProcurmentUseInfoBean.ResponseBean.DefaultAddressBean defaultAddressBean = bean.getResponse().getDefaultAddress();
                // With no default address, areaName and address become empty, so defaultAddress is
                // empty and the else branch runs. For example, areaName "A" with address "B" gives
                // "AB".
                String areaName = defaultAddressBean != null ? defaultAddressBean.getAreaName() : "";
                // Keeps the previous receiver id when the server returns no default address.
                mReceiverId = defaultAddressBean != null ? String.valueOf(defaultAddressBean.getReceiverId()) : mReceiverId;
                String phone = bean.getResponse().getPhone();
                mPhone.setText(phone);
                String address = defaultAddressBean != null ? defaultAddressBean.getAddress() : "";
                String defaultAddress = (areaName + address);
                //判断默认收货地址
                if ((defaultAddressBean != null) && (defaultAddress.length() != 0)) {
                    //设置默认值为默认地址
                    adress_state = DEFAULT_ADDRESS_STATE;
                    mDefaultAddres.setText(defaultAddress);
                } else {
                    // With no usable default address, the form switches to the more-address mode,
                    // hides the default row and flips the two radio images to match.
                    adress_state = MORE_ADDRESS_STATE;
                    mDefaultAddressRadioLayout.setVisibility(View.GONE);
                    mDefaultAddressRedio.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.radio_nor));
                    mDefaultAddressRadioStateImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.radio_check));

                }
            }

            @Override
            public void businessError(ErrorBean bean) {
                // Shows the server's message; the address mode stays at -1.
                ToastUtils.show(AKeyProcurementActivity.this, bean.getMsg());
            }
        });
    }

    @Override
    protected void setListener() {
        mReceiptTime1Tv.setOnClickListener(this);
        mReceiptTime2Tv.setOnClickListener(this);
        mLayoutUtil.setOnClickListener(this);
        mLayoutLinkageChoose.setOnClickListener(this);
        mMoreAddress.setOnClickListener(this);
        mMoreAddressRadioBtn.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mPhotoEditBtn.setOnClickListener(this);
        mScaleBtnLayout.setOnClickListener(this);
        mDefaultAddressRedio.setOnClickListener(this);
        mSelectTemplate.setOnClickListener(this);
        // The image height is only known after layout, so it is read in a global layout callback
        // and the scroll listener is installed from there.
        ViewTreeObserver vto = mBackgroundImg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = mBackgroundImg.getHeight();
                mScrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                        //滑动的距离
                        if (y > 0 && y <= mHeight) { //滑动距离小于banner图的高度时，设置字体颜色透明度渐变
                            // Alpha grows linearly with scroll. For mHeight 400 and y 100, scale
                            // is 0.25 and alpha 63.75, which truncates to 63. Offsets at or below
                            // 0 or past mHeight leave the last colour in place.
                            float scale = (float) y / mHeight;
                            float alpha = (255 * scale);
                            mTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));//AGB由透明逐渐加深
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receipt_time1_tv:
                // The calendar opens on today; OK stores the chosen day for display and as a
                // parsed long for submission.
                MaterialCalendarDialog dialog01 = MaterialCalendarDialog.getInstance(AKeyProcurementActivity.this, Calendar.getInstance().getTime());
                dialog01.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
                    @Override
                    public void onOkClick(Date date) {
                        // The date is formatted to yyyyMMdd and parsed back to a long, so the
                        // stored value drops the time of day, while the field shows yyyy-MM-dd.
                        String s = DateTimeHelper.formatToString(date, "yyyyMMdd");
                        mReceiptTime1Tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                        mTime131 = DateTimeHelper.getParseDateTime(s);
                    }
                });
                dialog01.show(getSupportFragmentManager(), TAG);
                break;
            case R.id.receipt_time2_tv:
                MaterialCalendarDialog dialog02 = MaterialCalendarDialog.getInstance(AKeyProcurementActivity.this, Calendar.getInstance().getTime());
                dialog02.setOnOkClickLitener(new MaterialCalendarDialog.OnOkClickLitener() {
                    @Override
                    public void onOkClick(Date date) {
                        String s = DateTimeHelper.formatToString(date, "yyyyMMdd");
                        mReceiptTime2Tv.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                        mTime132 = DateTimeHelper.getParseDateTime(s);
                    }
                });
                dialog02.show(getSupportFragmentManager(), TAG);
                break;
            case R.id.layout_util://单位
                showPopwindow();
                break;
            case R.id.layout_linkage_choose://所在地
                showPickerView();
                break;
            case R.id.more_address:
                //我的地址
                Intent intentAddress = new Intent(this, SubmitOrderAddressActivity.class);
                intentAddress.putExtra("submitOrdersActivity", 0);
                intentAddress.putExtra("selected_postion", 1);
                intentAddress.putExtra("receiverId", mReceiverId);
                startActivity(intentAddress);
                break;
            case R.id.defaultAddress_redio://默认地址
                // Selects the default address: its radio is checked and the more-address radio is
                // cleared.
                adress_state = DEFAULT_ADDRESS_STATE;
                mDefaultAddressRedio.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.radio_check));
                mDefaultAddressRadioStateImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.radio_nor));
                break;
            case R.id.more_address_radio_btn://更多地址
                // Selects the region-plus-detail address and swaps the two radio images.
                adress_state = MORE_ADDRESS_STATE;
                mDefaultAddressRedio.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.radio_nor));
                mDefaultAddressRadioStateImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.radio_check));

                break;
            case R.id.commit_btn:
                // mPhone holds the phone number from the profile request, so this stops the submit
                // when the server returned none.
                String s = mPhone.getText().toString();
                if (s == null || s.length() == 0) {
                    ToastUtil.show("请输入手机号码");
                    return;
                }
                String etMinimumPriceRange = mMinimumPriceRangeTv.getText().toString();
                String etHighestPriceRange = mHighestPriceRangeTv.getText().toString();
                // Prices are compared only when both are filled. For example, min 50 and max 20
                // shows a toast and stops the submit; one empty field skips the check.
                if (etMinimumPriceRange != null && etHighestPriceRange != null && etMinimumPriceRange.length() > 0 && etHighestPriceRange.length() > 0) {

                    double minPrice = Double.parseDouble(etMinimumPriceRange);
                    double maxPrice = Double.parseDouble(etHighestPriceRange);
                    if (minPrice > maxPrice) {
                        ToastUtil.show("最低价不能大于最高价");
                        return;
                    }
                }
                // Dates are compared only when both were chosen; a start later than the end stops
                // the submit.
                if ((mTime131 != 0) && (mTime132 != 0) && (mTime131 > mTime132)) {
                    ToastUtil.show("起始时间不能大于结束时间");
                    return;
                }
                //点击立即发布
                release_submit();

                break;
            case R.id.photo_edit_btn://添加图片按钮
                // The explanation dialog is shown before the system prompt and dismissed in both
                // permission callbacks.
                mTopDialog.show(iActivity.getSupportFragmentManager(), "1");
                mTopDialog.setContent("3号馆正在向您获取\"相机权限，外置储存器读取权限\"，同意后,将允许APP使用相机和读取储存中的图片、文件等内容，主要用于提交一键求购订单时，需要上传您的需求图片服务");
                // Requests the read and write external storage permissions together.
                String[] CAMERA = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                XXPermissions.with(iActivity).permission(CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        mTopDialog.dismiss();
                        // With every permission granted, it opens the picker with the camera
                        // button, mode 1 and at most 9 picks; the paths come back in
                        // onActivityResult.
                        if (all) {
                            Intent intent = new Intent(iActivity, PhotoPickerActivity.class);
                            intent.putExtra("is_show_camera", true);//是否显示相机按钮
                            intent.putExtra("select_mode", 1);//选择模式
                            intent.putExtra("max_num", 9);//最多可选数量
                            startActivityForResult(intent, 1);
                            Log.d(TAG, "startMyCamera success ");
                        } else {
                            // Partial grant: the toast depends on whether both storage permissions
                            // are held now.
                            if (XXPermissions.isGranted(iActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ToastUtils.show(iActivity, "已经获取到权限，不需要再次申请了");
                            } else {
                                ToastUtils.show(iActivity, "获取相机权限失败，无法使用相机功能");
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        if (never) {
                            ToastUtils.show(iActivity, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(iActivity, true);
                        } else {
                            Toast.makeText(iActivity, "获取相机权限失败，无法使用相机功能", Toast.LENGTH_SHORT).show();
                        }
                        mTopDialog.dismiss();
                    }
                });
                break;
            case R.id.back_task:
                finishActivity();
                break;
            case R.id.scale_btn_layout://需求布局收缩
                // Toggles between the short expand row and the full requirements section, updating
                // the button text and icon to match.
                if (!isPackUp) {
                    isPackUp = true;
                    mScaleBtn.setText("展开");
                    mScaleBtnState.setImageDrawable((iActivity.getResources().getDrawable(R.mipmap.expand_img)));
                    mLayoutTestExpand.setVisibility(View.VISIBLE);
                    mLayoutProcurementRequirements.setVisibility(View.GONE);
                } else {
                    isPackUp = false;
                    mScaleBtn.setText("收起");
                    mScaleBtnState.setImageDrawable((iActivity.getResources().getDrawable(R.mipmap.pack_up_img)));
                    mLayoutTestExpand.setVisibility(View.GONE);
                    mLayoutProcurementRequirements.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.select_template://选择模板
                showWebView();
                break;
            default:
                break;

        }
    }

    private void showWebView() {
        // The web view dialog returns template text, which replaces the remark field before the
        // dialog closes.
        ProcurementWebViewDialog procurementWebViewDialog = new ProcurementWebViewDialog(iActivity);
        procurementWebViewDialog.show();
        iActivity.showProgressDialog();
        procurementWebViewDialog.setOnDataReturnedClickListener(new ProcurementWebViewDialog.OnDataReturnedClickListener() {
            @Override
            public void OnDataReturnedClick(ProcurementWebViewDialog dialog, String data) {
                mMoreInfoTv.setText(null);
                mMoreInfoTv.setText(data);
                dialog.dismiss();
            }
        });
    }

    /*
     *立即发布
     * */
    private void release_submit() {
        // Clearing the list first keeps URLs from a failed earlier attempt out of this request.
        mNetworkImagePathList.clear();
        showProgressDialog();//进度条 开始加载
        List<String> photoList = mPhotoEdit.getPhotoList();
        // With photos, the upload chain starts at index number and calls PublishedRequest after
        // the last upload succeeds. Without photos, the dialog is closed and the release is sent
        // at once.
        if (photoList.size() > 0) {
            uploadPhoto(photoList.get(number), photoList);
        } else {
            dismissProgressDialog();
            PublishedRequest();
        }

    }

    /*
     *请求发布一键采购
     * */
    private void PublishedRequest() {
        // The login identity map is the base; each form field is added under the key the release
        // request expects.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        APIProcurmentModelmpl apiProcurmentModelmpl = new APIProcurmentModelmpl();
        map.put("phone", mPhone.getText().toString());
        String volume = String.valueOf(mVolumeDoubleView.getVolume());
        String unit = mUtil.getText().toString();
        // The unit text is matched exactly against the two popup strings. Any other text, such as
        // the layout's initial text, sends neither quantity nor unit.
        if (unit.equals("公斤")) {
            map.put("quantity", volume);
            map.put("unit", "kilogram");
        } else if (unit.equals("米")) {
            map.put("quantity", volume);
            map.put("unit", "meter");
        }
        String etMinimumPriceRange = mMinimumPriceRangeTv.getText().toString();
        String etHighestPriceRange = mHighestPriceRangeTv.getText().toString();
        map.put("purchasePriceMin", etMinimumPriceRange);
        map.put("purchasePriceMax", etHighestPriceRange);
        // An unchosen date is sent as "0".
        String tvReceiptTime1 = String.valueOf(mTime131);
        map.put("recriveDateStart", tvReceiptTime1);
        String tvReceiptTime2 = String.valueOf(mTime132);
        map.put("receiveDateEnd", tvReceiptTime2);
        String s = mDateOfDeliveryTv.getText().toString();
        // transportDays is sent only when the field is not empty.
        if ((s != null) && (s.length() > 0)) {
            map.put("transportDays", s);
        }
        //收货地址
        if (adress_state == DEFAULT_ADDRESS_STATE) {
            //默认地址
            map.put("address", mDefaultAddres.getText().toString());
        } else if (adress_state == MORE_ADDRESS_STATE) {
            //更多地址

            if (!mSelectText.getText().toString().equals("请选择")) {
                // The region text is used only after a region was picked, which is when it no
                // longer reads "请选择". It is joined to the detail text with no separator; without a
                // pick, no address key is sent.
                String spinnerFirst = mSelectText.getText().toString();
                String etSpecifyAddressFirst = mEnterTheSpecificAddressTv.getText().toString();
                String more_address = (spinnerFirst + etSpecifyAddressFirst);
                if ((more_address != null) && (more_address.length() != 0)) {
                    map.put("address", more_address);
                } else {
                    // Returns without sending when the combined address is empty.
                    return;
                }
            }
        }
        String tvAdditionalInformation = mMoreInfoTv.getText().toString();
        map.put("remark", tvAdditionalInformation);


        // Joins the URLs with commas and no trailing comma: [u1, u2, u3] gives "u1,u2,u3", and an
        // empty list gives "".
        StringBuilder builderNetwork = new StringBuilder();
        for (int i = 0; i < mNetworkImagePathList.size(); i++) {
            if (i != mNetworkImagePathList.size() - 1) {
                builderNetwork.append(mNetworkImagePathList.get(i) + ",");
            } else {
                builderNetwork.append(mNetworkImagePathList.get(i));
            }
        }
        map.put("media", builderNetwork.toString());
        // On success it shows the release confirmation dialog and closes the progress dialog; on
        // error it only closes the progress dialog, with no message.
        apiProcurmentModelmpl.procurmentRelease(this, map, new TypeToken<ProcurmentReleaseBean>() {
        }, new HttpCallBack<ProcurmentReleaseBean>() {
            @Override
            public void businessSuccess(ProcurmentReleaseBean bean) {
                ProcurementReleaseDialog dialog = new ProcurementReleaseDialog(AKeyProcurementActivity.this);
                dialog.show();
                dismissProgressDialog();//进度条 结束加载

            }

            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();//进度条 结束加载
            }
        });
    }


    /**
     * Uploads the chosen photos one at a time, never in parallel. Each successful response starts
     * the next upload, and the last one sends the publish request. The field number holds the
     * index of the photo in flight. With three photos it goes 0, 1, 2; at 2 the request is sent
     * and number goes back to 0. A failed upload shows a toast, closes the progress dialog and
     * sets number back to 0, so the chain stops there and nothing is published.
     */
    private void uploadPhoto(String absolutePath, List<String> photoList) {
        mPhotoSearch.uploadPhoto(absolutePath, new ProgressCallback() {
            // Parsed result for this one upload; each call creates a new callback, so nothing is
            // shared between uploads.
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // The raw response body is parsed with Gson; a JsonParseException becomes null and
                // is handled as a failed upload.
                String strResponse = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                try {
                    mPhotoSearchData = mGson.fromJson(strResponse, type);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    number = 0;
                    dismissProgressDialog();
                    ToastUtil.show("图片上传失败");
                    return;
                }
                // Success needs two levels: a non-null outer returnCode and an inner resultCode
                // equal to Constants.SUCCESSCODE. Only then is the returned URL kept.
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        mNetworkImagePathList.add(mPhotoSearchData.getResponse().getUrl());
                        if ((photoList.size() - 1) == number) {
                            PublishedRequest();
                            number = 0;
                        } else {
                            number++;
                            String photo = photoList.get(number);
                            uploadPhoto(photo, photoList);
                        }
                    } else {
                        number = 0;
                        dismissProgressDialog();
                        // A failure at the inner level shows the server's error code message.
                        ToastUtil.show(mPhotoSearchData.getResponse().geterrorCodeMsg());
                    }
                } else {
                    number = 0;
                    dismissProgressDialog();
                    // A missing outer return code shows the outer return message.
                    ToastUtil.show(mPhotoSearchData.getReturnMsg());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getmAddressReturnEventvent(AddressReturnEvent event) {
        // Replaces the receiver id and the text of the default address row; adress_state is left
        // as it is.
        mReceiverId = event.getReceiverId();
        String address = event.getAddress();
        mDefaultAddres.setText(address);
    }

    /*
     * 选择地址相关
     * */
    private void showPickerView() {// 弹出选择器
        // The selected positions index the three parallel lists. For example, province "P", city
        // "C" and a placeholder district "" give "PC".
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                mSelectText.setText(tx);
            }
        })

                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setOutSideCancelable(false)
                .setContentTextSize(15)
                .build();

        // If the region data has not arrived yet, the three lists are empty.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {
        // The progress dialog closes on failure here or inside traversalFindAllArea on success.
        showProgressDialog();
        APIUniversalModelmpl apiUniversalModelmpl = new APIUniversalModelmpl(this);
        // Replaces the Gson instance created in getData.
        mGson = new Gson();
        apiUniversalModelmpl.getAllOverTheCountry(this, null, new TypeToken<FindAllArea>() {
        }, new HttpCallBack<FindAllArea>() {
            @Override
            public void businessSuccess(FindAllArea bean) {
                if (!bean.equals(null)) {
                    // Only a success result code builds the picker lists; any other code logs a
                    // message and closes the dialog.
                    if (bean.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        mFindAllArea = bean.getResponse().getResult();
                        traversalFindAllArea();
                    } else {
                        Logs.d("获取全国所有地区数据失败");
                        dismissProgressDialog();

                    }
                }
            }

            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();
            }
        });
    }

    private void traversalFindAllArea() {
        // The first pass collects province names, so options1Items index i matches mFindAllArea
        // index i.
        for (int i = 0; i < mFindAllArea.size(); i++) {
            options1Items.add(mFindAllArea.get(i).getName());

        }
        for (int a = 0; a < mFindAllArea.size(); a++) {
            ArrayList<String> items02 = new ArrayList<String>();
            ArrayList<ArrayList<String>> options3Item = new ArrayList<>();
            // For each province, builds its city names and one district list per city, in matching
            // order.
            for (int b = 0; b < mFindAllArea.get(a).getChildren().size(); b++) {
                items02.add(mFindAllArea.get(a).getChildren().get(b).getName());
                ArrayList<String> items03 = new ArrayList<String>();
                // A city with a null name or no districts gets a single "" so the third column
                // always has index 0. For example, cities c1 with d1, d2, d3 and c2 with none give
                // [c1, c2] and [[d1, d2, d3], [""]].
                if (null != mFindAllArea.get(a).getChildren().get(b).getName() && mFindAllArea.get(a).getChildren().get(b).getChildren().size() != 0) {
                    for (int c = 0; c < mFindAllArea.get(a).getChildren().get(b).getChildren().size(); c++) {
                        items03.add(mFindAllArea.get(a).getChildren().get(b).getChildren().get(c).getName());
                    }
                } else {
                    //对于无二级城市的城市，添加一个空字符串，防止数组越界
                    items03.add("");
                }
                options3Item.add(items03);
            }
            options2Items.add(items02);
            options3Items.add(options3Item);
            dismissProgressDialog();
        }
    }

    /**
     * Shows a bottom popup for choosing the unit; the chosen text is what PublishedRequest maps to
     * "kilogram" or "meter".
     */
    private void showPopwindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root because the PopupWindow sets the size itself.
        View view = inflater.inflate(R.layout.layout_select_popwindow, null);

        final PopupWindow window = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置popWindow弹出窗体可点击
        window.setFocusable(true);
        // 设置popWindow的弹出动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        //在底部显示
        window.showAtLocation((View) this.findViewById(R.id.layout_main),
                Gravity.BOTTOM, 0, 0);

        // The "man" view sets "米" and "women" sets "公斤". These strings must match PublishedRequest
        // exactly for quantity and unit to be sent.
        TextView man = (TextView) view.findViewById(R.id.man);
        man.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mUtil.setText("米");
                window.dismiss();
            }
        });
        TextView women = (TextView) view.findViewById(R.id.women);
        women.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mUtil.setText("公斤");
                window.dismiss();
            }
        });
        // 这里是取消按钮
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                window.dismiss();
            }
        });

        // popWindow消失监听方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissal only prints a console line; no state changes.
                System.out.println("popWindow消失");
            }
        });

    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        // Layout inflated for this screen.
        return R.layout.layout_key_procurement2;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        // Returns true; the two @Subscribe handlers here take PhotoListEvent and
        // AddressReturnEvent.
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }


    @Override
    protected void setNetworkChanged(int networkStatus) {

    }

    @Override
    public boolean isActivitySlideBack() {
        // Returns false for the base class's slide-back option.
        return false;
    }

    @Override
    protected void keyDown() {

    }


}
