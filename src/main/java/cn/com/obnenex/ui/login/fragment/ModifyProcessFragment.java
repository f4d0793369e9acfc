/*
 * Runs the second step of a password reset: it receives the phone from a ModifyPhoneEvent, shows a
 * resend countdown and lets the user request a new SMS code. The confirm button checks the
 * password length, fetches an RSA public key and posts a PublicKeyModifyEvent, which
 * registerService handles. registerService encrypts the password and submits it with the SMS code
 * and phone; on success it clears the stored bind key and finishes all activities. CountDownTime
 * sends tick and finish messages to mHandler, and the static timeStatus decides which of them
 * update the button. The shared fields mPhone and mPublicKey must be set by publicLogin and the
 * key callback before registerService runs.
 */
package cn.com.obnenex.ui.login.fragment;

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
import cn.com.obnenex.bean.Responses.ModifyData;
import cn.com.obnenex.bean.Responses.RSAkey;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIRegisterModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.event.ModifyPhoneEvent;
import cn.com.obnenex.event.PublicKeyModifyEvent;
import cn.com.obnenex.ui.login.activity.BusinessActivity2;
import cn.com.obnenex.view.CenterDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.PublicKey;

public class ModifyProcessFragment extends BaseFragment implements View.OnClickListener{

    private BusinessActivity2 mActivity;
    private EditText mMessageCode;
    private EditText mUserPW;
    private RCRelativeLayout mDynamicCode;
    private RelativeLayout	  mConfirmBtn;
    private AlertView         mAlertView;
    private CountDownTime mCountDownTime;
    /**
     * Receives countdown messages. A tick is applied only while timeStatus is VERIFY_STATUS (0);
     * for example, 59000 ms shows "59s后重新获取" and the button is disabled. A finish message is
     * applied when timeStatus is 0 or 1, which restores the label and enables the button. Neither
     * is applied while timeStatus is still -1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 通过msg的标识判断接收的是何种线程发出的信息
            switch (msg.what) {
                case ModifyProcessFragment.COMMONREGISTER:
                    if(timeStatus == ModifyProcessFragment.VERIFY_STATUS )
                    {
                        state = RUN_STATUS;
                        long countDownTime = msg.getData().getLong("millisUntilFinished");
                        mDynamicCodeText.setText(countDownTime / 1000 + "s后重新获取");
                        mDynamicCodeText.setClickable(false);
                        mDynamicCodeText.setEnabled(false);
                        mDynamicCodeText.setFocusable(false);
                        mDynamicCode.setEnabled(false);

                    }
                    break;
                case ModifyProcessFragment.MODIFY:
                    if (timeStatus == ModifyProcessFragment.NO_VERIFY_STATUS
                            || timeStatus == ModifyProcessFragment.VERIFY_STATUS) {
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
    private static final String TITLESTATE = "重置密码";
    private static final int COMMONREGISTER = 1;
    private static final int MODIFY = 2;
    private static final int ALIREGISTER = 3;
    private static final int WECAHTREGISTER = 2;
    private RelativeLayout mRollbackBbutton;
    private APILoginModelmpl mLoginService;
    private Gson mGson;
    private static int state; // 1 可以点击，0 不可以点击
    /**
     * Besides -1 and 0, rollback sets it to NO_VERIFY_STATUS (1), which blocks tick updates but
     * still lets a finish message reset the button. Being static, it is shared across instances.
     */
    private static int timeStatus = -1;  // -1 为计时器完成，0 开始计时
    private String mPhone;
    private TextView              mConfirmText;
    private TextView              mDynamicCodeText;
    private PublicKey mPublicKey;
    private final String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    private static final int REGITER = 0;
    private static final int FINISH_STATUS = 1;
    /**
     * These values overlap: NO_VERIFY_STATUS and FINISH_STATUS are both 1, and VERIFY_STATUS and
     * RUN_STATUS are both 0.
     */
    private static final int NO_VERIFY_STATUS = 1;
    private static final int RUN_STATUS = 0;
    private static final int VERIFY_STATUS = 0;
    private static final int SDK_AUTH_FLAG = 4;

    @Override
    protected void initView() {
        mActivity = (BusinessActivity2) getActivity();
        mMessageCode = rootView.findViewById(R.id.message_code);
        mUserPW = rootView.findViewById(R.id.input_user_pw);
        mDynamicCode = rootView.findViewById(R.id.dynamic_code);
        mDynamicCodeText = rootView.findViewById(R.id.dynamic_code_text);
        mConfirmBtn = rootView.findViewById(R.id.confirm_btn);
        mConfirmText = rootView.findViewById(R.id.confirm_text);
        mRollbackBbutton = rootView.findViewById(R.id.rollback_button);
    }

    @Override
    protected void getViewCreatedData() {
        // The countdown reports through mHandler, so its updates reach the views in handleMessage.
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
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.modify_process_layout;
    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected boolean subscribeEvent() {
        // True, matching the two @Subscribe methods below, publicLogin and registerService.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_btn:
                modifySerive();
                break;
            case R.id.dynamic_code:
                getModifyDynamicCode();
                break;
            case R.id.rollback_button:
                rollback();
                break;
                default:
                    break;
        }
    }

