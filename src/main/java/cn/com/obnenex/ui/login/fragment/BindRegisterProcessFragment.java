/*
 * Runs the second step of binding a phone number during registration. It receives the phone number
 * through an event, sends a verification code to that number, and registers with an RSA-encrypted
 * password. Registration and login follow the same two-step handshake: a callback fetches the
 * server's public key into mPublicKey and posts an event, then an @Subscribe method on the main
 * thread encrypts the password field with that key and sends the request. The key and the phone
 * number are state shared between these steps, so the key request must complete before the
 * encrypting handler runs. A Handler driven by CountDownTime updates the label of the code-request
 * button, gated by the static timeStatus flag that events and the back button set.
 */
package cn.com.obnenex.ui.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.Base64Utils;
import cn.com.taltetor.utillibrary.util.CountDownTime;
import cn.com.taltetor.utillibrary.util.RsaUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.DynamicCodeBean;
import cn.com.obnenex.bean.Responses.Login;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.RSAkey;
import cn.com.obnenex.bean.Responses.RegisterData;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIRegisterModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.BindPhoneEvent;
import cn.com.obnenex.event.PublicKeyLoginEvent;
import cn.com.obnenex.event.PublicKeyRegisterEvent;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.login.activity.BusinessActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.CenterDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.PublicKey;

/**
 * Handles clicks for the back, code-request and confirm buttons through one switch on the view id.
 * The OnItemClickListener body is empty, so alert item clicks change nothing here.
 */
