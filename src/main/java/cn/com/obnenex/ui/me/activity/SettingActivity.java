/*
 * Settings screen that shows the account header, navigation rows and a push-notification switch,
 * and sends each tap to another screen, a web page or the logout flow. initView binds every view
 * field and backValue, setListener attaches the handlers, and getData applies dialog styling and
 * loads the stored push flag. Those hooks and OnActivityResume dereference the fields initView
 * assigns, so initView has to run before them. OnActivityResume redraws the login-dependent
 * header, and the logout flow calls it again once the local session is cleared. An UpdateEvent
 * arriving on the event bus re-runs getData.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.LoginOut;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.event.LoginEvent;
import cn.com.obnenex.event.UpdateEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.ui.login.activity.RegisterActivity;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.ShippingAddressActivity;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.ToolBars.SettingToolBar;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.qiyukf.unicorn.api.Unicorn;
import com.suke.widget.SwitchButton;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * One activity serves as the click listener for every row, so onClick dispatches on the clicked
 * view's id rather than on per-view listeners.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Button mLoginOut;
    private RelativeLayout mNickNameSetting;
    private RoundedImageView mUserImage;
    private RelativeLayout mAddressAdministration;
    private RelativeLayout mMaccountSecurity;
    private RelativeLayout mabout;
    private TextView mUserName;
    private TextView mNoLogin;
    private LinearLayout mLoginLayout;
    /**
     * Self reference used inside anonymous callbacks, where a bare this would mean the callback
     * object rather than the activity.
     */
    private SettingActivity iActivity;
    private RelativeLayout mNext;
    private SwitchButton mSwitchButton;
    private RelativeLayout mFeedBackLayout;
    private AlertView mAlertView;
    private RelativeLayout mPort;
    private TextView mPortText;
    /**
     * Bound to switch_button, the same id later given to mSwitchButton, so both fields point at
     * one view; only this field gets the listener and the stored state.
     */
    private SwitchButton mSwitchutton;
    private RelativeLayout mPersonalInformationManagement;
    private String backValue;
    private SettingToolBar mSettingToolBar;
    private CardView mUserNickNameSettingLayout;
    private RelativeLayout mUserNickNameSetting;
    private CardView mMessagePushLayout;
    private RelativeLayout mMessagePush;
    private TextView mMessagePushText;
    private CardView mPersonalInformationManagementLayout;
    private CardView mAddressAdministrationLayout;
    private CardView mAccountSecurityLayout;
    private RelativeLayout mAccountSecurity;
    private CardView mLegalDocumentLayout;
    private RelativeLayout mLegalDocument;
    private TextView mLegalDocumentText;
    private CardView mAboutLayout;
    private RelativeLayout mAbout;
    private RelativeLayout mFeedBack;
    private CardView mPortLayout;
    private CardView mPersonalInformationListLayout;
    private CardView mSdkSharedManifestLayout;

    /**
     * Runs on each resume and again after logout, so the header always mirrors the current
     * PreferenceManager login state and the static App flags.
     */
    @Override
    protected void OnActivityResume() {
        // App.BUGMANAGE decides whether the server-switch row is shown at all; App.PORTMANAGE
        // picks its label, using the same two strings that onClick writes when the row is toggled.
        if (App.BUGMANAGE) {
            mPort.setVisibility(View.VISIBLE);
        } else {
            mPort.setVisibility(View.GONE);
        }
        if (App.PORTMANAGE) {
            mPortText.setText("现在处于测试服");
        } else {
            mPortText.setText("现在处于正式服");
        }
        // Logged-in branch: shows the logout button and the avatar from the stored logo URL,
        // falling back to the default avatar resource.
        if (PreferenceManager.isLogin()) {
            mLoginOut.setVisibility(View.VISIBLE);
            GlideImageManager.loadRoundImageViewLoding(this, PreferenceManager.getMemberLogo(), mUserImage, 0, R.mipmap.user_default_avatar);
            // When the stored member name is null the nickname is shown; when a member name exists
            // the phone number is shown instead.
            if (PreferenceManager.getMemberName() == null) {
                mUserName.setText(PreferenceManager.getNickName());
            } else {
                mUserName.setText(PreferenceManager.getPhoneNumber());
            }

            mLoginLayout.setVisibility(View.VISIBLE);
            mNoLogin.setVisibility(View.GONE);
        } else {
            // Logged-out branch swaps in the placeholder image and shows the not-logged-in text in
            // place of the user block.
            mUserImage.setImageDrawable(getResources().getDrawable(R.mipmap.user_image));
            mLoginOut.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.GONE);
            mNoLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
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
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initView() {
        iActivity = this;
        // Null when the launching intent carries no extra under MainActivity.DISPLAY_PAGE.
        backValue = this.getIntent().getStringExtra(MainActivity.DISPLAY_PAGE);
        // Looked up through mView, while every other view below is found through the activity's
        // own findViewById.
        mLoginOut = (Button) mView.findViewById(R.id.login_out);
        mNickNameSetting = (RelativeLayout) findViewById(R.id.user_nick_name_setting);
        mUserImage = (RoundedImageView) findViewById(R.id.user_image);
        mAddressAdministration = (RelativeLayout) findViewById(R.id.address_administration);
        mMaccountSecurity = (RelativeLayout) findViewById(R.id.account_security);
        mabout = (RelativeLayout) findViewById(R.id.about);
        mUserName = (TextView) findViewById(R.id.user_name);
        mNoLogin = (TextView) findViewById(R.id.no_login);
        mLoginLayout = (LinearLayout) findViewById(R.id.login_layout);
        mNext = (RelativeLayout) findViewById(R.id.setting_back_task);
        mFeedBackLayout = (RelativeLayout) findViewById(R.id.feed_back);
        mPort = (RelativeLayout) findViewById(R.id.port);
        mPortText = (TextView) findViewById(R.id.port_text);
        mSwitchutton = (SwitchButton) findViewById(R.id.switch_button);
        mPersonalInformationManagement = (RelativeLayout) findViewById(R.id.personal_information_management);
        mSettingToolBar = findViewById(R.id.setting_tool_bar);

        // This block binds some ids a second time (user_nick_name_setting, switch_button,
        // account_security, about, feed_back), so those field pairs share a view; of this block
        // only the three layout cards get click listeners.
        mUserNickNameSettingLayout = (CardView) findViewById(R.id.user_nick_name_setting_layout);
        mUserNickNameSetting = (RelativeLayout) findViewById(R.id.user_nick_name_setting);
        mMessagePushLayout = (CardView) findViewById(R.id.message_push_layout);
        mMessagePush = (RelativeLayout) findViewById(R.id.message_push);
        mMessagePushText = (TextView) findViewById(R.id.message_push_text);
        mSwitchButton = (SwitchButton) findViewById(R.id.switch_button);
        mPersonalInformationManagementLayout = (CardView) findViewById(R.id.personal_information_management_layout);
        mAddressAdministrationLayout = (CardView) findViewById(R.id.address_administration_layout);
        mAccountSecurityLayout = (CardView) findViewById(R.id.account_security_layout);
        mAccountSecurity = (RelativeLayout) findViewById(R.id.account_security);
        mLegalDocumentLayout = (CardView) findViewById(R.id.legal_document_layout);
        mLegalDocument = (RelativeLayout) findViewById(R.id.legal_document);
        mLegalDocumentText = (TextView) findViewById(R.id.legal_document_text);
        mAboutLayout = (CardView) findViewById(R.id.about_layout);
        mAbout = (RelativeLayout) findViewById(R.id.about);
        mFeedBack = (RelativeLayout) findViewById(R.id.feed_back);
        mPortLayout = (CardView) findViewById(R.id.port_layout);
        mPersonalInformationListLayout = (CardView) findViewById(R.id.personal_information_list_layout);
        mSdkSharedManifestLayout = (CardView) findViewById(R.id.sdk_shared_manifest_layout);
    }

    @Override
    protected void setNetworkChanged(int status) {

    }

    @Override
    protected void keyDown() {

    }

    /**
     * DialogSettings fields are static, so this styling applies to every dialog from that library
     * in the process, not just this screen; it is re-applied on each UpdateEvent.
     */
    @Override
    protected void getData() {
        DialogSettings.init();
        DialogSettings.DEBUGMODE = true;
        DialogSettings.isUseBlur = true;
        DialogSettings.autoShowInputKeyboard = true;
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        // Loads the switch from the stored preference so the UI starts from the saved choice.
        mSwitchutton.setChecked(PreferenceManager.getIsPushMessage());
    }

    @Override
    protected void setListener() {
        mLoginOut.setOnClickListener(this);
        mNickNameSetting.setOnClickListener(this);
        mAddressAdministration.setOnClickListener(this);
        mMaccountSecurity.setOnClickListener(this);
        mabout.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mFeedBackLayout.setOnClickListener(this);
        mPort.setOnClickListener(this);
        mPersonalInformationManagement.setOnClickListener(this);
        mLegalDocumentLayout.setOnClickListener(this);
        mPersonalInformationListLayout.setOnClickListener(this);
        mSdkSharedManifestLayout.setOnClickListener(this);
        // Toggling writes the new value straight to preferences; no network request is made here.
        mSwitchutton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PreferenceManager.setIsPushMessage(isChecked);
            }
        });
    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected void OnActivityPause() {

    }

    /**
     * Ends the session through a server call built from the stored login identification map. Both
     * callbacks run the same cleanup, so the local session is cleared whether the server accepts
     * the request or reports an error.
     */
    private void clickLoginOut() {
        APILoginModelmpl apiLoginModelmpl = new APILoginModelmpl(this);
        Map<String, String> threeMap = new LoginIdentification().getLoginThreeElements();
        // The anonymous TypeToken subclass keeps the LoginOut type at runtime so the response can
        // be parsed into that class.
        apiLoginModelmpl.loginOut(iActivity, threeMap, new TypeToken<LoginOut>() {
        }, new HttpCallBack<LoginOut>() {
            @Override
            public void businessSuccess(LoginOut loginOut) {
                // Order matters: stored user info is cleared before OnActivityResume runs, so
                // PreferenceManager.isLogin() is false by then and the header redraws in its
                // logged-out form.
                PreferenceManager.clearUserInfo();
                Unicorn.logout();
                // The LoginEvent broadcast lets other subscribers react to the logout.
                EventBus.getDefault().post(new LoginEvent());
                // Closes the progress dialog that the logout confirmation opened before this
                // request started.
                dismissProgressDialog();
                OnActivityResume();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                PreferenceManager.clearUserInfo();
                Unicorn.logout();
                EventBus.getDefault().post(new LoginEvent());
                dismissProgressDialog();
                OnActivityResume();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the in-memory App.PORTMANAGE flag and relabels the row at once; the change is
            // not written to preferences here.
            case R.id.port:
                if (App.PORTMANAGE) {
                    //如果App.portManage当前==true，onClick改为false
                    App.PORTMANAGE = false;
                    mPortText.setText("现在处于正式服");
                } else {
                    App.PORTMANAGE = true;
                    mPortText.setText("现在处于测试服");
                }
                break;
            case R.id.setting_back_task:
                finishActivity();
                break;
            // skipActivity routes through loginLaunchActivity, while About, legal documents and
            // registration use launchActivity directly.
            case R.id.address_administration:
                skipActivity(ShippingAddressActivity.class);
                break;
            case R.id.feed_back:
                skipActivity(FeedBackActivity.class);
                break;
            case R.id.account_security:
                skipActivity(AccountSecurityActvity.class);
                break;
            case R.id.about:
                launchActivity(AboutActvity.class);
                break;
            // Both rows share one branch: a logged-in user goes to UserSettingActvity; anyone else
            // gets a bottom menu offering login or registration.
            case R.id.user_nick_name_setting:
            case R.id.personal_information_management:
                if (PreferenceManager.isLogin()) {
                    skipActivity(UserSettingActvity.class);
                } else {
                    BottomMenu.build(iActivity).setStyle(DialogSettings.STYLE.STYLE_IOS);
                    BottomMenu.show(iActivity, new String[]{
                            "登录",
                            "注册"
                    }, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(final String text, int menuIndex) {
                            // menuIndex follows the order of the options array: 0 is the first
                            // entry, login, and 1 is registration; any other index does nothing.
                            switch (menuIndex) {
                                case 0:
                                    // Login is opened through the helper returned by getAuthUtil,
                                    // not through skipActivity or launchActivity.
                                    iActivity.getAuthUtil().skipActivity(LoginActivity2.class);
                                    break;
                                case 1:
                                    launchActivity(RegisterActivity.class);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.legal_document_layout:
                launchActivity(LegalDocumentActivity.class);
                break;
            case R.id.personal_information_list_layout:
                // Web-page rows open ActivitiesWebActivity2 and pass the page address in the "url"
                // extra.
                Intent intent = new Intent(iActivity, ActivitiesWebActivity2.class);
                intent.putExtra("url", "https://misc.example/picc/index.html#/");
                iActivity.startActivity(intent);
                break;
            case R.id.sdk_shared_manifest_layout:
                Intent intent2 = new Intent(iActivity, ActivitiesWebActivity2.class);
                intent2.putExtra("url", "https://app.example/page/sdk.html");
                iActivity.startActivity(intent2);
                break;
            case R.id.login_out:
                // The confirmation offers a cancel button and one other item, "确定"; position 0 is
                // that single item.
                mAlertView = new AlertView("温馨提示", "是否退出登录？", "取消", new String[]{"确定"}, null, iActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position) {
                            case 0:
                                // The progress dialog is shown before the request and is dismissed
                                // in either logout callback.
                                showProgressDialog();
                                clickLoginOut();
                                break;
                        }
                    }
                });
                mAlertView.show();
                break;
            default:
                break;
        }
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("测试");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://www.someserver.com/测试图片网络地址.jpg");
        oks.setUrl("http://sharesdk.cn");

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show(iActivity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show(iActivity, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show(iActivity, "取消分享");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Calling this finishes the screen as a side effect before returning true.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    /**
     * Goes through iActivity, which is this activity, so it is the same as calling
     * loginLaunchActivity directly.
     */
    private void skipActivity(Class activityClass) {
        iActivity.loginLaunchActivity(activityClass);
    }

    /**
     * MainThread delivery makes getData, which sets the switch view, run on the UI thread whatever
     * thread posted the UpdateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void UpDateData(UpdateEvent data) {
        getData();
    }

}
