/*
 * Screen for requesting an after-sale return or exchange of one order item. initView reads the
 * item's details from the launching Intent, and getData fills the views and creates the Gson
 * parser and the two request models. On submit, onClick checks the chosen quantity and the
 * description. submitApply then uploads the selected photos one at a time, each success starting
 * the next, and collects the returned URLs. applyAfterService sends the request with those URLs,
 * posts a SuccessEvent on EventBus and closes the screen.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ApplyAfterServiceBean;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIAfterServiceModelmpl;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.event.SuccessEvent;
import cn.com.obnenex.manager.FullyGridLayoutManager;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.view.MediaPhoto;
import cn.com.obnenex.view.PhotoEditView;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.VolumeDoubleView;
import cn.com.obnenex.view.VolumeView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.ProgressCallback;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Of the listener methods, only onClick does anything; the alert item and volume callbacks are
 * empty.
 */
public class ApplyAfterServiceActivity extends BaseActivity  implements View.OnClickListener, OnItemClickListener, VolumeDoubleView.OnVolumeChangeListener, VolumeDoubleView.OnVolumeKeyBoardListener {
    private ApplyAfterServiceActivity mActivity;
    private Button mAfterTypeOne;
    private Button mAfterTypeTwo;
    /***退货**/
    private final String mReturnGoods = "returnGoods";
    /***换货**/
    private final String mExchange_goods = "changeGoods";
    private Button mSubmit;
    private TextView mTitle, mSpecifications, mPrice;
    private RoundedImageView mImage;
    /**
     * Read from the "orderitemId" extra, 0 when absent, and sent as "orderItemId".
     */
    private long mOrderItemId;
    private String iImage, iPrice, iTitle, iSpecifications, iUtil, afterState;
    private Gson mGson;
    private APIAfterServiceModelmpl mAfterService;//申请售后接口
    private AlertView mAlertView;
    private VolumeView mVolumeView;//数量
    /***返回**/
    private RelativeLayout mNext;
    /**
     * Purchased amount from the "quantity" extra, -1 when absent; it sets the starting and maximum
     * volume and bounds the submit check.
     */
    private double quantity;//购买数量
    private PhotoEditView mPhotoEditView;
    //提交适用
    private ArrayList<MediaPhoto> mSelectPhotolist;//添加的图片
    private final String PHOTO_PREVIEW_LIST = "photo_preview_list";
    private final int PREVIEW_PHOTO = 100;
    private final List<String> imageUrlList = new ArrayList<>();
    /**
     * Server URLs in upload order; applyAfterService sends entry i as "images[i]". submitApply
     * clears it so a repeated submit does not resend old URLs.
     */
    private final List<String> mNetworkImagePathList = new ArrayList<>();
    /**
     * Index into mSelectPhotolist of the photo being uploaded; reset to 0 by submitApply and
     * advanced by uploadPhoto.
     */
    private int number = 0;//批量上传拼接 index  自增数量
    private APIPhotoSearchModelmpl mPhotoSearch;//图片上传接口
    //问题描述
    private EditText mFillInTheDescription;
    //单位
    private TextView mUtilText;
    private RecyclerView mRecyclerView;

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    /**
     * Returns false; this activity only posts a SuccessEvent and declares no event handler itself.
     */
    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.apply_after_service_layout;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int mType) {

    }

    @Override
    protected void initView() {
        mActivity = this;
        // Extras must be put by the launching screen under these keys; missing strings stay null
        // and show as empty text.
        mOrderItemId = getIntent().getLongExtra("orderitemId", 0);
        iImage = getIntent().getStringExtra("image");
        iPrice = getIntent().getStringExtra("price");
        iTitle = getIntent().getStringExtra("title");
        iSpecifications = getIntent().getStringExtra("specifications");
        iTitle = getIntent().getStringExtra("title");
        iUtil = getIntent().getStringExtra("unit");
        quantity = getIntent().getDoubleExtra("quantity", -1);
        mNext = (RelativeLayout) findViewById(R.id.apply_after_service_back_task);
        mImage = (RoundedImageView) findViewById(R.id.goods_image);
        mTitle = (TextView) findViewById(R.id.title);
        mSpecifications = (TextView) findViewById(R.id.specifications);
        mPrice = (TextView) findViewById(R.id.money);
        mSubmit = (Button) findViewById(R.id.submit);
        mAfterTypeOne = (Button) findViewById(R.id.after_type_one);
        mAfterTypeTwo = (Button) findViewById(R.id.after_type_two);
        mPhotoEditView = (PhotoEditView) findViewById(R.id.photo_edit);
        mUtilText = (TextView) findViewById(R.id.util_text);
        mVolumeView = (VolumeView) findViewById(R.id.volume);
        mFillInTheDescription = (EditText) findViewById(R.id.fill_in_the_description);
        // Return is the preselected type, so the button state and afterState agree before any tap.
        mAfterTypeOne.setSelected(true);
        afterState = mReturnGoods;
    }

    @Override
    protected void getData() {
        // The volume starts at, and is capped by, the purchased quantity.
        mVolumeView.setVolume(quantity);
        mVolumeView.setMaxMultipliy(quantity);
        mPhotoEditView.setMaxCount(6, 4);
        mPhotoEditView.setType(2);
        mPrice.setText(iPrice);
        mSpecifications.setText(iSpecifications);
        mTitle.setText(iTitle);
        mUtilText.setText("/" + iUtil);
        GlideImageManager.loadRoundImageViewLoding(mActivity, iImage, mImage, 0, R.mipmap.error_image);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        // The Gson parser and both request models are created here, so uploads and the request
        // depend on getData having run.
        mGson = new Gson();
        mPhotoSearch = new APIPhotoSearchModelmpl();
        mAfterService = new APIAfterServiceModelmpl();
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mAfterTypeOne.setOnClickListener(this);
        mAfterTypeTwo.setOnClickListener(this);
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityResume() {

    }

    /**
     * Sliding back closes the screen and reports the gesture as handled.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }


    @Override
    protected void OnActivityDestroy() {

    }


    @Override
    public void onClick(View view) {
        // The two type buttons act as a pair: selecting one deselects the other and switches
        // afterState.
        switch (view.getId()) {
            case R.id.apply_after_service_back_task:
                finishActivity();
                break;
            case R.id.after_type_one:
                mAfterTypeOne.setSelected(true);
                mAfterTypeTwo.setSelected(false);
                afterState = mReturnGoods;
                break;
            case R.id.after_type_two:
                mAfterTypeOne.setSelected(false);
                mAfterTypeTwo.setSelected(true);
                afterState = mExchange_goods;
                break;
            case R.id.submit:
                String ssString = mFillInTheDescription.getText().toString().trim();
                // Example: quantity 3 and volume 5 resets the volume to 3 and shows the alert. A
                // volume of 3 or less passes to the description check, where text that is empty
                // after trimming blocks submission.
                if (mVolumeView.getVolume() > quantity) {
                    mVolumeView.setVolume(quantity);
                    // The alert names this activity as its item listener, but onItemClick does
                    // nothing.
                    mAlertView = new AlertView("温馨提示", "您选择得数量已大于订单申请数量，请修改！", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
                    mAlertView.show();
                } else if (ssString.equals("")) {
                    ToastUtil.show("请填写问题描述");
                } else {
                    submitApply();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPhotoEditView.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode = " + requestCode + ",resultCode = " + resultCode);
        // The photo list is chosen by the result code, not the request code, and every result is
        // still passed on to PhotoEditView.
        if (resultCode == PREVIEW_PHOTO) {
            mSelectPhotolist = (ArrayList<MediaPhoto>) data.getSerializableExtra("photo_list");
        }
        mPhotoEditView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The progress dialog stays up across the whole photo upload chain. With no list or an empty
     * list, the request is sent straight away.
     */
    private void submitApply() {
        showProgressDialog();
        mNetworkImagePathList.clear();
        number = 0;
        if (mSelectPhotolist != null) {
            if (mSelectPhotolist.size() > 0) {
                String photoUrl = mSelectPhotolist.get(number).getUrl();
                uploadPhoto(photoUrl);
            } else {
                applyAfterService();
            }
        } else {
            applyAfterService();
        }
    }

    /***图片上传**/
    private void uploadPhoto(String url) {
        mPhotoSearch.uploadPhoto(url, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String _url, HttpInfo info) {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                try {
                    mPhotoSearchData = mGson.fromJson(result, type);
                } catch (JsonSyntaxException e) {
                    mPhotoSearchData = null;
                }
                // If the response cannot be parsed, the raw response text is shown to the user.
                if (mPhotoSearchData == null) {
                    ToastUtils.show(mActivity, result);
                    dismissProgressDialog();
                    return;
                }
                // A null return code is treated as failure and the return message is shown.
                // Otherwise the inner result code is compared with Constants.SUCCESSCODE.
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        mNetworkImagePathList.add(mPhotoSearchData.getResponse().getUrl());
                        if (mSelectPhotolist.size() - 1 == number) {
                            dismissProgressDialog();
                            applyAfterService();
                        } else {
                            number++;
                            String s = mSelectPhotolist.get(number).getUrl();
                            uploadPhoto(s);
                        }
                    } else {
                        ToastUtils.show(mActivity, mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }
                } else {
                    ToastUtils.show(mActivity, mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }
            }
        });
    }


    /***
     * 申请售后
     **/
    private void applyAfterService() {
        showProgressDialog();
        Map<String, String> args = new LoginIdentification().getLoginThreeElements();
        args.put("ois", afterState);
        args.put("quantity", NumericalValueUtil.getReservedOneValue(mVolumeView.getVolume()));
        args.put("description", mFillInTheDescription.getText().toString().trim());
        // Indexed keys keep the images in their upload order.
        if (mNetworkImagePathList.size() > 0) {
            for (int i = 0; i < mNetworkImagePathList.size(); i++) {
                String s = mNetworkImagePathList.get(i);
                args.put("images[" + i + "]", s);
            }
        }
        args.put("orderItemId", String.valueOf(mOrderItemId));
        mAfterService.memberReturnsAapply(mActivity, args, new TypeToken<ApplyAfterServiceBean>() {
        }, new HttpCallBack<ApplyAfterServiceBean>() {
            // On success, a toast is shown and a SuccessEvent is posted for other subscribers
            // before the screen closes.
            @Override
            public void businessSuccess(ApplyAfterServiceBean bean) {
                ToastUtils.show(mActivity, "申请售后服务成功");
                EventBus.getDefault().post(new SuccessEvent());
                dismissProgressDialog();
                finishActivity();
            }

            @Override
            public void businessError(ErrorBean bean) {
                dismissProgressDialog();
                ToastUtils.show(mActivity, bean.getMsg());
            }
        });
    }


    /**
     * The alert's button needs no handling here.
     */
    @Override
    public void onItemClick(Object o, int position) {

    }


    /**
     * Volume changes are read only at submit, through getVolume.
     */
    @Override
    public void onVolumeChange(View view, double volume) {

    }


    /**
     * Keyboard volume entry is likewise read only at submit.
     */
    @Override
    public void onVolumeKeyBoard(View view, double volume) {

    }
}
