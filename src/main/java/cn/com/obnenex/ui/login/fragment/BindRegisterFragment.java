/*
 * Collects a phone number for bind registration and asks the server to send an SMS code to it.
 * Pressing the next-step area sends the field's text with no local check. On success it posts a
 * BindPhoneEvent carrying the phone and the "绑定注册" title, switches the host BusinessActivity2 to
 * page 5, hides the keyboard and shows a toast. A request failure or a server error code only
 * shows a toast and leaves the page where it is.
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
import cn.com.obnenex.event.BindPhoneEvent;
import cn.com.obnenex.ui.login.activity.BusinessActivity2;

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
 * 注册
 *
 */
public class BindRegisterFragment extends BaseFragment implements OnItemClickListener,View.OnClickListener {

    private EditText mInputUserId;

    private RelativeLayout mNextStep;

    private AlertView mAlertView;

    private APILoginModelmpl mLoginService;

    private Gson mGson;

    /**
     * Page index passed to setPager once the code has been sent.
     */
    private static final int REGITERPROCESS = 5;

    private final static String TITLESTATE = "绑定注册";

    /**
     * Set by a cast in initView, so this fragment has to be hosted by BusinessActivity2.
     */
    private BusinessActivity2 mActivity;

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void initView() {
        mActivity = (BusinessActivity2) getActivity();
        mInputUserId = (EditText) rootView.findViewById(R.id.input_user_id);
        mNextStep = (RelativeLayout) rootView.findViewById(R.id.next_step);
    }

    @Override
    protected void getViewCreatedData() {
        mLoginService = new APILoginModelmpl(mActivity);
        mGson = new Gson();
    }

    @Override
    protected void initListener() {
        mNextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.next_step:
                nextStep();
                break;
        }
    }

    private void nextStep() {
        // The raw field text is passed on, so no empty or length check is done before the request.
        getDynamicCode(mInputUserId.getText().toString());

    }

    /**
     * 获取动态验证码
     */
    public void getDynamicCode(final String phone) {
        mLoginService.getBindRegiterDynamicCode(phone, new Callback() {
            private ResponseClass<DynamicCodeBean> mDynamicCodeData;

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<DynamicCodeBean>>() {
                }.getType();
                mDynamicCodeData = mGson.fromJson(retDetail, type);
                String resultCode = mDynamicCodeData.getResponse().getResultCode();
                String errorCode = mDynamicCodeData.getResponse().getErrorCode();
                if (resultCode.equals(Constants.SUCCESSCODE)) {

                    // The phone number reaches the next step only through this event, since
                    // setPager receives just the page index and the title.
                    BindPhoneEvent bindPhoneEvent = new BindPhoneEvent();
                    bindPhoneEvent.setPhoneNumber(phone);
                    bindPhoneEvent.setState(TITLESTATE);
                    EventBus.getDefault().post(bindPhoneEvent);

                    mActivity.setPager(REGITERPROCESS,TITLESTATE);
                    // The keyboard is hidden only on success. After a failure the field keeps
                    // focus so the number can be corrected.
                    KeyBoardUtils.hideKeybord(mInputUserId);
                    ToastUtils.show(mActivity, "已向手机发送验证码");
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
    protected int getLayoutResId() {
        return R.layout.bind_register_layout;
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
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    public void onItemClick(Object o, int position) {

    }

}
