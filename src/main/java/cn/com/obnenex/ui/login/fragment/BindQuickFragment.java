/*
 * Drives a phone-and-SMS-code login screen hosted by BindLoginActivity2. Getting an SMS code takes
 * three steps: the phone field must hold 11 characters, a captcha id is fetched and its image is
 * shown in a modal dialog, and the 4-character answer is sent along with the phone and captcha id.
 * When that request succeeds, a countdown posts to mHandler, which locks the code button until the
 * countdown ends. Submitting login sends the phone and SMS code; on success it clears the stored
 * bind key, saves the returned member and opens MainActivity on the "display_my" page. mPhone,
 * mCode, mCaptchaId and captchaIdUrl are shared by these callbacks, so refreshing the captcha
 * replaces the id that the next code request sends.
 */
package cn.com.obnenex.ui.login.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.CountDownTime;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CaptchaIdData;
import cn.com.obnenex.bean.Responses.DynamicCodeBean;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.QuickLoginBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIPassWordModelmpl;
import cn.com.obnenex.data.remove.Api;
import cn.com.obnenex.data.remove.IAPILoginModel;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.login.activity.BindLoginActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.ButtonBgUi;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.CustomDialog;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 一键注册/登录界面
 *
 */

public class BindQuickFragment extends BaseFragment implements
        View.OnClickListener, OnItemClickListener {

    /**
     * Set by a cast in initView, so the fragment must be hosted by BindLoginActivity2, or that
     * cast throws ClassCastException. setPager, the progress dialog and getBackValue are all
     * reached through it.
     */
    private BindLoginActivity2 mActivity;

    private EditText mQuickUserId;

    private EditText mQuickUserPW;

    private RCRelativeLayout mLoginBtn;//手机账号登录

    private RCRelativeLayout mQuickLoginBtn;

    private ImageView mWeChatLogin;

    private ImageView mAlipayLogin;

    private RCRelativeLayout mQuickDynamicCode;//获取验证码

    private TextView mDynamicCodeText;//获取验证码

    /**
     * Page index handed to setPager when the login button is pressed, together with
     * mQuickLoginState as the title state.
     */
    private static final int LOGIN = 1;//登录

    private static final int QUICKLOGIN = 0;//快捷登录

    private String mPhone;//手机号

    private String mCode;//验证码

    private IAPILoginModel mLoginService;

    private AlertView mAlertView;

    private RelativeLayout mRelativeLayout;

    private RelativeLayout mThirdPartyLayout;

    private static final int COMMONREGISTER = 1;//注册流程

    private static final int WECAHTREGISTER = 2;//微信注册流程

    private static final int ALIREGISTER = 3;//支付宝注册流程

    private static final int SDK_AUTH_FLAG = 4;

    private static final int NO_VERIFY_STATUS = 1;

    private static final int VERIFY_STATUS = 0;

    /**
     * Static, so one value is shared by every instance of this fragment and outlives any single
     * one. It becomes VERIFY_STATUS on each countdown tick and NO_VERIFY_STATUS when the countdown
     * ends.
     */
    private static int state;

    private final String mQuickLoginState = "普通登录";

    /**
     * Holds the captcha id from the latest successful getCaptchaId response and the image URL
     * built from it. getDynamicCode sends this id, so it has to belong to the image the user is
     * answering.
     */
    private String mCaptchaId, captchaIdUrl;

    private Gson mGson;

    private APIPassWordModelmpl mPassWordCorrelation;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = (BindLoginActivity2) getActivity();
        mQuickUserId = (EditText) rootView.findViewById(R.id.quick_input_user_id);
        mQuickUserPW = (EditText) rootView.findViewById(R.id.quick_input_user_pw);
        mLoginBtn = (RCRelativeLayout) rootView.findViewById(R.id.login_button);
        mQuickLoginBtn = (RCRelativeLayout) rootView.findViewById(R.id.quick_login_button);
        mWeChatLogin = (ImageView) rootView.findViewById(R.id.WeChat_login);
        mAlipayLogin = (ImageView) rootView.findViewById(R.id.alipay_login);
        mQuickDynamicCode = (RCRelativeLayout) rootView.findViewById(R.id.quick_dynamic_code);
        mDynamicCodeText = (TextView) rootView.findViewById(R.id.dynamic_code_text);
        mThirdPartyLayout = (RelativeLayout) rootView.findViewById(R.id.third_party_layout);
        mRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
    }

    @Override
    protected void getViewCreatedData() {
        // Both blocks stay hidden for the whole life of this view, since nothing in this fragment
        // makes them visible again.
        mThirdPartyLayout.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        mLoginService = new APILoginModelmpl(mActivity);
        mPassWordCorrelation = new APIPassWordModelmpl();
        mGson = new Gson();
        Constants.BusinessState = 0;
    }

    @Override
    protected void initListener() {
        mLoginBtn.setOnClickListener(this);
        mQuickLoginBtn.setOnClickListener(this);
        mWeChatLogin.setOnClickListener(this);
        mAlipayLogin.setOnClickListener(this);
        mQuickDynamicCode.setOnClickListener(this);
        mDynamicCodeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.login_button: //登录
                mActivity.setPager(LOGIN,mQuickLoginState);
                break;

            case R.id.quick_login_button://快捷登录
                quickLoginService();
                break;

            // The label and its container both lead to dynamicCode, so a tap on either starts the
            // same captcha flow.
            case R.id.dynamic_code_text:
            case R.id.quick_dynamic_code://获取验证码
                dynamicCode();
                break;

        }
    }

    private void dynamicCode() {
        mPhone = mQuickUserId.getText().toString();
        // Only the length is checked, not the characters. "13812345678" passes, while the
        // 10-character "1381234567" shows the alert and no request is made.
        if (mPhone.length() != 11) {
            mAlertView = new AlertView("温馨提示", "请输入正确的手机号", null, new String[]{"确定"}, null,
                    mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
        } else {
            // A captcha id is fetched first because the dialog's image URL is built from it. On
            // failure no dialog opens and the failure detail is shown as a toast.
            mPassWordCorrelation.getCaptchaId(new Callback() {
                private ResponseClass<CaptchaIdData> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String retDetail = info.getRetDetail();
                    Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                    }.getType();
                    mResponse = mGson.fromJson(retDetail, type);
                    mCaptchaId = mResponse.getResponse().getCaptchaId();
                    // With an id of "abc" this gives GRAPHIC_VERIFICATION_CODE_URL +
                    // "?captchaId=abc". imgDynamicCodeDialog reads this field to load the image.
                    captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                    imgDynamicCodeDialog();
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }
            });
        }
    }

    /**
     * Fetches a new captcha id and replaces both mCaptchaId and captchaIdUrl, then loads the new
     * image into the given view. A later getDynamicCode then sends the id that matches the picture
     * now shown. If the request fails, the old id and image stay in place.
     */
    private void retrieveTheGraphicVerificationCode(ImageView imageView){
        mPassWordCorrelation.getCaptchaId(new Callback() {
            private ResponseClass<CaptchaIdData> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                }.getType();
                mResponse = mGson.fromJson(retDetail, type);
                mCaptchaId = mResponse.getResponse().getCaptchaId();
                captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                GlideImageManager.loadImageViewDiskCache(mActivity,captchaIdUrl,imageView);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    private void imgDynamicCodeDialog() {
        // The dialog is built with setCancelable(false), so it closes only through the cancel icon
        // or a valid submit. Its image reads captchaIdUrl, which dynamicCode sets just before this
        // call.
        CustomDialog.build(mActivity, R.layout.popup_img_dynamic_code,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {

                        ButtonBgUi loginBtn = (ButtonBgUi) v.findViewById(R.id.login_btn);

                        EditText graphicsValidationNumber = (EditText) v.findViewById(R.id.et_graphics_validation);

                        ImageView cancelImg = (ImageView) v.findViewById(R.id.cancel_img);

                        ImageView graphicsValidationImageView = v.findViewById(R.id.graphics_validation);
                        GlideImageManager.loadImageViewDiskCache(mActivity,captchaIdUrl,graphicsValidationImageView);

                        loginBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String code = graphicsValidationNumber.getText().toString();
                                // Exactly four characters are required, and an empty string also
                                // fails the length test. For example, "ab3" shows the toast and
                                // keeps the dialog open.
                                if (code.isEmpty() || code.length() != 4){
                                    ToastUtil.show("请按图形验证码正确填写");
                                }else {
                                    // The dialog closes right after the request is sent. Success
                                    // or failure arrives later as a toast.
                                    getDynamicCode(graphicsValidationNumber.getText().toString());
                                    dialog.doDismiss();
                                }
                            }
                        });

                        cancelImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });

                        // A tap on the image fetches a whole new captcha rather than reloading the
                        // same URL, so the id and the picture stay paired.
                        graphicsValidationImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retrieveTheGraphicVerificationCode(graphicsValidationImageView);
                            }
                        });

                    }
                })
                .setAlign(CustomDialog.ALIGN.DEFAULT)//显示位置
                .setCancelable(false)
                .show();
    }

    /******************** 快捷登录start ************************/

    private void quickLoginService() {
        // Only the SMS code is checked for emptiness. The phone is sent as typed, without the
        // 11-character check that dynamicCode applies.
        mPhone = mQuickUserId.getText().toString();
        mCode = mQuickUserPW.getText().toString();
        if (mCode.isEmpty()){
            mAlertView = new AlertView("温馨提示", "请输入短信验证码", null, new String[]{"确定"}, null,
                    mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
        }else {
            requestQuickLogin();
        }
    }

    /**
     * 获取动态验证码
     */
    public void getDynamicCode(String code) {
        // The phone is read again from the field instead of reusing the value checked in
        // dynamicCode. Whatever the field holds when the captcha is submitted is what gets sent
        // and stored in mPhone.
        final String phone = mPhone = mQuickUserId.getText().toString();
        mLoginService.getDynamicCode(phone, mCaptchaId, code, new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(retDetail, type);
                String resultCode = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();
                // The countdown is given mHandler, whose messages lock the code button while it
                // runs and unlock it at the end. No countdown starts on a server error, so the
                // button stays usable.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    CountDownTime countDownTime = new CountDownTime(mHandler);
                    countDownTime.start();//验证码倒计时
                    ToastUtils.show(mActivity, "已向手机发送验证码");
                } else {
                    ToastUtil.show(mDynamicCodeData.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. A message with what 1 must carry "millisUntilFinished" in its data
     * bundle. Codes other than 1 and 2 are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:

                    state = VERIFY_STATUS;

                    long millisUntilFinished = msg.getData().getLong("millisUntilFinished");
                    // Integer division rounds down: 59999 ms shows "59s后重新获取", and 999 ms shows
                    // "0s后重新获取".
                    mDynamicCodeText.setText((millisUntilFinished / 1000) + "s后重新获取");
                    mDynamicCodeText.setClickable(false);
                    mDynamicCodeText.setEnabled(false);
                    mDynamicCodeText.setFocusable(false);
                    mQuickDynamicCode.setFocusable(false);//设置按钮不可用
                    mQuickDynamicCode.setEnabled(false);//设置按钮不可用
                    mQuickDynamicCode.setFocusable(false);//设置按钮不可用
                    break;

                case 2:
                    mDynamicCodeText.setText("获取动态密码");
                    mDynamicCodeText.setClickable(true);
                    mDynamicCodeText.setEnabled(true);
                    mDynamicCodeText.setFocusable(true);
                    mQuickDynamicCode.setFocusable(true);//设置按钮可用
                    mQuickDynamicCode.setEnabled(true);//设置按钮可用
                    mQuickDynamicCode.setFocusable(true);//设置按钮可用

                    state = NO_VERIFY_STATUS;
                    break;

            }
        }
    };

    /**
     * 点击登录
     */
    private void requestQuickLogin() {
        // The progress dialog shown here is dismissed on every outcome below: success, server
        // error code and request failure.
        mActivity.showProgressDialog();
        mLoginService.quickLogin(mActivity, mPhone, mCode, new Callback() {
            private ResponseClass<QuickLoginBean> mQuickLoginData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<QuickLoginBean>>() {
                }.getType();
                mQuickLoginData = mGson.fromJson(retDetail, type);
                String resultCode = mQuickLoginData.getResponse().getResultCode();
                String errorCode = mQuickLoginData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {

                    // Resets the stored bind flag and key before saving the member, so a login
                    // through this screen starts with no bind key set.
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");

                    MemberBean member = mQuickLoginData.getResponse().getMember();
                    PreferenceManager.saveUserInfo(member);
                    // The member id is converted to text for the analytics login call after the
                    // member has been saved locally.
                    UmengUtils.onLogin(String.valueOf(member.getMemberId()));
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                    startActivity(intent);
                    finishActivity();
                    mActivity.dismissProgressDialog();
                    mActivity.activityCloseAnimation();
                } else {
                    ToastUtil.show(mQuickLoginData.getResponse().geterrorCodeMsg());
                    mActivity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
                mActivity.dismissProgressDialog();
            }
        });
    }

    /**
     * Opens MainActivity on the page named by the host's back value. Only "display_home" and
     * "display_my" start anything; any other value leaves this screen open.
     */
    private void completeLogin() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        switch (mActivity.getBackValue()) {

            case "display_home":
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finishActivity();
                break;

            case "display_my":
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                startActivity(intent);
                finishActivity();
                break;
        }

    }
    /******************** 快捷登录end ************************/

    @Override
    protected int getLayoutResId() {
        return R.layout.login_layout2_quick_login_service;
    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void getResumeData() {

    }


    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    /**
     * Receives button clicks from the alerts this fragment shows and takes no action on them.
     */
    @Override
    public void onItemClick(Object o, int position) {

    }

}
