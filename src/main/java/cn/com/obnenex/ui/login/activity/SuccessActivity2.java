/*
 * Shows an outcome screen whose title comes from the titleState intent extra, with a single button
 * whose action depends on the int extra state. For state 0 the button fetches an RSA public key,
 * encrypts the password from the intent with it and logs in with the phone; a success stores the
 * member and finishes every activity in the shared AtyContainer. For state 2 it opens MainActivity
 * on the display_my page and closes this screen. initView registers the activity with the
 * container and getData reads the extras and builds the login service and Gson, both of which must
 * happen before the button is tapped.
 */
package cn.com.obnenex.ui.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.AtyContainer;
import cn.com.taltetor.utillibrary.util.Base64Utils;
import cn.com.taltetor.utillibrary.util.RsaUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.Login;
import cn.com.obnenex.bean.Responses.MemberBean;
import cn.com.obnenex.bean.Responses.RSAkey;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.manager.UmengUtils;
import cn.com.obnenex.ui.main.activity.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.PublicKey;

public class SuccessActivity2 extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mSuccessBtn;
    private RelativeLayout mNext;
    private static final int REGITER = 0;
    private static final int MODIFY = 2;
    private static final int WECAHTREGISTER = 2;
    private static final int ALIREGISTER = 3;
    private SuccessActivity2 mActivity;
    private APILoginModelmpl mLoginService;
    private String mPhone;
    private String mPassword;
    private Gson mGson;
    /**
     * Copied from the state extra, -1 when that extra is missing; onClick acts only on 0 and 2, so
     * any other value makes the button do nothing.
     */
    private int mBusiness;
    private String mState;
    private TextView mStateTitle;
    private TextView mTitleText;
    private TextView mStateBtn;
    private final String mSuccessSkipText = "先去逛逛";
    private String backValue;
    private static final int COMMONREGISTER = 1;


    /**
     * Shared container from App; this activity adds itself in initView, so finishAllActivity after
     * a login also closes this screen.
     */
    private AtyContainer mAtyContainer;

    @Override
    protected void initView() {
        mActivity = this;
        mAtyContainer = App.getInstance().getAtyContainer();
        mAtyContainer.addActivity(mActivity);
        Intent intent = getIntent();
        // Kept from the MainActivity.DISPLAY_PAGE extra and exposed only through getBackValue.
        backValue = intent.getStringExtra(MainActivity.DISPLAY_PAGE);
        mStateBtn = (TextView) findViewById(R.id.state_btn);
        mSuccessBtn = (RelativeLayout) findViewById(R.id.success_btn);
        mNext = (RelativeLayout) findViewById(R.id.base_login_back_task);
        mTitleText = (TextView) findViewById(R.id.base_login_name);
        mStateTitle = (TextView) findViewById(R.id.state_title);
    }

    @Override
    protected void setListener() {
        mStateBtn.setOnClickListener(mActivity);
    }

    /***
     * @description 常规方式登录
     */
    private void requestLogin() {
        // The progress dialog stays up across both requests: it is dismissed by a key-fetch
        // failure here or by one of the outcomes in login.
        mActivity.showProgressDialog();
        APIUniversalModelmpl apiUniversalModelmpl = new APIUniversalModelmpl(this);
        apiUniversalModelmpl.getRSAkey(new Callback() {
            private ResponseClass<RSAkey> mResponse;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>() {
                }.getType();
                mResponse = mGson.fromJson(result, type);
                // The key arrives Base64-encoded; the decoded bytes become the PublicKey that
                // login reads right after it is set.
                byte[] decode = Base64Utils.decode(mResponse.getResponse().getPublicKey());
                mPublicKey = RsaUtil.generatePublicKey(decode);
                login();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtil.show(info.getRetDetail());
            }
        });

    }

    /**
     * Set in requestLogin's success callback just before login() is called, which is where it is
     * read.
     */
    private PublicKey mPublicKey;
    private static final int BINDING = 4;

    public void login() {
        try {
            // The password bytes are RSA-encrypted with the fetched key and Base64-encoded, and
            // only this encoded text is sent with the phone.
            String encode = Base64Utils.encode(RsaUtil.encrypt(mPublicKey, mPassword.getBytes()));
            mLoginService.login(mActivity, mPhone, encode, new Callback() {
                private ResponseClass<Login> mResponse;

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String result = info.getRetDetail();
                    Type type1 = new TypeToken<ResponseClass<Login>>() {
                    }.getType();
                    mResponse = mGson.fromJson(result, type1);
                    String resultCode = mResponse.getResponse().getResultCode();  // 结果代码
                    // Only Constants.SUCCESSCODE counts as logged in; any other code dismisses the
                    // dialog and shows the server's error message.
                    if (resultCode.equals(Constants.SUCCESSCODE)) {
                        PreferenceManager.setifBindkey(false);
                        PreferenceManager.setBindkey("");
                        PreferenceManager.setRegisterType(COMMONREGISTER);
                        MemberBean member = mResponse.getResponse().getMember();
                        PreferenceManager.saveUserInfo(member);     //存储用户数据
                        UmengUtils.onLogin(String.valueOf(member.getMemberId()));
                        mActivity.dismissProgressDialog();
                        // Finishes every activity registered in the container, including this one,
                        // then plays the close animation.
                        mActivity.mAtyContainer.finishAllActivity();
                        activityCloseAnimation();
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
        } catch (Exception e) {
            // Any exception thrown while encrypting or starting the request, for example from a
            // null password, only prints the stack trace and dismisses the dialog, with no message
            // shown.
            e.printStackTrace();
            mActivity.dismissProgressDialog();
        }
    }

    @Override
    protected void getData() {
        // Must run first: mState, used just below for the titles, is filled from the intent here.
        initIntent();
        mNext.setVisibility(View.GONE);
        mTitleText.setText(mState);
        mTitleText.setTextColor(getResources().getColor(R.color.black));
        mStateBtn.setText(mSuccessSkipText);
        // The heading is the state text plus a success suffix; because Java string concatenation
        // is used, a missing titleState extra gives the word null in front of that suffix.
        mStateTitle.setText(mState + "成功");
        mTitleText.setText(mState);
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mState = intent.getStringExtra("titleState");
        mPhone = intent.getStringExtra("phone");
        mPassword = intent.getStringExtra("password");
        // -1 is the fallback when no state extra was passed.
        mBusiness = intent.getIntExtra("state", -1);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.success_layout2;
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

    @Override
    protected void OnActivityResume() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.state_btn:
                // The value 0 runs the RSA key fetch and login chain; the value 2 opens
                // MainActivity on the display_my page and closes this screen.
                switch (mBusiness) {
                    case 0:
                        // 注册
                        requestLogin();
                        break;
                    case 2:
                        intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                        startActivity(intent);
                        finishActivity();
                        break;
                }
                break;
        }
    }

    /**
     * Returns the DISPLAY_PAGE extra read in initView, or null if none was passed.
     */
    public String getBackValue() {
        return backValue;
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
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int state) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }


}
