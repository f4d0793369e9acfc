/*
 * Lets a user bind a phone number by logging in with an SMS code, gated by an image captcha.
 * Tapping the code area checks the phone length and fetches a captcha id, then opens a dialog
 * showing the captcha image. A correct-length captcha entry requests the SMS code. On success a
 * CountDownTime driven by mHandler locks the code area and shows the remaining seconds. The bind
 * button sends phone and SMS code to quickLogin; on success the member is saved and a dialog leads
 * to MainActivity. The network callbacks share mPhone, mCaptchaId and captchaIdUrl, so each step
 * reads what the previous one stored.
 */
package cn.com.obnenex.ui.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.AtyContainer;
import cn.com.taltetor.utillibrary.util.CountDownTime;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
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
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.ButtonBgUi;
import cn.com.obnenex.view.CenterDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.CustomDialog;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 绑定手机号登录页面
 */

public class NewBindPhoneLoginActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Static, so it is shared by every instance of this activity; it is VERIFY_STATUS while a
     * countdown runs and NO_VERIFY_STATUS once it finishes.
     */
    private static int state;
    private static final int VERIFY_STATUS = 0;
    private static final int NO_VERIFY_STATUS = 1;
    private RelativeLayout mDynamicCode;
    private EditText mBindInputUser;
    private EditText mBindPwdInput;
    private TextView mDynamicCodeText;
    private RelativeLayout mNext;
    private Gson mGson;
    private APILoginModelmpl mLoginService;
    private APIPassWordModelmpl mPassWordCorrelation;
    private AlertView mAlertView;
    /**
     * Set from the phone field both when the code area is tapped and when the bind button is
     * tapped; the SMS request sends whichever value was stored last.
     */
    private String mPhone;
    private String mCode;
    /**
     * Replaced by every captcha fetch, including image refreshes, so the SMS request always
     * carries the id of the most recently loaded image.
     */
    private String mCaptchaId;
    private RelativeLayout mBindButton;
    private AtyContainer mAtyContainer;
    /**
     * Image URL derived from mCaptchaId, e.g. id "abc" gives GRAPHIC_VERIFICATION_CODE_URL +
     * "?captchaId=abc"; read when the captcha dialog binds its views.
     */
    private String captchaIdUrl;
    /**
     * Found by the same view id as mDynamicCode, so both fields refer to one clickable view.
     */
    private View mQuickDynamicCode;

    private String mBindPhoneNumber;

    /**
     * Created with the no-argument Handler constructor during field initialisation, so it binds to
     * the Looper of the thread that builds the activity. Message 1 is a countdown tick and message
     * 2 is the end of the countdown.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    state = VERIFY_STATUS;
                    // Integer division drops the fraction, e.g. 59400 ms shows "59s后重新获取".
                    long millisUntilFinished = msg.getData().getLong("millisUntilFinished");
                    mDynamicCodeText.setText(millisUntilFinished / 1000 + "s后重新获取");

                    // Disabling the code area stops onClick from firing, so no second SMS request
                    // can start until message 2 re-enables it.
                    mDynamicCodeText.setClickable(false);
                    mDynamicCodeText.setEnabled(false);
                    mDynamicCodeText.setFocusable(false);
                    mQuickDynamicCode.setFocusable(false);
                    mQuickDynamicCode.setEnabled(false);
                    mQuickDynamicCode.setFocusable(false);
                    break;
                case 2:
                    // Restores the original label and re-enables the code area so a new code can
                    // be requested.
                    mDynamicCodeText.setText("获取动态密码");

                    mDynamicCodeText.setClickable(true);
                    mDynamicCodeText.setEnabled(true);
                    mDynamicCodeText.setFocusable(true);
                    mQuickDynamicCode.setFocusable(true);
                    mQuickDynamicCode.setEnabled(true);
                    mQuickDynamicCode.setFocusable(true);
                    state = NO_VERIFY_STATUS;

                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.new_bind_phone_login_layout;
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityDestroy() {
    }

    @Override
    protected void initView() {
        // Registers this screen in the app-wide activity container.
        mAtyContainer = App.getInstance().getAtyContainer();
        mAtyContainer.addActivity(this);
        mNext = (RelativeLayout) findViewById(R.id.back_task);
        mBindInputUser = (EditText) findViewById(R.id.bind_input_user_id);
        mBindPwdInput = (EditText) findViewById(R.id.bind_input_user_pw);
        mQuickDynamicCode = findViewById(R.id.quick_dynamic_code);
        mDynamicCode = (RelativeLayout) findViewById(R.id.quick_dynamic_code);
        mDynamicCodeText = (TextView) findViewById(R.id.dynamic_code_text);
        mBindButton = (RelativeLayout) findViewById(R.id.bind_button);
    }

    @Override
    protected void setNetworkChanged(int isWifi) {

    }

    @Override
    protected void getData() {
        // The click handlers use these services and the Gson instance, so they must exist before
        // any request is made.
        mLoginService = new APILoginModelmpl(this);
        mPassWordCorrelation = new APIPassWordModelmpl();
        mGson = new Gson();
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mDynamicCode.setOnClickListener(this);
        mBindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Backing out clears the stored bind key and sets the register type to -1 before
            // closing.
            case R.id.back_task:
                PreferenceManager.setBindkey(null);
                PreferenceManager.setRegisterType(-1);
                finishActivity();
                break;
            case R.id.quick_dynamic_code:
                /***
                 * 获取图形验证码
                 * */
                dynamicCode();
                break;
            case R.id.bind_button:

                // Both fields are read again on every tap, so edits made after requesting the code
                // are used.
                mPhone = mBindInputUser.getText().toString();
                mCode = mBindPwdInput.getText().toString();
                // The phone is checked before the code. Only emptiness is checked here; the
                // 11-digit check belongs to the code request.
                if (mPhone.isEmpty()) {
                    mAlertView = new AlertView("温馨提示", "请输入手机号码", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
                    mAlertView.show();
                } else if (mCode.isEmpty()) {
                    mAlertView = new AlertView("温馨提示", "请输入短信验证码", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
                    mAlertView.show();
                } else {
                    bindPhoneNumber();
                }

                break;
        }
    }

    private void dynamicCode() {
        mPhone = mBindInputUser.getText().toString();
        // The length must be exactly 11 characters, e.g. a 10-digit entry only shows the alert.
        // The characters themselves are not checked.
        if (mPhone.length() != 11) {
            mAlertView = new AlertView("温馨提示", "请输入正确的手机号", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, this);
            mAlertView.show();
        } else {
            mPassWordCorrelation.getCaptchaId(new Callback() {
                private ResponseClass<CaptchaIdData> mResponse;

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    // The JSON is parsed with a TypeToken because the generic ResponseClass type
                    // is erased at runtime and Gson needs the full type.
                    String ret = info.getRetDetail();
                    Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                    }.getType();
                    mResponse = mGson.fromJson(ret, type);
                    mCaptchaId = mResponse.getResponse().getCaptchaId();
                    captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                    // The dialog opens only after the id arrives, so captchaIdUrl is already set
                    // when the dialog loads the image.
                    imgDynamicCodeDialog();
                }
            });
        }
    }


    /***
     * 获取图形验证码
     * */
    private void retrieveTheGraphicVerificationCode(final ImageView imageView) {
        // Fetches a new captcha id for an already open dialog. Replacing mCaptchaId keeps the
        // later SMS request matched to the newly shown image.
        mPassWordCorrelation.getCaptchaId(new Callback() {
            private ResponseClass<CaptchaIdData> mResponse;

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String ret = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<CaptchaIdData>>() {
                }.getType();
                mResponse = mGson.fromJson(ret, type);
                mCaptchaId = mResponse.getResponse().getCaptchaId();
                captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                // Loads the new image into the same ImageView the dialog already shows.
                GlideImageManager.loadImageViewDiskCache(NewBindPhoneLoginActivity.this, captchaIdUrl, imageView);
            }
        });
    }


    /***
     * 图形验证码弹窗
     * **/
    private void imgDynamicCodeDialog() {
        // The dialog is not cancelable, so only the cancel image or a successful SMS request
        // closes it.
        CustomDialog.build(this, R.layout.popup_img_dynamic_code, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        ButtonBgUi btn_ok = (ButtonBgUi) v.findViewById(R.id.login_btn);
                        final EditText graphicsValidationNumber = (EditText) v.findViewById(R.id.et_graphics_validation);
                        ImageView cancelImage = (ImageView) v.findViewById(R.id.cancel_img);
                        final ImageView graphicsValidationImageView = (ImageView) v.findViewById(R.id.graphics_validation);
                        GlideImageManager.loadImageViewDiskCache(NewBindPhoneLoginActivity.this, captchaIdUrl, graphicsValidationImageView);
                        btn_ok.setOnClickListener(new View.OnClickListener() {//动态密码获取
                            @Override
                            public void onClick(View v) {
                                String inputTest = graphicsValidationNumber.getText().toString();
                                // The entry must be exactly 4 characters, e.g. "ab3" is rejected
                                // with a toast and no request is sent.
                                if (inputTest.isEmpty() || inputTest.length() != 4) {
                                    ToastUtil.show("请按图形验证码正确填写");
                                } else {
                                    getDynamicCode(dialog, graphicsValidationNumber.getText().toString());
                                }
                            }
                        });

                        cancelImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.doDismiss();
                            }
                        });

                        graphicsValidationImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the image fetches a new captcha id and reloads the
                                // picture.
                                retrieveTheGraphicVerificationCode(graphicsValidationImageView);
                            }
                        });
                    }
                }
        ).setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();
    }

    private void bindPhoneNumber() {
        // Each branch of the callback below, failure and both success outcomes, dismisses this
        // progress dialog.
        showProgressDialog();
        mLoginService.quickLogin(this, mPhone, mCode, new Callback() {
            private ResponseClass<QuickLoginBean> mQuickLoginData;

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String ret = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<QuickLoginBean>>() {
                }.getType();
                mQuickLoginData = mGson.fromJson(ret, type);
                String resultCode = mQuickLoginData.getResponse().getResultCode();
                String errorCode = mQuickLoginData.getResponse().getErrorCode();
                // Only the success code counts as bound; any other result shows the server's error
                // message and leaves the user on this screen.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // Clears the pending bind flag and key, sets the register type to 0, then
                    // saves the returned member and reports the login with the member id as a
                    // string.
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    PreferenceManager.setRegisterType(0);
                    MemberBean member = mQuickLoginData.getResponse().getMember();
                    PreferenceManager.saveUserInfo(member);
                    UmengUtils.onLogin(String.valueOf(member.getMemberId()));
                    dismissProgressDialog();
                    // The progress dialog is dismissed before the success dialog is shown.
                    successfulJump();
                } else {
                    ToastUtil.show(mQuickLoginData.getResponse().geterrorCodeMsg());
                    dismissProgressDialog();
                }
            }
        });
    }


    private void successfulJump() {
        // The dialog is shown before its texts and listener are set. Its button opens MainActivity
        // on the "display_my" page and closes this screen.
        final CenterDialog loadingDialog=new CenterDialog(this);
        loadingDialog.show();
        loadingDialog.setStatusTitle("绑定成功")
                .setStatusDetails("恭喜您绑定成功，赶紧去逛逛吧")
                .setStatusBtnText("马上逛逛")
                .setOnSuccessClickListener(new CenterDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(CenterDialog d, View view) {

                        Intent intent = new Intent(NewBindPhoneLoginActivity.this, MainActivity.class);
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                        startActivity(intent);
                        finishActivity();
                    }
                });


    }

    /**
     * 获取动态验证码
     **/
    public void getDynamicCode(CustomDialog dialog, String mCode) {
        // Stores the current phone field in mBindPhoneNumber, then delegates. The request itself
        // sends mPhone, captured when the code area was tapped.
        mBindPhoneNumber = mBindInputUser.getText().toString();
        dynamicCode(dialog, mCode);
    }


    /**
     * 获取动态验证码
     * dialog        图形验证码弹窗
     * mCaptchaId    图形验证码标识
     * mCode         图形验证码
     **/
    private void dynamicCode(final CustomDialog dialog, String mCode) {
        // Sends the phone, the captcha id from the last fetch and the typed captcha text.
        mLoginService.getDynamicCode(mPhone, mCaptchaId, mCode,  new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String ret = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(ret, type);
                String resultCode = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    // The countdown starts only after the server accepts the request. On any other
                    // result the dialog stays open so the user can refresh the image and retry.
                    new CountDownTime(mHandler).start();
                    ToastUtils.show(NewBindPhoneLoginActivity.this, "已向手机发送验证码");
                    dialog.doDismiss();
                } else {
                    ToastUtil.show(mDynamicCodeData.getResponse().geterrorCodeMsg());
                }
            }
        });
    }


    /**
     * Alert button clicks do nothing here, so the alerts simply close.
     */
    @Override
    public void onItemClick(Object o, int i) {

    }
}
