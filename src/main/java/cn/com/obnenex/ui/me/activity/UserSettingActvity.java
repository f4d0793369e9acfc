/*
 * Shows and edits the signed-in member's profile (phone, nickname, company name, company address
 * and avatar) on top of the BaseActivity lifecycle hooks. getData creates the API model, shows any
 * cached avatar URL and fetches member info; a successful fetch fills the text views and enables
 * the submit button. A new avatar comes either from the photo picker, whose path returns through
 * onActivityResult, or from MyCameraActivity, whose captured bytes arrive as a sticky
 * CameraDataEvent tagged 0x05. Both paths upload the image, display the returned URL and save it
 * as the member logo. Submitting sends the displayed fields, and leaving the screen posts an
 * UpdateEvent.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.MemberInfoBean;
import cn.com.obnenex.bean.Responses.SetLogoBean;
import cn.com.obnenex.bean.Responses.SubmitMemberInfoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIMemberSettringImpl;
import cn.com.obnenex.data.remove.IAPIMemberSettingModel;
import cn.com.obnenex.event.CameraDataEvent;
import cn.com.obnenex.event.LoginSuccessEvent;
import cn.com.obnenex.event.UpdateEvent;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.manager.Camera.MyUtils;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Handles its own submit button through onClick; the back row and avatar row use anonymous
 * listeners set in setListener.
 */