    private void rollback() {
        // timeStatus is set before onFinish so that any later tick is ignored by the handler.
        timeStatus = ModifyProcessFragment.NO_VERIFY_STATUS;
        mCountDownTime.onFinish();
        // Returns to page 0 under the first step's title.
        mActivity.setPager(0,"密码重置");
    }

    private void modifySerive() {
        final String dynamicCode = mMessageCode.getText().toString();
        final String passWord = mUserPW.getText().toString();
        // Accepts 6 to 20 characters inclusive; a 5-character password shows the alert. The SMS
        // code field is not checked here.
        if (passWord.length() < 6 || passWord.length() > 20) {
            mAlertView = new AlertView("温馨提示", "请输入6-20位密码", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                }
            });
            mAlertView.show();
        }else {
            new APIUniversalModelmpl(this).getRSAkey(new com.okhttplib.callback.Callback() {
                private ResponseClass< RSAkey> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String  getPublicKeyResp = info.getRetDetail();
                    Type publicKeyResponse = new TypeToken< ResponseClass< RSAkey>>(){}.getType();
                    mResponse = mGson.fromJson(getPublicKeyResp, publicKeyResponse);
                    String publicKeyString = mResponse.getResponse().getPublicKey();
                    // The key arrives Base64-encoded; the decoded bytes are passed to RsaUtil to
                    // build mPublicKey.
                    byte[] decoded  = Base64Utils.decode(publicKeyString);
                    //生成RSA公钥
                    mPublicKey =
                            RsaUtil.generatePublicKey(decoded);
                    // Posting the event hands the work to registerService on the main thread,
                    // where it can show progress and read the views.
                    EventBus.getDefault().post(new PublicKeyModifyEvent());

                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }
            });

        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void registerService(final  PublicKeyModifyEvent PublicKeyEvent) {
        mActivity.showProgressDialog();
        String passWord = mUserPW.getText().toString();
        String messageCode = mMessageCode.getText().toString();
        // The password bytes use the platform default charset, are encrypted with mPublicKey and
        // are then Base64-encoded for sending.
        String passWordrsa = Base64Utils.encode(RsaUtil.encrypt(mPublicKey, passWord.getBytes()));
        new APIRegisterModelmpl().ModifyPassword(passWordrsa,messageCode,mPhone, new com.okhttplib.callback.Callback() {
            private ResponseClass<ModifyData> mResponse;
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String  modifyResp = info.getRetDetail();
                Type responseRegisterBean = new TypeToken<ResponseClass<ModifyData>>(){}.getType();
                mResponse = mGson.fromJson(modifyResp, responseRegisterBean);
                ModifyData LoginResult =  mResponse.getResponse();
                String resultCode =  LoginResult.getResultCode();
                // On success the bind flag and bind key are cleared and all activities in the
                // container are finished.
                if (resultCode.equals(Constants.SUCCESSCODE)){
                    PreferenceManager.setifBindkey(false);
                    PreferenceManager.setBindkey("");
                    // Every outcome, including the success path, failure codes and onFailure,
                    // dismisses the progress dialog shown at the start.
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
        });
    }

    private void ModifySuccessJump() {
        CenterDialog centerDialog = new CenterDialog(mActivity);
        centerDialog.show();
        centerDialog.setStatusTitle("密码重置成功").setStatusDetails("恭喜您密码重置成功").setStatusBtnText("返回")
                .setOnSuccessClickListener(new CenterDialog.OnSuccessClickListener() {
                    @Override
                    public void OnSuccessClick(final CenterDialog dialog, View view) {
                        ModifyProcessFragment.this.finishActivity();
                    }
                });
    }



    private void getModifyDynamicCode() {
        // mPhone is set only in publicLogin. On success this request shows a toast and restarts
        // the countdown.
        mLoginService.getRegiterDynamicCode(mPhone, new com.okhttplib.callback.Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String loginResponseBean = info.getRetDetail();
                Type responseLoginBean = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(loginResponseBean, responseLoginBean);
                DynamicCodeBean loginData = mDynamicCodeData.getResponse();
                String resultCode = loginData.getResultCode();
                loginData.getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    ToastUtils.show(mActivity,"已向手机发送验证码");
                    // Setting VERIFY_STATUS before start lets the handler apply the ticks of the
                    // new countdown.
                    timeStatus = VERIFY_STATUS;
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

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publicLogin(ModifyPhoneEvent ModifyEvent) {
        // Uses the event's state as the confirm label and its phone for later requests, then
        // starts the countdown with ticks enabled.
        mConfirmText.setText(ModifyEvent.getState());
        mPhone = ModifyEvent.getPhoneNumber();
        timeStatus = VERIFY_STATUS;
        mCountDownTime.start();
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void onFragmentPause() {

    }


    @Override
    protected void onFragmentDestroyView() {

    }
}
