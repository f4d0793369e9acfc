/*
 * Runs the phone-number registration screen: a picture-code check leads to an SMS code request,
 * and the number plus that code then register the account. Taps on the code row or its text check
 * the phone length, fetch a captcha id and open a dialog showing the matching picture. A
 * four-character answer, with the current mCaptchaId and mPhone, asks the server to send the SMS
 * code. On success a CountDownTime drives mHandler, which shows the seconds left and locks the
 * code controls until the finish message arrives. The register button needs the agreement box
 * ticked, an 11-character phone and a 6-character code before requestQuickLogin stores the
 * returned member and closes the screen.
 */
package cn.com.obnenex.ui.login.activity;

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
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CaptchaIdData;
import cn.com.obnenex.bean.Responses.DynamicCodeBean;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.QuickLoginBean;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIPassWordModelmpl;
import cn.com.obnenex.data.remove.Api;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.me.activity.PrivacyPolicyActivity;
import cn.com.obnenex.view.ButtonBgUi;
import cn.com.obnenex.view.RegisterSplashDialog;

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

public class RegisterActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    private TextView mQuickCode;
    private TextView mDynamicCodeText;
    private EditText mQuickUserId;
    private RCRelativeLayout mQuickDynamicCode;
    private TextView mLoginBtn;
    /**
     * Set to this in initView; setListener and getData pass it on as listener and context, so they
     * need initView to have run first.
     */
    private RegisterActivity mActivity;
    /**
     * Re-read from the phone field on each code request and register tap, so every server call
     * sends what the field holds at that moment.
     */
    private String mPhone;
    private String mCode;
    private RelativeLayout mRegisterButton;
    private TextView mCallerPhoneNumber;
    private AlertView mAlertView;
    private Gson mGson;
    private APIPassWordModelmpl mPassWordCorrelation;
    /**
     * Set to VERIFY_STATUS by each countdown tick and to NO_VERIFY_STATUS when the countdown ends;
     * being static, one value is shared by every instance of this class.
     */
    private static int state;
    /**
     * Captcha id whose picture the dialog is showing; quickDynamicCode and
     * retrieveTheGraphicVerificationCode overwrite it, and dynamicCode sends it with the typed
     * picture code, so the answer is checked against the latest picture.
     */
    private String mCaptchaId;
    private String mCaptchaIdUrl;
    private TextView mProtocolDatailsBtn;
    private ImageView mAgreeCheckBox;
    /**
     * Starts false, so the register button only shows the agreement toast until the check box has
     * been tapped an odd number of times.
     */
    private Boolean isAgreeCheck = false;
    private static final int VERIFY_STATUS = 0;
    private static final int NO_VERIFY_STATUS = 1;
    private APILoginModelmpl mLoginService;
    private static final int COMMONREGISTER = 1;
    private TextView mPrivacyPolicyBtn;
    private RelativeLayout mExit;
    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs the
     * activity; the countdown posts here so the views are changed on that thread.
     */
    Handler mHandler = new Handler() {

        /**
         * 获取Message对象，分别进行处理（1：倒计时中，2：倒计时结束）
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    state = VERIFY_STATUS;
                    long millisUntilFinished = msg.getData().getLong("millisUntilFinished");//剩余毫秒数
                    // The remaining time is cut down to whole seconds, e.g. 59999 ms gives 59999 /
                    // 1000 = 59, shown as 59 followed by the retry text.
                    mDynamicCodeText.setText((millisUntilFinished / 1000) + "s" + "后重新获取");
                    //倒计时期间设置按钮不可点击
                    mDynamicCodeText.setClickable(false);
                    mDynamicCodeText.setEnabled(false);
                    mDynamicCodeText.setFocusable(false);
                    mQuickDynamicCode.setFocusable(false);
                    mQuickDynamicCode.setEnabled(false);
                    mQuickDynamicCode.setFocusable(false);

                    break;
                case 2:
                    mDynamicCodeText.setText("获取动态密码");
                    //倒计时结束后设置按钮可以点击
                    mDynamicCodeText.setClickable(true);
                    mDynamicCodeText.setEnabled(true);
                    mDynamicCodeText.setFocusable(true);
                    mQuickDynamicCode.setFocusable(true);
                    mQuickDynamicCode.setEnabled(true);
                    mQuickDynamicCode.setFocusable(true);
                    state = NO_VERIFY_STATUS;
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * @description 常规方式注册
     */
    private void requestQuickLogin() {
        // The progress dialog opened here is dismissed on the success path, on a server error code
        // and on a request failure.
        mActivity.showProgressDialog();
        // The nickname sent is the text of the caller_phone_number view, trimmed of surrounding
        // spaces.
        String nickName = mCallerPhoneNumber.getText().toString().trim();
        mLoginService.quickRegister(mActivity, mPhone, mCode, nickName, new Callback() {
            private ResponseClass<QuickLoginBean> mQuickLoginData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<QuickLoginBean>>() {
                }.getType();
                mQuickLoginData = mGson.fromJson(result, type);
                String resultCode = mQuickLoginData.getResponse().getResultCode();
                String errorCode = mQuickLoginData.getResponse().getErrorCode();
                // Only a result code equal to Constants.SUCCESSCODE counts as registered; any
                // other code shows the server's error message and keeps the screen open.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // Clears the stored bind flag and bind key and records type 1 (COMMONREGISTER)
                    // before saving the member, so the stored preferences describe this plain
                    // registration.
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    PreferenceManager.setRegisterType(COMMONREGISTER);
                    MemberBean member = mQuickLoginData.getResponse().getMember();
                    PreferenceManager.saveUserInfo(member);     //存储用户数据
                    // Passes the new member id, as a string, to UmengUtils.onLogin.
                    UmengUtils.onLogin(String.valueOf(member.getMemberId()));
                    mActivity.dismissProgressDialog();
                    finishActivity();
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
     * AlertView prompts in this class pass this activity as their listener; the empty body means
     * pressing their single button runs no code here.
     */
    @Override
    public void onItemClick(Object o, int position) {

    }


    @Override
    protected void initView() {
        mActivity = this;
        // Binds every view used later; the click listeners in setListener and the handler's text
        // changes rely on these fields being set.
        mExit = (RelativeLayout) findViewById(R.id.back_login_task);

        mLoginBtn = (TextView) findViewById(R.id.toolbar_login_btn);
        mDynamicCodeText = (TextView) findViewById(R.id.dynamic_code_text);
        mQuickDynamicCode = findViewById(R.id.quick_dynamic_code);
        mProtocolDatailsBtn = (TextView) findViewById(R.id.protocol_datails_btn);
        mPrivacyPolicyBtn = findViewById(R.id.privacy_policy_btn);

        mQuickUserId = (EditText) findViewById(R.id.quick_input_user_id);
        mQuickCode = (TextView) findViewById(R.id.quick_input_user_pw);
        mCallerPhoneNumber = (TextView) findViewById(R.id.caller_phone_number);
        mRegisterButton = (RelativeLayout) findViewById(R.id.register_button);
        mAgreeCheckBox = (ImageView) findViewById(R.id.agree_check_box);
    }

    @Override
    protected void setListener() {
        // Both quick_dynamic_code and dynamic_code_text are registered, and onClick sends both to
        // quickDynamicCode.
        mExit.setOnClickListener(mActivity);
        mQuickDynamicCode.setOnClickListener(mActivity);
        mRegisterButton.setOnClickListener(mActivity);
        mAgreeCheckBox.setOnClickListener(mActivity);
        mProtocolDatailsBtn.setOnClickListener(mActivity);
        mPrivacyPolicyBtn.setOnClickListener(mActivity);
        mDynamicCodeText.setOnClickListener(mActivity);
    }

    @Override
    protected void getData() {
        // Creates both services and the Gson instance that every callback below parses with, so no
        // request can be made before this runs.
        mPassWordCorrelation = new APIPassWordModelmpl();
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
        mLoginBtn.setVisibility(View.GONE);    //隐藏登录按钮

        // Shows a RegisterSplashDialog each time the screen loads its data.
        RegisterSplashDialog ssd = new RegisterSplashDialog(this);
        ssd.show();

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.lucency;
    }

    @Override
    protected boolean isStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids not listed fall to default and do nothing.
        switch (v.getId()) {

            case R.id.back_login_task:
                finishActivity();
                break;
            case R.id.quick_dynamic_code:     //获取验证码
            case R.id.dynamic_code_text:     //获取验证码
                quickDynamicCode();
                break;

            case R.id.privacy_policy_btn:   //跳转页面
                launchActivity(PrivacyPolicyActivity.class);
                break;
            case R.id.protocol_datails_btn:   //跳转页面
                launchActivity(ProtocolDetailsActivity.class);
                break;
            case R.id.agree_check_box:      //设置是否同意政策
                // Flips isAgreeCheck and swaps the image, so the icon always shows the current
                // agreement state.
                if (isAgreeCheck) {
                    isAgreeCheck = false;
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.no_marquee));
                } else {
                    isAgreeCheck = true;
                    mAgreeCheckBox.setImageDrawable(getResources().getDrawable(R.mipmap.checked));
                }
                break;
            case R.id.register_button:  //注册
                if (isAgreeCheck) {
                    // Phone and code are read again on each tap, so edits made after the SMS
                    // request are what gets sent.
                    mPhone = mQuickUserId.getText().toString();
                    mCode = mQuickCode.getText().toString();
                    // Checks only character counts: a 10-character phone or a 5-character code
                    // shows the alert, while 11 and 6 characters go on to requestQuickLogin.
                    if (mPhone.length() != 11 || mCode.length() != 6) {
                        mAlertView = new AlertView("温馨提示", "请输入正确的手机号或短信验证码", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
                        mAlertView.show();
                    } else {
                        requestQuickLogin();
                    }
                } else {
                    ToastUtil.show("请阅读并勾选页面协议");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Checks the phone length, then fetches a new captcha id and opens the picture-code dialog
     * with an image URL built from that id. A failed fetch shows the failure detail as a toast.
     */
    private void quickDynamicCode() {
        // Only the length is checked here; an 11-character entry of any content is accepted.
        mPhone = mQuickUserId.getText().toString();
        if (mPhone.length() != 11) {
            mAlertView = new AlertView("温馨提示", "请输入正确的手机号", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
        } else {
            mPassWordCorrelation.getCaptchaId(new Callback() {
                private ResponseClass<CaptchaIdData> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String result = info.getRetDetail();
                    Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                    }.getType();
                    mResponse = mGson.fromJson(result, type);
                    // The picture URL is the fixed endpoint plus a captchaId query parameter, so a
                    // new id always yields a new picture.
                    mCaptchaId = mResponse.getResponse().getCaptchaId();
                    mCaptchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                    imgDynamicCodeDialog();
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }
            });

        }
    }

    /***
     * @description 创建图形验证码对话框
     */
    private void imgDynamicCodeDialog() {
        // setCancelable(false) keeps the dialog open until the cancel image is tapped or a valid
        // code is submitted.
        CustomDialog.build(mActivity, R.layout.popup_img_dynamic_code, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ButtonBgUi btLogin = v.findViewById(R.id.login_btn);
                EditText graphicsValidationNumber = v.findViewById(R.id.et_graphics_validation);
                ImageView cancelImageView = v.findViewById(R.id.cancel_img);
                ImageView graphicsValidationImageView = v.findViewById(R.id.graphics_validation);
                // Loads the picture for the id fetched just before the dialog was opened.
                GlideImageManager.loadImageViewDiskCache(mActivity, mCaptchaIdUrl, graphicsValidationImageView);

                btLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String text = graphicsValidationNumber.getText().toString();

                        // Accepts exactly four characters: a three-character entry shows the toast
                        // and leaves the dialog open, while four characters send the request and
                        // close it.
                        if (!text.isEmpty() && text.length() == 4) {
                            getDynamicCode(graphicsValidationNumber.getText().toString());
                            dialog.doDismiss();
                        } else {
                            ToastUtil.show("请按图形验证码正确填写");
                        }
                    }
                });
                cancelImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                graphicsValidationImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the picture fetches a new id and loads it into this same
                        // ImageView.
                        retrieveTheGraphicVerificationCode(graphicsValidationImageView);
                    }
                });
            }
        })

                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();
    }

    /***
     * @description 重新获取图形验证码
     */
    private void retrieveTheGraphicVerificationCode(ImageView graphicsValidationImageView) {
        // On success this replaces mCaptchaId and mCaptchaIdUrl, so the next submitted code is
        // paired with the new picture.
        mPassWordCorrelation.getCaptchaId(new Callback() {
            private ResponseClass<CaptchaIdData> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                }.getType();
                mResponse = mGson.fromJson(result, type);
                mCaptchaId = mResponse.getResponse().getCaptchaId();
                mCaptchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                GlideImageManager.loadImageViewDiskCache(mActivity, mCaptchaIdUrl, graphicsValidationImageView);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }


    /***
     * @description 获取验证码
     * @param code 图形验证码
     */
    public void getDynamicCode(String code) {
        // Reads the phone field again, since it may have been edited while the dialog was open.
        mPhone = mQuickUserId.getText().toString();
        dynamicCode(code);
    }

    /***
     * @description 发送验证码
     * @param imgCode 图形验证码
     */
    private void dynamicCode(String imgCode) {
        // mCaptchaId is read when this call is made, so it is the id of whichever picture was
        // loaded last.
        mLoginService.getDynamicCode(mPhone, mCaptchaId, imgCode, new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(result, type);
                String resultCode = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // Each successful send starts a new CountDownTime on mHandler; the countdown
                    // text and locked controls come from the messages that handler receives.
                    new CountDownTime(mHandler).start();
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
     * These BaseActivity hooks are left empty, so network changes, resume, key-down, destroy and
     * pause need no extra handling on this screen.
     */
    @Override
    protected void setNetworkChanged(int state) {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void OnActivityPause() {

    }

    public void sikpActivity() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    /**
     * Layout resource for this screen; the ids passed to findViewById in initView come from it.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.register_layout;
    }


}