public class BindRegisterProcessFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout mRollbackBbutton;
    private String mPhone;
    private CountDownTime mCountDownTime;
    /**
     * Values written to the static state field: 0 while ticks are being shown, 1 once the label
     * has been reset.
     */
    private static final int RUN_STATUS = 0;  //运行中
    private static final int FINISH_STATUS = 1;  //结束
    /**
     * Compared with timeStatus. At 0 (VERIFY_STATUS), tick messages update the button.
     * FINISH_STATUS shares the value 1 with NO_VERIFY_STATUS and MODIFY.
     */
    private static final int VERIFY_STATUS = 0;
    private static final int MODIFY = 1;

    private static final int NO_VERIFY_STATUS = 1;

    private static final String TITLESTATE = "绑定注册";  //标题状态

    /**
     * Assigned by the RSA key callbacks and read by registerService and publicLogin. Because each
     * callback assigns it before posting its event, the subscriber always encrypts with the key
     * just received.
     */
    private PublicKey mPublicKey;

    /**
     * COMMONREGISTER (1) and WECAHTREGISTER (2) also serve as the message codes that the countdown
     * handler switches on.
     */
    private static final int REGITER = 0;
    private static final int COMMONREGISTER = 1;
    private static final int WECAHTREGISTER = 2;
    private static final int ALIREGISTER = 3;
    private static final int BINDING = 4;


    private static final int SDK_AUTH_FLAG = 4;

    /**
     * Sent with the registration request. It is set to Constants.Business once the view is
     * created.
     */
    private int registerType;

    private APILoginModelmpl mLoginService;

    //    是否有返回，当有返回值醉态为0，状态为1代表超时
    private static int timeStatus = -1;

    private BusinessActivity2 mActivity;

    /**
     * Static, so one value is shared by every instance. It is RUN_STATUS while ticks are shown and
     * FINISH_STATUS after the label is restored.
     */
    private static int state;
    private final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    private Dialog dialog;
    private AlertView mAlertView;

    private RCRelativeLayout mDynamicCode;
    private RelativeLayout mConfirmBtn;
    private TextView mDynamicCodeText; //验证码、点击获取
    private TextView mConfirmText;
    private EditText mUserPW;
    private EditText mMessageCode;

    private Gson mGson;


    @Override
    protected int getLayoutResId() {
        return R.layout.bind_register_process_two_layout;
    }

    @Override
    protected void initView() {
        mActivity = (BusinessActivity2) getActivity();
        mMessageCode = (EditText) rootView.findViewById(R.id.message_code);  //验证码
        mUserPW = (EditText) rootView.findViewById(R.id.input_user_pw);    //设置密码
        mDynamicCode = (RCRelativeLayout) rootView.findViewById(R.id.dynamic_code); //获取动态密码按钮
        mDynamicCodeText = (TextView) rootView.findViewById(R.id.dynamic_code_text);
        mConfirmBtn = (RelativeLayout) rootView.findViewById(R.id.confirm_btn);
        mConfirmText = (TextView) rootView.findViewById(R.id.confirm_text);
        mRollbackBbutton = (RelativeLayout) rootView.findViewById(R.id.rollback_button);
    }

    @Override
    protected void getViewCreatedData() {
        // The mHandler field initializer runs when the fragment is constructed, so CountDownTime
        // receives a non-null Handler here.
        registerType = Constants.Business;
//        设置计时的Handler
        mCountDownTime = new CountDownTime(mHandler);
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
    }

    @Override
    protected void initListener() {
        mDynamicCode.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mRollbackBbutton.setOnClickListener(this);
    }

    @Override
    protected void getResumeData() {

    }


    @Subscribe(threadMode = ThreadMode.MainThread)//订阅成员方法
    public void publicLogin(BindPhoneEvent bindPhone) {
//        绑定提示语
        mConfirmText.setText(bindPhone.getState());
        // Setting timeStatus to 0 (VERIFY_STATUS) before starting lets tick messages update the
        // button. The phone number stored here is used by the code, registration and login
        // requests.
        timeStatus = 0;
        mPhone = bindPhone.getPhoneNumber();
        mCountDownTime.start();
    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rollback_button:
                rollback();
                break;
            case R.id.dynamic_code:
                getDynamicCode();
                break;
            case R.id.confirm_btn:
                regiterSerive();
                break;
            default:
                break;
        }
    }

    private void rollback() {
        // Setting timeStatus to 1 first stops tick messages from changing the label, while a
        // finish message still restores it. Page index 2 is passed to the activity to go back.
        timeStatus = 1;
        mCountDownTime.onFinish();
        mActivity.setPager(2, "");
    }

    private void regiterSerive() {
        String messageCodeText = mMessageCode.getText().toString();
        String userPwText = mUserPW.getText().toString();
        // Length counts UTF-16 units. "abcde" (5) is rejected, a 20-character password passes, and
        // 21 characters are rejected. Only the password is checked; the SMS code is sent as typed.
        if (userPwText.length() < 6 || userPwText.length() > 20) {
            ToastUtils.show(mActivity, "请输入6-20位密码");
        } else {
            // Only the key is fetched here. The registration request itself is sent by
            // registerService once the PublicKeyRegisterEvent arrives.
            APIUniversalModelmpl service = new APIUniversalModelmpl(this);
            Callback callback = new Callback() {
                private ResponseClass<RSAkey> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String responseString = info.getRetDetail();

                    Type type = new TypeToken<ResponseClass<RSAkey>>() {
                    }.getType();
                    mResponse = mGson.fromJson(responseString, type);
                    RSAkey keyResponse = mResponse.getResponse();
                    // The key arrives Base64-encoded. It is decoded to bytes and rebuilt as a
                    // PublicKey before the event is posted.
                    byte[] encoded_public_key = Base64Utils.decode(keyResponse.getPublicKey());
                    mPublicKey = RsaUtil.generatePublicKey(encoded_public_key);
                    EventBus.getDefault().post(new PublicKeyRegisterEvent());
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }
            };
            service.getRSAkey(callback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)//订阅成员方法
    public void registerService(PublicKeyRegisterEvent event) {
        // The subscription asks for MainThread delivery, so reading the EditTexts and showing the
        // progress dialog happen on the UI thread.
        mActivity.showProgressDialog();
        String password = mUserPW.getText().toString();
        String codeSMS = mMessageCode.getText().toString();
        // The password bytes are encrypted with the key from the callback, then Base64-encoded so
        // they can be sent as text.
        byte[] encrypted_password = RsaUtil.encrypt(mPublicKey, password.getBytes());
        String passwords = Base64Utils.encode(encrypted_password);

        APIRegisterModelmpl services = new APIRegisterModelmpl();
        Callback callback = new Callback() {
            private ResponseClass<RegisterData> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String responseString = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RegisterData>>() {
                }.getType();
                mResponse = mGson.fromJson(responseString, type);
                RegisterData registerData = mResponse.getResponse();
                String resultCode = registerData.getResultCode();
                // On success, the saved bind key is cleared and every activity in the container is
                // finished. Any other result code toasts the server's error message. The progress
                // dialog is dismissed on both branches and in onFailure.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    mActivity.dismissProgressDialog();
                    mActivity.mAtyContainer.finishAllActivity();
                    mActivity.activityCloseAnimation();
                } else {
                    mActivity.dismissProgressDialog();
                    ToastUtil.show(mResponse.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtil.show(info.getRetDetail());
            }
        };
        // The SMS code as typed and the phone number from BindPhoneEvent are sent along with the
        // encrypted password.
        services.RegisterCodeSMS(registerType, passwords, codeSMS, mPhone, callback);
    }

    private void successfulJump() {
        // Shows a success dialog whose button starts the login handshake through requestLogin.
        CenterDialog centerDialog = new CenterDialog(mActivity);
        centerDialog.show();
        centerDialog.setStatusTitle("注册并绑定成功")
                .setStatusDetails("恭喜您注册并绑定成功，马上帮您登录")
                .setStatusBtnText("马上登录")
                .setOnSuccessClickListener(new CenterDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(CenterDialog dialog, View view) {
                        requestLogin();
                    }
                });
    }

    /**
     * Requests a bind-register code for mPhone. The countdown starts only when the server returns
     * Constants.SUCCESSCODE; any other result toasts the error message.
     */
    public void getDynamicCode() {

        Callback callback = new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String responseString = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(responseString, type);
                DynamicCodeBean codeBean = mDynamicCodeData.getResponse();
                String resultCode = codeBean.getResultCode();
                codeBean.getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    mCountDownTime.start();
                } else {
                    ToastUtil.show(mDynamicCodeData.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        };
        mLoginService.getBindRegiterDynamicCode(mPhone, callback);
    }

    /**
     * 请求RSAkey
     */

    private void requestLogin() {
        // Login mirrors registration. The key is fetched here, and PublicKeyLoginEvent then
        // triggers publicLogin(PublicKeyLoginEvent), which sends the login request.
        mActivity.showProgressDialog();
        APIUniversalModelmpl service = new APIUniversalModelmpl(this);
        Callback callback = new Callback() {
            private ResponseClass<RSAkey> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String responseString = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>() {
                }.getType();
                mResponse = mGson.fromJson(responseString, type);
                RSAkey keyResponse = mResponse.getResponse();
                byte[] encoded_public_key = Base64Utils.decode(keyResponse.getPublicKey());
                mPublicKey = RsaUtil.generatePublicKey(encoded_public_key);
                // Posted only after mPublicKey is assigned, so the login handler encrypts with
                // this key.
                EventBus.getDefault().post(new PublicKeyLoginEvent());

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());

            }
        };
        service.getRSAkey(callback);
    }

    /**
     * Overloads the other publicLogin. EventBus picks the handler by event type, so BindPhoneEvent
     * and PublicKeyLoginEvent reach different methods.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)//订阅成员方法
    public void publicLogin(PublicKeyLoginEvent event) {
        String password = mUserPW.getText().toString();
        String passwords;
        // Exceptions from encryption or from building the request close the progress dialog and
        // show a toast.
        try {
            byte[] encrypted_password = RsaUtil.encrypt(mPublicKey, password.getBytes());
            passwords = Base64Utils.encode(encrypted_password);
            Callback callbacks = new Callback() {
                private ResponseClass<Login> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {

                    String responseString = info.getRetDetail();
                    Type type = new TypeToken<ResponseClass<Login>>() {
                    }.getType();
                    mResponse = mGson.fromJson(responseString, type);
                    Login login = mResponse.getResponse();
                    String resultCode = login.getResultCode();
                    // A successful login clears the bind key, sets register type 2, stores the
                    // member and reports the member id to Umeng before leaving this screen.
                    if (resultCode.equals(Constants.SUCCESSCODE)) {
                        PreferenceManager.setifBindkey(false);
                        PreferenceManager.setBindkey("");
                        PreferenceManager.setRegisterType(2);
                        final MemberBean member = mResponse.getResponse().getMember();
                        PreferenceManager.saveUserInfo(member);
                        UmengUtils.onLogin(String.valueOf(member.getMemberId()));  //友盟统计
                        // 登录成功后跳转
                        mActivity.dismissProgressDialog();
                        completeLogin();
                    } else {
                        mActivity.dismissProgressDialog();
                        String errormsg = mResponse.getResponse().geterrorCodeMsg();
                        ToastUtils.show(mActivity, errormsg);
                    }
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    mActivity.dismissProgressDialog();
                    ToastUtil.show(info.getRetDetail());
                }
            };
            // Logs in with the phone number from BindPhoneEvent and the encrypted password. It
            // runs inside the try block, so a failure while building the request also closes the
            // dialog.
            mLoginService.login(mActivity, mPhone, passwords, callbacks);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.dismissProgressDialog();
            ToastUtils.show(mActivity, "登录失败");
        }
    }

    private void completeLogin() {
        Intent intent = new Intent(mActivity, MainActivity.class);
        // Opens MainActivity on the page named display_my, then finishes the current activity.
        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
        startActivity(intent);
        finishActivity();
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
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected boolean subscribeEvent() {
        // Opts in to event delivery. BindPhoneEvent and both key handshakes depend on posts
        // reaching the @Subscribe methods here.
        return true;
    }


    /**
     * Receives countdown messages. what=1 is handled as a tick that carries millisUntilFinished in
     * its data bundle, and what=2 restores the button.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 倒计时进行中
                case COMMONREGISTER:
                    if (timeStatus == VERIFY_STATUS) {
                        state = RUN_STATUS;
                        long millisUntilFinished = msg.getData().getLong("millisUntilFinished");
                        // Shows whole seconds by integer division: 59500 ms becomes "59s后重新获取".
                        // Both the text and its container are disabled until the finish message
                        // arrives.
                        mDynamicCodeText.setText((millisUntilFinished / 1000) + "s后重新获取");
                        mDynamicCodeText.setClickable(false);
                        mDynamicCodeText.setEnabled(false);
                        mDynamicCodeText.setFocusable(false);
                        mDynamicCode.setEnabled(false);
                    }
                    break;
                // Restores the request prompt when timeStatus is 0 or 1, which covers both an
                // active request and a rollback. At the initial -1, neither branch changes the
                // label.
                case WECAHTREGISTER:
//                    重新获取验证码
                    if (timeStatus == FINISH_STATUS || timeStatus == VERIFY_STATUS) {
                        mDynamicCodeText.setText("获取动态密码");
                        mDynamicCodeText.setClickable(true);
                        mDynamicCodeText.setEnabled(true);
                        mDynamicCodeText.setFocusable(true);
                        mDynamicCode.setEnabled(true);
                        state = FINISH_STATUS;
                    }
                    break;
            }
        }
    };
}
