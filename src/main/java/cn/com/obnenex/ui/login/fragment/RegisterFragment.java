/*
 * Runs the phone-number step of registration. Tapping the next-step view reads the entered number
 * and asks the login service for a registration SMS code. The service's JSON reply is parsed with
 * Gson into a ResponseClass<DynamicCodeBean>. If the result code equals Constants.SUCCESSCODE, a
 * PhoneEvent carrying the number and the register title is posted, the host LoginActivity2 pager
 * is switched, and the keyboard is hidden. Any other result code, or a transport failure, is shown
 * as a toast.
 */
package cn.com.obnenex.ui.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.KeyBoardUtils;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.DynamicCodeBean;
import cn.com.obnenex.data.remove.APILoginModelmpl;
import cn.com.obnenex.event.PhoneEvent;
import cn.com.obnenex.ui.login.activity.LoginActivity2;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The click listener is registered only on mNextStep, so onClick handles just that view;
 * onItemClick is an empty AlertView callback.
 */
public class RegisterFragment extends BaseFragment implements   View.OnClickListener, OnItemClickListener {

    private RelativeLayout mNextStep;
    private AlertView mAlertView;
    private LoginActivity2 mActivity;
    private EditText mInputUserId;
    /**
     * Sent both as the PhoneEvent state and as the pager title, so the next page shows the same
     * heading text.
     */
    private final static String TITLESTATE = "注册";
    private APILoginModelmpl mLoginService;
    /**
     * Page index handed to mActivity.setPager once the server confirms the code was sent.
     */
    private final static int REGISTERPROCESS = 3;
    private Gson mGson;

    @Override
    protected void initView() {
        // The cast assumes the host is LoginActivity2; any other host throws ClassCastException
        // here.
        mActivity = (LoginActivity2) getActivity();
        mInputUserId = (EditText) rootView.findViewById(R.id.input_user_id);
        mNextStep = (RelativeLayout) rootView.findViewById(R.id.next_step);
    }

    @Override
    protected void getViewCreatedData() {
        // Built from mActivity, so it depends on initView having already set that field.
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
    
    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.process_one_layout;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }



    @Override
    protected void initListener() {
        mNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                nextStep();
                break;
        }
    }

    /**
     * 获取注册验证码
     */
    private void nextStep() {
        // The raw text goes to the service unchecked; an empty field sends an empty phone string
        // and relies on the server's error reply.
        getDynamicCode(mInputUserId.getText().toString());
    }

    public void getDynamicCode(final String phone){
        mLoginService.getRegiterDynamicCode(phone, new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>(){}.getType();
                // The result code is read through getResponse, so the reply must contain that
                // inner object.
                mDynamicCodeData = mGson.fromJson(result, type);
                String code = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();

                if (code.equals(Constants.SUCCESSCODE)) {
                    ToastUtils.show(mActivity, "已向手机发送验证码");
                    PhoneEvent phoneEvent = new PhoneEvent();
                    phoneEvent.setPhoneNumber(phone);
                    phoneEvent.setState(TITLESTATE);
                    // This event gives RegisterProcessFragment the phone number it later uses for
                    // resend, registration and login, and it also starts that page's countdown.
                    EventBus.getDefault().post(phoneEvent);
                    mActivity.setPager(REGISTERPROCESS, TITLESTATE);
                    KeyBoardUtils.hideKeybord(mInputUserId);
                } else {
                    ToastUtil.show(mDynamicCodeData.getResponse().geterrorCodeMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On a transport failure the pager is not changed, so the user stays on this page
                // and can retry.
                ToastUtil.show(info.getRetDetail());
            }
        });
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
    protected void getResumeData() {

    }

    @Override
    public void onItemClick(Object o, int position) {

    }



}
