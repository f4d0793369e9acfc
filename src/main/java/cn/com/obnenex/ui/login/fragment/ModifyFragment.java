/*
 * Runs the first step of a password reset: it reads a phone number, fetches a captcha id, shows
 * the captcha image in a dialog and then requests an SMS code using the phone, that id and the
 * typed captcha text. dynamicCode checks the number and opens the dialog only after the id
 * arrives, so the image URL is set before the dialog loads it. mPhone, mCaptchaId and captchaIdUrl
 * are shared between the callbacks, the dialog and getDynamicCode. Tapping the image fetches a new
 * id, so the next SMS request always sends the id of the image on screen. On success a
 * ModifyPhoneEvent carries the phone to the next step and the host activity switches pages.
 */
package cn.com.obnenex.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.KeyBoardUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.CaptchaIdData;
import cn.com.obnenex.bean.Responses.DynamicCodeBean;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.data.remove.APIPassWordModelmpl;
import cn.com.obnenex.data.remove.Api;
import cn.com.obnenex.event.ModifyPhoneEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.login.activity.BusinessActivity2;
import cn.com.obnenex.view.ButtonBgUi;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.CustomDialog;
import com.okhttplib.HttpInfo;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;

public class ModifyFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener{

    /**
     * Host activity, cast in initView; it supplies the context for services and dialogs and
     * performs the page switch.
     */
    private BusinessActivity2 mActivity;
    /**
     * Page index passed to setPager once the SMS code request succeeds.
     */
    private static final int MODIFYPROCESS = 1;
    /**
     * Used both as the title in the posted event and as the title for the page switch.
     */
    private static final String TITLESTATE = "密码重置";
    private RelativeLayout mNextStep;
    private APILoginModelmpl mLoginService;
    private Gson             mGson;
    private APIPassWordModelmpl mPassWordCorrelation;
    /**
     * The captcha endpoint plus a captchaId query; it is rebuilt on every new id.
     */
    private String captchaIdUrl;
    /**
     * Latest captcha id from the server; it must match the image the user reads, or the code
     * request carries a mismatched pair.
     */
    private String mCaptchaId;
    private AlertView mAlertView;
    /**
     * Read from the input when next is pressed; getDynamicCode sends it and puts it in the event.
     */
    private String   mPhone;
    private EditText mInputUserId;

