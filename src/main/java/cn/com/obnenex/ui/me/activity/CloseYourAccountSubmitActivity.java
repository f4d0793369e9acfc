/*
 * Collects a reason for closing the user's account, confirms the choice in a modal dialog and
 * sends it to the server. Tapping one of four option rows stores that row's index in reasonState
 * and redraws the check images so only that row looks checked. On submit, processingStatus first
 * turns the index into text, and the confirmation dialog appears only if both an index and
 * non-empty text exist. On confirmation, reasonService adds the text to the login parameters and
 * calls cancelAccount. On success a second dialog's OK button clears stored user data, logs out of
 * Unicorn and opens MainActivity on its home page.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ReasonBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloseYourAccountSubmitActivity extends BaseActivity implements View.OnClickListener{
    private BaseActivity mActivity;
    private RelativeLayout mExit;// 返回
    private TextView mTitle; // 标题
    private RelativeLayout mPopMenu; // 菜单

    private LinearLayout mAgreeCheckBox1Layout;
    private ImageView mAgreeCheckBox1;
    private TextView mCloseYourAccountContent1;
    private LinearLayout mAgreeCheckBox2Layout;
    private ImageView mAgreeCheckBox2;
    private TextView mCloseYourAccountContent2;
    private LinearLayout mAgreeCheckBox3Layout;
    private ImageView mAgreeCheckBox3;
    private TextView mCloseYourAccountContent3;
    private LinearLayout mAgreeCheckBox4Layout;
    private ImageView mAgreeCheckBox4;

    private TextView mOtherReasonsContent;
    private Button mSubminBtn;

    private Gson mGson;
    private APILoginModelmpl mLoginService;

    /**
     * Index of the chosen option, -1 until a row is tapped. The STATE constants below are the
     * values 0 to 3 that onClick stores here and processingStatus reads.
     */
    private int reasonState = -1;
    private static final int STATE1 = 0;
    private static final int STATE2 = 1;
    private static final int STATE3 = 2;
    private static final int STATE4 = 3;

    /**
     * Check images in row order, filled by initView and reset together by selectedReason.
     */
    private final List<ImageView> checkBoxs = new ArrayList<>();
    /**
     * Text of the first three options, read from the layout in initView. processingStatus indexes
     * this list by reasonState, so its order must match the STATE values. The fourth option has no
     * entry because its text comes from the other-reasons field at submit time.
     */
    private final List<String> CloseYourAccountContents = new ArrayList<>();
    /**
     * Reason text sent to the server. It starts empty, so submitting before any row is picked
     * fails the length check in onClick.
     */
    private String selecedContent = "";

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int stateChanged) {
    }

    @Override
    protected void keyDown() {
    }

    @Override
    public boolean isActivitySlideBack() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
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
    protected int getLayoutResId() {
        return R.layout.close_your_account_submit_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mExit = (RelativeLayout)findViewById(R.id.back_task);
        mTitle = (TextView)findViewById(R.id.title);
        mPopMenu = (RelativeLayout)findViewById(R.id.pop_menu);
        mAgreeCheckBox1Layout = (LinearLayout) findViewById(R.id.agree_check_box1_layout);
        mAgreeCheckBox1 = (ImageView) findViewById(R.id.agree_check_box1);
        mCloseYourAccountContent1 = (TextView) findViewById(R.id.close_your_account_content1);
        mAgreeCheckBox2Layout = (LinearLayout) findViewById(R.id.agree_check_box2_layout);
        mAgreeCheckBox2 = (ImageView) findViewById(R.id.agree_check_box2);
        mCloseYourAccountContent2 = (TextView) findViewById(R.id.close_your_account_content2);
        mAgreeCheckBox3Layout = (LinearLayout) findViewById(R.id.agree_check_box3_layout);
        mAgreeCheckBox3 = (ImageView) findViewById(R.id.agree_check_box3);
        mCloseYourAccountContent3 = (TextView) findViewById(R.id.close_your_account_content3);
        mAgreeCheckBox4Layout = (LinearLayout) findViewById(R.id.agree_check_box4_layout);
        mAgreeCheckBox4 = (ImageView) findViewById(R.id.agree_check_box4);
        mOtherReasonsContent = (TextView) findViewById(R.id.other_reasons_content);
        mSubminBtn = (Button) findViewById(R.id.submin_btn);

        // The add order here fixes which image belongs to which row; selectedReason itself does
        // not depend on it.
        checkBoxs.add(mAgreeCheckBox1);
        checkBoxs.add(mAgreeCheckBox2);
        checkBoxs.add(mAgreeCheckBox3);
        checkBoxs.add(mAgreeCheckBox4);

        // These strings are copied once here, so later changes to these three text views are not
        // seen at submit.
        CloseYourAccountContents.add(mCloseYourAccountContent1.getText().toString());
        CloseYourAccountContents.add(mCloseYourAccountContent2.getText().toString());
        CloseYourAccountContents.add(mCloseYourAccountContent3.getText().toString());
    }

    @Override
    protected void getData() {
        // DialogSettings fields are static, so these settings apply to every dialog shown after
        // this point, not just on this screen.
        DialogSettings.init();
        DialogSettings.checkRenderscriptSupport(this);
        DialogSettings.DEBUGMODE = true;
        DialogSettings.isUseBlur = true;
        DialogSettings.autoShowInputKeyboard = true;
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;

        // Uses mActivity and mTitle, which are set in initView, so initView must run before this
        // method.
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
        mTitle.setText("确认注销账户");
        mPopMenu.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mAgreeCheckBox1Layout.setOnClickListener(this);
        mAgreeCheckBox2Layout.setOnClickListener(this);
        mAgreeCheckBox3Layout.setOnClickListener(this);
        mAgreeCheckBox4Layout.setOnClickListener(this);
        mSubminBtn.setOnClickListener(this);

    }

    @Override
    protected int setStatusBarColor() {
        return R.color.bar_color;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    /**
     * Sets all four images to the unchecked drawable before checking the given one. This makes the
     * rows behave as a single choice without remembering the previous pick.
     */
    private void selectedReason(ImageView selecedImage){
        /*
        初始化所有选项
         */
        for (int i = 0;i <checkBoxs.size();i++){
            checkBoxs.get(i).setImageDrawable(getResources().getDrawable(R.mipmap.no_marquee));
        }
        selecedImage.setImageDrawable(getResources().getDrawable(R.mipmap.checked));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_task:// 返回
                finishActivity();
                break;
            case R.id.agree_check_box1_layout:
                reasonState = STATE1;
                selectedReason(mAgreeCheckBox1);
                break;
            case R.id.agree_check_box2_layout:
                reasonState = STATE2;
                selectedReason(mAgreeCheckBox2);
                break;
            case R.id.agree_check_box3_layout:
                reasonState = STATE3;
                selectedReason(mAgreeCheckBox3);
                break;
            case R.id.agree_check_box4_layout:
                reasonState = STATE4;
                selectedReason(mAgreeCheckBox4);
                break;
            // processingStatus must run before the check so selecedContent reflects the current
            // option. For example, with option 4 chosen and the other-reasons field empty, the
            // text becomes "" and the user gets the prompt toast instead of the dialog.
            case R.id.submin_btn:
                processingStatus();
                if (reasonState > -1 && selecedContent.length() > 0){
                    // The flag is static and shared by all dialogs, so it is set just before this
                    // dialog and reset in its onDismiss.
                    DialogSettings.modalDialog = true;
                    MessageDialog.show(mActivity, "提示", "是否确认注销账户", "确认", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    reasonService();
                                    return false;
                                }
                            }).setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            DialogSettings.modalDialog = false;
                        }
                    });
                }else{
                    ToastUtils.show(mActivity,"请选择注销原因");
                }
                break;
        }
    }

    /**
     * Maps reasonState to reason text: 0 to 2 read CloseYourAccountContents, and 3 reads the
     * other-reasons field as it is now. At -1 no case matches and selecedContent keeps its
     * previous value.
     */
    private void processingStatus(){
        switch (reasonState){
            case STATE1:
                selecedContent=CloseYourAccountContents.get(0);
                break;
            case STATE2:
                selecedContent=CloseYourAccountContents.get(1);
                break;
            case STATE3:
                selecedContent=CloseYourAccountContents.get(2);
                break;
            case STATE4:
                selecedContent=mOtherReasonsContent.getText().toString();
                break;
        }
    }

    /**
     * Builds the request from the login parameter map plus a "reason" entry and sends it through
     * cancelAccount. The two callbacks decide what the user sees next.
     */
    private void reasonService(){
        LoginIdentification loginIdentification = new LoginIdentification();
        Map<String, String> loginThreeElement = loginIdentification.getLoginThreeElements();
        // put writes into the map that getLoginThreeElements returned, so "reason" is sent
        // alongside the login entries.
        loginThreeElement.put("reason",selecedContent);

        mLoginService.cancelAccount(mActivity, loginThreeElement, new TypeToken<ReasonBean>(){}, new HttpCallBack<ReasonBean>() {
            @Override
            public void businessSuccess(ReasonBean data) {
                MessageDialog messageDialog = MessageDialog.build(mActivity);
                messageDialog.setTitle("提交成功")
                        .setMessage("账户被取消后，您将无法使用改账户。如果您在取消申请后7天内重新登录改账户，您的取消申请将被自动取消。")
                        .setOkButton("好的", new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Local user data and the Unicorn session are cleared only when
                                // the user taps OK in this dialog, not at the moment the request
                                // succeeds.
                                PreferenceManager.clearUserInfo();
                                Unicorn.logout(); // 清空七鱼数据
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                                startActivity(intent);
                                return false;
                            }
                        }).show();
            }

            @Override
            public void businessError(ErrorBean error) {
                // On failure only a toast is shown. reasonState and selecedContent keep their
                // values, so the user can submit again straight away.
                ToastUtils.show(mActivity,"注销账户提交失败，请重试！");
            }
        });
    }

}
