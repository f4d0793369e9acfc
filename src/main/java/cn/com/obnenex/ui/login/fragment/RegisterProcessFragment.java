/*
 * Runs the second registration step: SMS code and password entry, account creation, then an
 * automatic login. A PhoneEvent from RegisterFragment supplies mPhone and starts the resend
 * countdown; CountDownTime drives mHandler, which toggles the resend views. On confirm, a password
 * of 6–16 characters triggers an RSA public-key fetch. Its callback stores mPublicKey and posts
 * PublicKeyRegisterEvent, whose handler encrypts the password and submits the registration.
 * Success opens a dialog whose button repeats the key fetch and posts PublicKeyLoginEvent, and
 * that handler logs in with the same phone and password. The event handlers read mPublicKey,
 * mPhone and the text fields only when they run, so a key must be fetched before each encryption.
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
import cn.com.obnenex.event.PhoneEvent;
import cn.com.obnenex.event.PublicKeyLoginEvent;
import cn.com.obnenex.event.PublicKeyRegisterEvent;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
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

public class RegisterProcessFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener{

    private RelativeLayout mConfirmBtn;
    private AlertView mAlertView;
    private LoginActivity2 mActivity;
    private EditText mMessageCode;
    private EditText mUserPW;
    private final static String TITLESTATE = "注册";
    /**
     * Passed as the first argument of RegisterCodeSMS; the same value 1 is stored with
     * setRegisterType after login.
     */
    private final int registerType = 1;
    private String mPhone;
    private APILoginModelmpl mLoginService;
    private static final int REGITER = 0;
    private static final int COMMONREGISTER = 1;
    private static final int WECAHTREGISTER = 2;
    private static final int ALIREGISTER = 3;
    private static final int SDK_AUTH_FLAG = 4;
    private TextView mConfirmText;
    private RelativeLayout mRollbackBbutton;
    private Gson mGson;
    private static final int MODIFY = 1;
    private CountDownTime mCountDownTime;
    private static final int timeStatus = -1;
    private RCRelativeLayout mDynamicCode;
    private TextView mDynamicCodeText;
    private static final int FINISH_STATUS = 1;
    private static final int VERIFY_STATUS = 0;
    private static final int NO_VERIFY_STATUS = 1;
    /**
     * Static, so it is shared by every instance of this fragment; only mHandler writes it.
     */
    private static int state;
    private static final int RUN_STATUS = 0;
    private Dialog dialog;
    /**
     * Overwritten by each key fetch (register and login each fetch their own) and read by the
     * matching event handler.
     */
    private PublicKey mPublicKey;
    private final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {
        // Stopping the countdown and clearing every queued message keeps late ticks from touching
        // views after they are destroyed.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        mActivity = (LoginActivity2) getActivity();
        mMessageCode = (EditText) rootView.findViewById(R.id.message_code);
        mUserPW = (EditText) rootView.findViewById(R.id.input_user_pw);
        mDynamicCode = (RCRelativeLayout) rootView.findViewById(R.id.dynamic_code);
        mDynamicCodeText = (TextView) rootView.findViewById(R.id.dynamic_code_text);
        mConfirmBtn = (RelativeLayout) rootView.findViewById(R.id.confirm_btn);
        mConfirmText = (TextView) rootView.findViewById(R.id.confirm_text);
        mRollbackBbutton = (RelativeLayout) rootView.findViewById(R.id.rollback_button);
    }

    @Override
    protected void getViewCreatedData() {

        // The timer reports through mHandler, which reads what 1 as a tick carrying
        // millisUntilFinished and what 2 as the end.
        mCountDownTime = new CountDownTime(mHandler);
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.process_two_layout;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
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
    protected void initListener() {
        mDynamicCode.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mRollbackBbutton.setOnClickListener(this);
        mDynamicCodeText.setOnClickListener(this);
    }

    /**
     * EventBus picks this handler by its PhoneEvent parameter, separately from the
     * PublicKeyLoginEvent overload below. A code was just sent by the previous page, so the
     * countdown starts at once. The stored mPhone is the only phone source for resend, register
     * and login.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publicLogin(PhoneEvent phoneEvent) {
        mConfirmText.setText(phoneEvent.getState());
        mPhone = phoneEvent.getPhoneNumber();
        mCountDownTime.start();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.confirm_btn:
                regiterSerive();
                break;
            // The resend area and its label share one action, so a tap on either one requests a
            // new code.
            case R.id.dynamic_code_text:
            case R.id.dynamic_code:
                getDynamicCode();
                break;
            case R.id.rollback_button:
                rollback();
                break;
        }

    }

    private void rollback(){
        // Ends the countdown through onFinish before switching the pager to page 2 with an empty
        // title.
        mCountDownTime.onFinish();
        mActivity.setPager(2, "");
    }

    /**
     * 校验密码长度并获取RSA公钥
     */
    private void regiterSerive() {
        String verifyCode = mMessageCode.getText().toString();
        String User_Pw = mUserPW.getText().toString();
        // Length counts UTF-16 chars: "12345" (5) is rejected, 6 through 16 pass, and 17 is
        // rejected before any network call.
        if (User_Pw.length() < 6 || User_Pw.length() > 16) {
            mAlertView = new AlertView("温馨提示", "请输入6-16位密码", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
            return;
        }
        // The key request is made on every confirm tap; encryption happens only after the reply
        // arrives, via the posted event.
        new APIUniversalModelmpl(this).getRSAkey(new Callback() {
            private ResponseClass<RSAkey> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {

                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>(){}.getType();
                mResponse = mGson.fromJson(result, type);
                String publicKey = mResponse.getResponse().getPublicKey();
                // The key arrives Base64-encoded and is decoded to bytes before RsaUtil builds the
                // PublicKey.
                byte[] bytes = Base64Utils.decode(publicKey);
                mPublicKey = RsaUtil.generatePublicKey(bytes);
                EventBus.getDefault().post(new PublicKeyRegisterEvent());
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // No progress dialog has been shown on this path yet, so only the toast is needed.
                ToastUtil.show(info.getRetDetail());
            }
        });


    }

    /**
     * Runs on the main thread after the key callback posts. The password and code are re-read
     * here, so the sent values are whatever the fields hold now. The progress dialog opened here
     * is dismissed in every branch of the callback below.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void registerService(PublicKeyRegisterEvent publicKeyRegisterEvent)  {
        mActivity.showProgressDialog();
        String User_Pw = mUserPW.getText().toString();
        String verifyCode = mMessageCode.getText().toString();
        // getBytes() uses the platform default charset; the RSA ciphertext is then Base64-encoded
        // so it can travel as a string.
        byte[] str1 = RsaUtil.encrypt(mPublicKey, User_Pw.getBytes());
        String str = Base64Utils.encode(str1);
        // Arguments in order: type 1, encrypted password, SMS code, and the phone from PhoneEvent.
        new APIRegisterModelmpl().RegisterCodeSMS(registerType, str, verifyCode, mPhone, new Callback() {
            private ResponseClass<RegisterData> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RegisterData>>(){}.getType();
                mResponse = mGson.fromJson(result, type);
                String code = mResponse.getResponse().getResultCode();
                if (code.equals(Constants.SUCCESSCODE)) {
                    // A successful registration resets the stored bind flag to false and the bind
                    // key to an empty string.
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    mActivity.dismissProgressDialog();
                    successfulJump();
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
        });

    }

    private void successfulJump() {
        // The dialog button is the only path from a finished registration to the automatic login.
        CenterDialog centerDialog = new CenterDialog(mActivity);
        centerDialog.show();
        centerDialog.setStatusTitle("注册成功")
                .setStatusDetails("恭喜您注册成功，马上帮您登录")
                .setStatusBtnText("马上登录")
                .setOnSuccessClickListener(new CenterDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(CenterDialog dialog, View view) {
                        requestLogin();
                    }
                });

    }
    public void getDynamicCode(){
        // Resends to the stored mPhone; only a success result code restarts the countdown, so a
        // server error leaves the resend views as they are.
        mLoginService.getRegiterDynamicCode(mPhone, new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>(){}.getType();
                mDynamicCodeData = mGson.fromJson(result, type);
                String code = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();

                if (code.equals(Constants.SUCCESSCODE)) {
                        mCountDownTime.start();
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


    @Override
    protected void getResumeData() {

    }

    @Override
    public void onItemClick(Object o, int position) {

    }

    /**
     * Built without a Looper argument, this Handler uses the looper of the thread that creates the
     * fragment, so view updates run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Tick: the seconds shown are millisUntilFinished / 1000 with integer division,
                // e.g. 59400 ms shows "59s…", and both resend views are disabled.
                case 1:
                    state = RUN_STATUS;
                    long millisUntilFinished = msg.getData().getLong("millisUntilFinished");
                    mDynamicCodeText.setText(millisUntilFinished / 1000 + "s后重新获取");
                    mDynamicCodeText.setClickable(false);
                    mDynamicCodeText.setEnabled(false);
                    mDynamicCodeText.setFocusable(false);
                    mDynamicCode.setFocusable(false);
                    mDynamicCode.setEnabled(false);
                    mDynamicCode.setFocusable(false);
                    break;
                // End of countdown: the resend label text is restored and both views become
                // clickable again.
                case 2:
                    mDynamicCodeText.setText("获取动态密码");
                    mDynamicCodeText.setClickable(true);
                    mDynamicCodeText.setEnabled(true);
                    mDynamicCodeText.setFocusable(true);
                    mDynamicCode.setFocusable(true);
                    mDynamicCode.setEnabled(true);
                    mDynamicCode.setFocusable(true);
                    state = NO_VERIFY_STATUS;
                default:
                    break;
            }
        }
    };


    /**
     * The progress dialog opened here is closed either by this key-fetch failure branch or by the
     * login callbacks in publicLogin.
     */
    private void requestLogin(){
        mActivity.showProgressDialog();
        new APIUniversalModelmpl(this).getRSAkey(new Callback() {
            private ResponseClass<RSAkey> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>(){}.getType();
                mResponse = mGson.fromJson(result, type);
                String publicKey = mResponse.getResponse().getPublicKey();
                byte[] bytes = Base64Utils.decode(publicKey);
                mPublicKey = RsaUtil.generatePublicKey(bytes);
                // Hands off to publicLogin(PublicKeyLoginEvent) with the new key now stored in
                // mPublicKey.
                EventBus.getDefault().post(new PublicKeyLoginEvent());
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    /**
     * Logs in with mPhone and the password field's current text. The try block covers only
     * encryption and sending the request. Errors in the asynchronous reply are handled by the
     * callback, not by this catch.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publicLogin(final PublicKeyLoginEvent publicKeyLoginEvent) {
        String userPW = mUserPW.getText().toString();

        try
            {
                byte[] str1 = RsaUtil.encrypt(mPublicKey, userPW.getBytes());
                String str = Base64Utils.encode(str1);
                mLoginService.login(mActivity, mPhone, str, new Callback() {
                    private ResponseClass<Login> mResponse;

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String result = info.getRetDetail();
                        Type type = new TypeToken<ResponseClass<Login>>(){}.getType();
                        mResponse = mGson.fromJson(result, type);
                        String code = mResponse.getResponse().getResultCode();
                        if (code.equals(Constants.SUCCESSCODE)) {
                            PreferenceManager.setifBindkey(false);
                            PreferenceManager.setBindkey("");
                            // Records the register type as 1 along with the member info before
                            // leaving.
                            PreferenceManager.setRegisterType(1);
                            MemberBean memberBean = mResponse.getResponse().getMember();
                            PreferenceManager.saveUserInfo(memberBean);
                            // Passes the member id, converted to a string, to onLogin.
                            UmengUtils.onLogin(String.valueOf(memberBean.getMemberId()));
                            mActivity.dismissProgressDialog();
                            // Finishes every activity in the container rather than opening a new
                            // screen from here.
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
                });

        }catch (Exception e){
            e.printStackTrace();
            // Any exception from encryption or sending dismisses the dialog shown in requestLogin
            // and shows a generic login-failed toast.
            mActivity.dismissProgressDialog();
            ToastUtil.show("登录失败");
        }

    }

    /**
     * 完成登录
     */
    private void completeLogin() {

        // Opens MainActivity with DISPLAY_PAGE set to "display_my", then finishes the current
        // activity through finishActivity.
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
        startActivity(intent);
        finishActivity();
    }
}