    @Override
    protected void initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (BusinessActivity2) getActivity();
        mInputUserId = rootView.findViewById(R.id.input_user_id);
        mNextStep = rootView.findViewById(R.id.next_step);
    }

    @Override
    protected void getViewCreatedData() {
        // The login service is built with mActivity, which initView sets.
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
        mPassWordCorrelation = new APIPassWordModelmpl();
    }

    @Override
    protected void initListener() {
        mNextStep.setOnClickListener(this);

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
        return R.layout.modify_layout;
    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected boolean subscribeEvent() {
        // False, since this fragment only posts events and declares no @Subscribe methods.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_step:
                dynamicCode();
                break;
                default:
                    break;
        }
    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void onFragmentPause() {

    }

    /**
     * 请求图形验证码的id
     */
    private void dynamicCode() {
        // The keyboard is hidden first so it does not cover the alert or the captcha dialog.
        KeyBoardUtils.hideKeybord(mInputUserId);
        mPhone = mInputUserId.getText().toString();
        // Only the length is checked, so any 11 characters pass; a 10-digit entry shows the alert
        // and sends no request.
        if (mPhone.length() != 11) {
            // This fragment is the item listener, and its onItemClick does nothing, so the button
            // only closes the alert.
            mAlertView = new AlertView("温馨提示", "请输入正确的手机号", null, new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, this);
            mAlertView.show();
        } else {
            mPassWordCorrelation.getCaptchaId(new com.okhttplib.callback.Callback() {
                private ResponseClass< CaptchaIdData> mResponse;
                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String registerResponse = info.getRetDetail();
                    Type responseRegisterBean = new TypeToken< ResponseClass< CaptchaIdData>>() {
                    }.getType();
                    // Parses the body into ResponseClass<CaptchaIdData> through a TypeToken,
                    // because the generic type is erased at runtime.
                    mResponse = mGson.fromJson(registerResponse, responseRegisterBean);
                    CaptchaIdData devices = mResponse.getResponse();
                    mCaptchaId = devices.getCaptchaId();
                    // For example, an id "abc" gives the endpoint followed by "?captchaId=abc".
                    captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                    imgDynamicCodeDialog();
                }

                // On failure no dialog opens and the failure detail is shown as a toast.
                @Override
                public void onFailure(HttpInfo info) throws IOException {
                    ToastUtil.show(info.getRetDetail());
                }
            });
        }
    }


    /**
     * 图形动态码对话dialog
     *
     */
    private void imgDynamicCodeDialog() {

        // The dialog is not cancelable, so it closes only through the cancel image or a valid
        // submission.
        CustomDialog.build(mActivity, R.layout.popup_img_dynamic_code, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final ButtonBgUi loginBtn =  v.findViewById(R.id.login_btn);
                final EditText graphicsValidationNumber =  v.findViewById(R.id.et_graphics_validation);
                ImageView cancelImg =  v.findViewById(R.id.cancel_img);
                final ImageView imageView =  v.findViewById(R.id.graphics_validation);
                // Loads the image from the captchaIdUrl that was current when the dialog was
                // bound.
                GlideImageManager.loadImageViewDiskCache(mActivity, captchaIdUrl , imageView);
                loginBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String validationNum = graphicsValidationNumber.getText().toString();

                        // Exactly four characters are required; "ab1" shows the toast and leaves
                        // the dialog open.
                        if (!validationNum.isEmpty() && validationNum.length() == 4) {
                            //获取动态验证码接口请求
                            getDynamicCode(graphicsValidationNumber.getText().toString());
                            // The dialog closes as soon as the request is sent, so any error toast
                            // from getDynamicCode appears after it is gone.
                            dialog.doDismiss();
                        } else {
                            ToastUtil.show("请按图形验证码正确填写");
                            return;
                        }
                    }
                });
                cancelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image fetches a fresh id and reloads the same view.
                        retrieveTheGraphicVerificationCode(imageView);
                    }
                });
            }
        })
                .setAlign(CustomDialog.ALIGN.DEFAULT)
                .setCancelable(false)
                .show();
    }

    /**
     * 点击图片 重新获取验证码
     *
     */
    private void retrieveTheGraphicVerificationCode(final ImageView imageView) {
        // Parses the response the same way as dynamicCode, but reloads the given image instead of
        // opening a dialog; it also overwrites mCaptchaId.
        mPassWordCorrelation.getCaptchaId(new com.okhttplib.callback.Callback() {
            private ResponseClass< CaptchaIdData> mResponse;
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String registerResponse = info.getRetDetail();
                Type responseRegisterBean = new TypeToken< ResponseClass< CaptchaIdData>>() {
                }.getType();
                mResponse = mGson.fromJson(registerResponse, responseRegisterBean);
                CaptchaIdData devices = mResponse.getResponse();
                mCaptchaId = devices.getCaptchaId();
                captchaIdUrl = Api.GRAPHIC_VERIFICATION_CODE_URL + "?captchaId=" + mCaptchaId;
                GlideImageManager.loadImageViewDiskCache(mActivity, captchaIdUrl , imageView);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtil.show(info.getRetDetail());
            }
        });
    }

    /**
     * Sends the stored mPhone and mCaptchaId with the typed captcha value.
     */
    public void getDynamicCode(String captchaValue) {
        mLoginService.getModifyDynamicCode(mPhone, mCaptchaId, captchaValue, new com.okhttplib.callback.Callback() {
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
                // A success code advances to the next step; any other code shows the server's
                // error message.
                if (resultCode.equals(Constants.SUCCESSCODE)) {
                    ModifyPhoneEvent modifyPhoneEvent = new ModifyPhoneEvent();
                    modifyPhoneEvent.setPhoneNumber(mPhone);
                    modifyPhoneEvent.setState(TITLESTATE);
                    // ModifyProcessFragment.publicLogin receives this event, stores the phone,
                    // sets its title and starts the resend countdown.
                    EventBus.getDefault().post(modifyPhoneEvent);
                    // Switches the host to page 1 under the same title.
                    mActivity.setPager(MODIFYPROCESS,TITLESTATE);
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
    public void onItemClick(Object o, int position) {

    }


    @Override
    protected void onFragmentDestroyView() {

    }


}