public class UserSettingActvity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to the image picker and matched in onActivityResult to read the chosen
     * path.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_CAMERA_CODE = 1;
    private RelativeLayout mNext;
    private RelativeLayout mNickNameLayout;
    private RelativeLayout mCorporateNameLayout;
    private RelativeLayout mCompanyAddressLayout;
    private TextView mNickmName, mUserName, mCompanyAddressText, mCorporateNameText;
    private RelativeLayout mUserImageSetting;
    private ImageView mHeadPortraits;
    private AlertView mAlertView;
    /**
     * Equal to the item positions in the action sheet array: position 0 is take photo, position 1
     * is choose from album.
     */
    public static final int SELECT_CAMERA = 0X00;
    public static final int SELECT_PHOTO_ALBUM = 0X01;
    /**
     * Assigned in initView and used as the Context and host for every request, toast, dialog and
     * image load, including inside callbacks.
     */
    private UserSettingActvity mActivity;
    /**
     * Assigned only in getData; every request method reads it, so getData must run before any
     * upload or submit.
     */
    private IAPIMemberSettingModel apiCommon = null;
    private TimePickerDialog mDialogAll;
    private final int sex = -1;
    private final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    private Button mSubmitBtn;

    @Override
    protected void initView() {
        mActivity = this;
        mNext = (RelativeLayout) findViewById(R.id.personal_information_back_task);
        mUserName = (TextView) findViewById(R.id.user_name);
        mNickNameLayout = (RelativeLayout) findViewById(R.id.nick_name_layout);
        mNickmName = (TextView) findViewById(R.id.nick_name);

        mCorporateNameLayout = (RelativeLayout) findViewById(R.id.corporate_name_layout);
        mCorporateNameText = (TextView) findViewById(R.id.corporate_name_text);
        mCompanyAddressLayout = (RelativeLayout) findViewById(R.id.company_address_layout);
        mCompanyAddressText = (TextView) findViewById(R.id.company_address_text);
        mUserImageSetting = (RelativeLayout) findViewById(R.id.user_image_setting);
        mHeadPortraits = (ImageView) findViewById(R.id.user_image);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void getData() {
        // A fresh model is created on each call, so a repeat call after a login event replaces the
        // earlier instance.
        apiCommon = new APIMemberSettringImpl();
        String memberLogo = PreferenceManager.getMemberLogo();
        // With no stored logo URL, the image view keeps whatever the layout gives it.
        if (memberLogo != null && !"".equals(memberLogo)) {
            GlideImageManager.loadImageView(mActivity, memberLogo, mHeadPortraits);
        }
        getMemberInfo();
    }

    /*获得个人信息*/
    private void getMemberInfo() {
            // Request parameters start from the login identification map; memberId from
            // preferences is added so the server returns this member's record.
            Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
            loginThreeElements.put("memberId", String.valueOf(PreferenceManager.getMemberId()));
            apiCommon.getMemberInfo(mActivity, loginThreeElements, new TypeToken<MemberInfoBean>() {
            }, new HttpCallBack<MemberInfoBean>() {
                @Override
                public void businessSuccess(MemberInfoBean bean) {
                    MemberInfoBean.ResponseBean.DataBean data = bean.getResponse().getData();
                    String memberNickName = data.getMemberNickName();
                    String memberPhone = data.getMemberPhone();
                    String companyName = data.getCompanyName();
                    String companyAddress = data.getCompanyAddress();
                    mUserName.setText(memberPhone);
                    mCorporateNameText.setText(companyName);
                    mCompanyAddressText.setText(companyAddress);
                    // The submit button is enabled only after a successful fetch and disabled on a
                    // business error, so the form cannot be sent until current values have loaded.
                    mSubmitBtn.setEnabled(true);
                    // A null or empty nickname leaves the nickname view's existing text untouched
                    // instead of blanking it.
                    if (memberNickName != null && !memberNickName.equals("")) {
                        mNickmName.setText(memberNickName);
                    }
                }

                @Override
                public void businessError(ErrorBean bean) {
                    mSubmitBtn.setEnabled(false);
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            });
    }

    /**
     * Sticky, so a LoginSuccessEvent posted before this activity registered is still delivered on
     * registration, and the whole screen reloads through getData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void AliLogin(LoginSuccessEvent loginSuccessEvent) {
        getData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void CameraData(CameraDataEvent event) {
        // Only events tagged 0x05 are handled; CameraService puts the same value in the event
        // extra, so other camera uses are ignored here.
        if (event.getmEvent() == 0X05) {
            byte[] data = event.getBytes();
            // Orientation is read from the raw image bytes; -1 means none was found and the
            // decoded bitmap is used as is.
            int orientation = MyUtils.getOrientation(data);
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (orientation != -1) {
                bm = MyUtils.rotateBitmap(bm, orientation);
            }
            Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);//将bitmap放入字节数组流中
            final byte[] picBytes = bos.toByteArray();
            // Uploads the in-memory bytes rather than a file path; the result is handled exactly
            // as in uploadImage.
            apiCommon.setLogoBitmap(mActivity, picBytes, loginThreeElements, new TypeToken<SetLogoBean>() {
            }, new HttpCallBack<SetLogoBean>() {
                @Override
                public void businessSuccess(SetLogoBean bean) {
                    // The returned URL is shown with an error image fallback and saved as the
                    // member logo, so the next getData shows the new avatar.
                    String url = bean.getResponse().getUrl();
                    GlideImageManager.loadImageViewDiskCacheLoding(mActivity, url, mHeadPortraits, 0, R.mipmap.error_image);
                    PreferenceManager.setMemberLogo(url);
                    mActivity.dismissProgressDialog();
                }

                @Override
                public void businessError(ErrorBean bean) {
                    mActivity.dismissProgressDialog();
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            });
        }
    }

    @Override
    protected void setListener() {
        // Closing by the back row posts UpdateEvent so other subscribers can refresh member data.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
                EventBus.getDefault().post(new UpdateEvent());
            }
        });
        mUserImageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action sheet with a cancel button and two items; the clicked position is matched
                // against SELECT_CAMERA and SELECT_PHOTO_ALBUM.
                mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从相册中选择"}, mActivity, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                switch (position) {
                                    case SELECT_CAMERA:
                                        CameraService();
                                        break;
                                    case SELECT_PHOTO_ALBUM:
                                        photoService();
                                        break;
                                }
                            }
                        });
                mAlertView.show();
            }
        });
        mNickNameLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
    }

    private void photoService() {
        // Single selection with a 1:1 crop to 200 by 200 and no camera tile, so the picker hands
        // back one cropped image.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 确定按钮文字
                .btnText("确认")
                // 确定按钮文字颜色、状态栏颜色
                .btnTextColor(Color.WHITE).statusBarColor(mActivity.getResources().getColor(R.color.color_Bar))
                // 标题
                .title("图片选择").titleColor(Color.WHITE)
                // 标题栏背景色
                .titleBgColor(mActivity.getResources().getColor(R.color.color_Bar))
                .allImagesText("全部照片")
                //裁剪需要的参数
                .needCrop(true).cropSize(1, 1, 200, 200)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(mActivity, config, REQUEST_LIST_CODE, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择结果回调
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            // Only the first path of the result list is uploaded, matching the single-selection
            // picker config.
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            uploadImage(pathList.get(0));
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            // This result arrives as a single string extra rather than a list.
            String pathList = data.getStringExtra("result");
            uploadImage(pathList);
        }
    }

    private void CameraService() {
        // Started with startActivity, not for a result, so the captured photo returns through
        // CameraData via EventBus, not through onActivityResult.
        Intent intent = new Intent(UserSettingActvity.this, MyCameraActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("event", 0X05);
        startActivity(intent);
    }

    private void uploadImage(String image) {
        // Both callbacks dismiss this dialog, so it closes whether the upload succeeds or fails
        // with a business error.
        mActivity.showProgressDialog();
        // Only the login identification map is sent with the upload; no memberId is added, unlike
        // getMemberInfo.
        Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
        apiCommon.setLogo(mActivity, image, loginThreeElements, new TypeToken<SetLogoBean>() {
        }, new HttpCallBack<SetLogoBean>() {
            @Override
            public void businessSuccess(SetLogoBean bean) {
                String url = bean.getResponse().getUrl();
                GlideImageManager.loadImageViewDiskCacheLoding(mActivity, url, mHeadPortraits, 0, R.mipmap.error_image);
                PreferenceManager.setMemberLogo(url);
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean bean) {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, bean.getMsg());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.user_setting_layout;
    }

    @Override
    protected void keyDown() {
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        // Returning true makes this activity receive the sticky login and camera events handled
        // above.
        return true;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public boolean isActivitySlideBack() {
        // Slide-back behaves like the back row: the UpdateEvent is posted, then the activity
        // finishes, and true reports the gesture as handled.
        EventBus.getDefault().post(new UpdateEvent());
        finishActivity();
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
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
    protected void setNetworkChanged(int currentNetWorkType) {

    }

    @Override
    public void onClick(View v) {
        // Only the submit button triggers an action here.
        switch (v.getId()){
            case R.id.submit_btn:
                setMemberInfo();
                break;
        }
    }

    private void setMemberInfo(){
            Map<String, String> loginThreeElements = new LoginIdentification().getLoginThreeElements();
            // Sends whatever text the views currently show, which is the fetched data unless
            // changed since.
            String nickName = mNickmName.getText().toString();
            String companyName = mCorporateNameText.getText().toString();
            String companyAddress = mCompanyAddressText.getText().toString();
            // The profile fields are added to the same map that carries the login identification
            // values, so one map holds both.
            loginThreeElements.put("memberNickName",nickName);
            loginThreeElements.put("companyName",companyName);
            loginThreeElements.put("companyAddress",companyAddress);
            apiCommon.setMemberInfo(mActivity, loginThreeElements, new TypeToken<SubmitMemberInfoBean>() {
            }, new HttpCallBack<SubmitMemberInfoBean>() {
                @Override
                public void businessSuccess(SubmitMemberInfoBean bean) {
                    // The screen finishes only on success. On a business error it stays open and
                    // shows the error message.
                    finishActivity();
                    ToastUtils.show(mActivity,"提交成功");
                }
                @Override
                public void businessError(ErrorBean bean) {
                    ToastUtils.show(mActivity, bean.getMsg());
                }
            });
    }
}
