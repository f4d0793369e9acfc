/*
 * A screen that either changes an existing password or sets one for the first time, chosen by the
 * boolean extra "isStats". getData relabels the two input fields and the button for the chosen
 * mode. Pressing the button runs updatePasswd, which validates the input and then calls one of two
 * service methods. Each service method fetches a fresh RSA public key, encrypts the password text
 * with it, Base64-encodes the ciphertext, adds it to the login parameter map and posts the map.
 * The progress dialog shown before the key request is dismissed in the failure, business-error and
 * success callbacks.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.Base64Utils;
import cn.com.taltetor.utillibrary.util.RsaUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.PasswordSettingBean;
import cn.com.obnenex.bean.Responses.RSAkey;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMemberSettringImpl;
import cn.com.obnenex.data.remove.APIUniversalModelmpl;
import cn.com.obnenex.data.remove.IAPIMemberSettingModel;
import cn.com.obnenex.data.remove.IAPIUniversalModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.ChangePasswordSucceeDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.PublicKey;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 账户密码修改
 */
public class ChangeUserPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous callbacks, where `this` is the callback object, can
     * reach its dialogs and toasts.
     */
    private ChangeUserPasswordActivity mActivity;
    private RelativeLayout mNext;
    /**
     * In change mode oldPasswdET holds the current password; in first-time mode it holds the new
     * password and newPasswdET its confirmation.
     */
    private EditText oldPasswdET, newPasswdET;
    private Button submitBtn;
    /**
     * Plain-text copies taken by updatePasswd at submit time; the service callbacks encrypt these
     * values, not whatever the fields hold when the response arrives.
     */
    private String oldPasswdStr, newPasswdStr;
    /**
     * 密码配置相关
     */
    private ResponseClass<RSAkey> mResponse;
    /**
     * Rebuilt from the key in each response, because both service methods request a new key on
     * every submit.
     */
    private PublicKey mPublicKey;
    /**
     * true selects change-password mode, false selects first-time setup; getData, updatePasswd and
     * the labels all branch on it.
     */
    private boolean isStats;
    private TextView mChangUserPasswordTitle, mPasswordTitle1, mPasswordTitle2;
    /**
     * 网络层相关
     */
    private final IAPIMemberSettingModel iapiMemberSettingModel = new APIMemberSettringImpl();
    private final IAPIUniversalModel iapiUniversalModel = new APIUniversalModelmpl(null);
    private final Gson gson = new Gson();

    @Override
    protected void initView() {
        mActivity = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getBoolean returns false when the key is absent, so a missing extra opens the
        // first-time setup mode.
        isStats = bundle.getBoolean("isStats");
        mNext = findViewById(R.id.chang_user_password_back_task);
        mChangUserPasswordTitle = findViewById(R.id.chang_user_password_title);
        oldPasswdET = findViewById(R.id.edit_original_password);
        newPasswdET = findViewById(R.id.edit_new_password);
        mPasswordTitle1 = findViewById(R.id.low_password_title);
        mPasswordTitle2 = findViewById(R.id.new_password_title);
        submitBtn = findViewById(R.id.change_passwd_btn);
    }

    @Override
    protected void getData() {
        // The field labels swap meaning per mode, matching the validation in updatePasswd.
        if (isStats) {
            mChangUserPasswordTitle.setText("修改密码");
            mPasswordTitle1.setText("原密码");
            mPasswordTitle2.setText("新密码");
            submitBtn.setText("确认修改");
        } else {
            mChangUserPasswordTitle.setText("首次设置密码");
            mPasswordTitle1.setText("新密码");
            mPasswordTitle2.setText("确认密码");
            submitBtn.setText("确认设置");
        }
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Slide-back opens MainActivity on its "display_my" page and reports the gesture as handled by
     * returning true.
     */
    @Override
    public boolean isActivitySlideBack() {
        Intent intent = new Intent(ChangeUserPasswordActivity.this, MainActivity.class);
        intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
        startActivity(intent);
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The top back area opens MainActivity on its "display_my" page, the same target as
        // slide-back and the back key.
        if (id == R.id.chang_user_password_back_task) {
            Intent intent = new Intent(ChangeUserPasswordActivity.this, MainActivity.class);
            intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
            startActivity(intent);
        } else if (id == R.id.change_passwd_btn) {
            updatePasswd();
        }
    }

    /**
     * 校验输入的密码
     */
    private void updatePasswd() {
        oldPasswdStr = oldPasswdET.getText().toString();
        newPasswdStr = newPasswdET.getText().toString();
        // Rejects a first field that is empty after trimming; for example "   " trims to "" and
        // shows old_passwd_is_null.
        if (oldPasswdStr == null || "".equals(oldPasswdStr.trim())) {
            ToastUtils.show(mActivity, R.string.old_passwd_is_null);
            return;
        }
        // The second field must start with a letter followed by 5 to 20 letters or digits, so 6 to
        // 21 characters in all: "a12345" passes, "123456" fails on the leading digit and "abc_12"
        // fails on the underscore. In first-time mode the first field must equal the second, so it
        // meets the same format.
        if (!Pattern.matches("^[a-zA-Z][A-Za-z0-9]{5,20}$", newPasswdStr)) {
            ToastUtils.show(mActivity, R.string.new_passwd_format_error);
            return;
        }
        // In change mode the new password must differ from the old one; in first-time mode the two
        // entries must match as a confirmation.
        if (isStats) {
            if (oldPasswdStr.equals(newPasswdStr)) {
                ToastUtil.show("密码输入一致，请确认");
                return;
            }
        } else {
            if (!oldPasswdStr.equals(newPasswdStr)) {
                ToastUtil.show("密码输入不一致，请确认");
                return;
            }
        }
        if (isStats) {
            changePasswordService();
        } else {
            setFirstPasswordService();
        }

    }

    /**
     * 第一次密码设置业务
     */
    private void setFirstPasswordService() {
        // Shown before the key request and dismissed in onFailure, businessError and
        // businessSuccess below.
        mActivity.showProgressDialog();
        iapiUniversalModel.getRSAkey(new Callback() {
            @Override
            public void onSuccess(HttpInfo httpInfo) throws IOException {
                // The raw response body is parsed through a TypeToken so Gson keeps the generic
                // RSAkey type of ResponseClass.
                String resultsString = httpInfo.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>() {
                }.getType();
                mResponse = (ResponseClass<RSAkey>) gson.fromJson(resultsString, type);
                // The server sends the public key as Base64 text, which is decoded to bytes before
                // RsaUtil builds the key from them.
                byte[] decodedKey = Base64Utils.decode(mResponse.getResponse().getPublicKey());
                mPublicKey = RsaUtil.generatePublicKey(decodedKey);
                // Only the second field is encrypted here, since in this mode both fields hold the
                // same text.
                byte[] cipherData = RsaUtil.encrypt(mPublicKey, newPasswdStr.getBytes());
                String enPassword = Base64Utils.encode(cipherData);
                LoginIdentification loginIdentification = new LoginIdentification();
                // The login parameter map is the base of the request, and the ciphertext is added
                // to it under "enPassword".
                Map<String, String> stringMap = loginIdentification.getLoginThreeElements();
                stringMap.put("enPassword", enPassword);
                iapiMemberSettingModel.passwordFirstSetting(mActivity, stringMap, new TypeToken<PasswordSettingBean>() {
                }, new HttpCallBack<PasswordSettingBean>() {
                    @Override
                    public void businessSuccess(PasswordSettingBean passwordSettingBean) {
                        mActivity.dismissProgressDialog();
                        // A success dialog with setup-specific title and text; its success_button
                        // finishes this activity.
                        ChangePasswordSucceeDialog changePasswordSucceeDialog = new ChangePasswordSucceeDialog(mActivity);
                        changePasswordSucceeDialog.show();
                        changePasswordSucceeDialog.setStatusTitle("设置成功！");
                        changePasswordSucceeDialog.setStatusDetails("恭喜设置密码成功，请妥善保管您的密码");
                        changePasswordSucceeDialog.setOnSuccessClickListener(new ChangePasswordSucceeDialog.OnSuccessClickListener() {
                            @Override
                            public void OnSuccessClick(ChangePasswordSucceeDialog dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.success_button:
                                        mActivity.finishActivity();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        mActivity.dismissProgressDialog();
                        ToastUtils.show(mActivity, errorBean.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(HttpInfo httpInfo) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, R.string.net_error);
            }
        });
    }

    /**
     * 修改密码业务
     */
    private void changePasswordService() {
        mActivity.showProgressDialog();
        iapiUniversalModel.getRSAkey(new Callback() {
            @Override
            public void onSuccess(HttpInfo httpInfo) throws IOException {
                String resultsString = httpInfo.getRetDetail();
                Type type = new TypeToken<ResponseClass<RSAkey>>() {
                }.getType();
                mResponse = (ResponseClass<RSAkey>) gson.fromJson(resultsString, type);
                byte[] decodedKey = Base64Utils.decode(mResponse.getResponse().getPublicKey());
                mPublicKey = RsaUtil.generatePublicKey(decodedKey);
                // Both passwords are encrypted with the same freshly fetched key.
                byte[] cipherOldPasswd = RsaUtil.encrypt(mPublicKey, oldPasswdStr.getBytes());
                byte[] cipherNewPasswd = RsaUtil.encrypt(mPublicKey, newPasswdStr.getBytes());
                // These local variables hide the fields of the same names, so from here on
                // oldPasswdStr and newPasswdStr are the Base64 ciphertexts and the fields keep the
                // plain text.
                String oldPasswdStr = Base64Utils.encode(cipherOldPasswd);
                String newPasswdStr = Base64Utils.encode(cipherNewPasswd);
                LoginIdentification loginIdentification = new LoginIdentification();
                Map<String, String> stringMap = loginIdentification.getLoginThreeElements();
                // The encrypted current password goes under "oldPassword"; the new one uses
                // "enPassword", the same key as first-time setup.
                stringMap.put("oldPassword", oldPasswdStr);
                stringMap.put("enPassword", newPasswdStr);
                iapiMemberSettingModel.updatePasswd(mActivity, stringMap, new TypeToken<PasswordSettingBean>() {
                }, new HttpCallBack<PasswordSettingBean>() {
                    @Override
                    public void businessSuccess(PasswordSettingBean passwordSettingBean) {
                        mActivity.dismissProgressDialog();
                        // Unlike the setup path, no title or details are set, so the dialog shows
                        // whatever text it has by default.
                        ChangePasswordSucceeDialog changePasswordSucceeDialog = new ChangePasswordSucceeDialog(mActivity);
                        changePasswordSucceeDialog.show();
                        changePasswordSucceeDialog.setOnSuccessClickListener(new ChangePasswordSucceeDialog.OnSuccessClickListener() {
                            @Override
                            public void OnSuccessClick(ChangePasswordSucceeDialog dialog, View view) {
                                switch (view.getId()) {
                                    case R.id.success_button:
                                        mActivity.finishActivity();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        mActivity.dismissProgressDialog();
                        ToastUtils.show(mActivity, errorBean.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(HttpInfo httpInfo) throws IOException {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, R.string.net_error);
            }
        });
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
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
    protected int getLayoutResId() {
        // Layout inflated for this screen; the view ids used in initView must exist in it.
        return R.layout.change_user_password_layout;
    }

    @Override
    protected void keyDown() {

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
    protected void setNetworkChanged(int netMobile) {

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens MainActivity on "display_my" and also finishes this screen; any other
        // key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ChangeUserPasswordActivity.this, MainActivity.class);
            intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }
}
