/*
 * Screen where the user fills in and submits a feedback entry. The type and category are picked on
 * separate screens, and the picks come back as EventBus events that update the labels and the
 * fields `type` and `mClassifyId`. Photos arrive either as a picker result or as a sticky camera
 * event. Each photo is uploaded at once, and the URL the server returns is kept in
 * `mNetworkImagePathList`. Publishing needs a category and a confirmation click. It then sends the
 * login parameters plus the category, text, comma-joined URLs, type and OS to the feedback API,
 * and on a nonzero feedback id posts a refresh event and closes.
 */
package cn.com.obnenex.ui.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FeedbackSubmitBean;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.SetLogoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIFeedBackModelmpl;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.event.CameraDataEvent2;
import cn.com.obnenex.event.FeedbackCategoryEvent;
import cn.com.obnenex.event.FeedbackRefreshEvent;
import cn.com.obnenex.event.FeedbackTypeEvent;
import cn.com.obnenex.manager.Camera.MyUtils;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.view.PhotoEditView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.ProgressCallback;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @des 提交反馈界面
 */

public class SubmitFeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the value is shared by every instance of this screen and outlives it. `getData`
     * resets it to 1 on each opening, `FeedbackTypeEvent` overwrites it, and it is sent as the
     * "type" parameter.
     */
    public static int type = -1;//反馈类型
    private static final int QUESTION = 0;//问题
    /**
     * `onActivityResult` only handles picker results that carry this request code.
     */
    private static final int REQUEST_LIST_CODE = 0;//图片选择请求码
    private static final int SUGGEST = 1;//建议
    private static final long classifyId = 0;
    private AlertView mAlertView;
    private SubmitFeedBackActivity mActivity;
    private RelativeLayout mExit;//返回键
    private TextView mTitle;//title
    private RelativeLayout mPopNenu;
    private RelativeLayout mFeedbackTypeLayout;//反馈类型
    private TextView mFeedbackTypeText;
    private RelativeLayout mCategoryLayout;//分类
    private TextView mCategoryText;
    private EditText mFeedbackToDescribe;//反馈描述
    private PhotoEditView mPhotoEdit;//图片选择
    private Button mPublished;//发布
    /**
     * -1 means no category has been picked yet. The publish button refuses to submit until a
     * `FeedbackCategoryEvent` sets a real id.
     */
    private int mClassifyId = -1;//分类Id
    private APIPhotoSearchModelmpl mPhotoSearch;
    private Gson mGson;
    /**
     * Server URLs of uploaded photos, in the order their uploads finished. Cleared only after a
     * successful submit, so URLs from a failed submit stay in place for the next attempt.
     */
    private final List<String> mNetworkImagePathList = new ArrayList<>();//存储网络地址地址
    /**
     * Index into the list handed to `uploadPhoto`. It is incremented after each successful upload
     * in that chain.
     */
    private int number = 0;//数组下标；

    @Override
    protected int getLayoutResId() {
        return R.layout.submit_feed_back_layout;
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
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void OnActivityDestroy() {

    }


    @Override
    protected void initView() {
        mActivity = this;
        mExit = (RelativeLayout) findViewById(R.id.back_task);
        mTitle = (TextView) findViewById(R.id.title);
        mPopNenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mFeedbackTypeLayout = (RelativeLayout) findViewById(R.id.feedback_type_layout);
        mFeedbackTypeText = (TextView) findViewById(R.id.feedback_type_text);
        mCategoryLayout = (RelativeLayout) findViewById(R.id.category_layout);
        mCategoryText = (TextView) findViewById(R.id.category_text);
        mFeedbackToDescribe = (EditText) findViewById(R.id.feedback_to_describe);
        mPhotoEdit = (PhotoEditView) findViewById(R.id.photo_edit);
        mPublished = (Button) findViewById(R.id.published);
    }

    @Override
    protected void getData() {
        mTitle.setText("提交反馈");
        // Defaults to 1, the `SUGGEST` value, with the matching "建议" label. A feedback entry
        // submitted without visiting the type screen therefore goes out as a suggestion.
        type = 1;
        mFeedbackTypeText.setText("建议");
        mCategoryText.setText("请选择分类");
        mPopNenu.setVisibility(View.GONE);
        mPhotoEdit.setMaxCount(6, 4);
        mPhotoEdit.setType(4);
        // Both objects are used by the upload callbacks, so this must run before any picker or
        // camera result is handled.
        mPhotoSearch = new APIPhotoSearchModelmpl();
        mGson = new Gson();

    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
        mFeedbackTypeLayout.setOnClickListener(this);
        mCategoryLayout.setOnClickListener(this);
        mPublished.setOnClickListener(this);
    }


    @Override
    public boolean isActivitySlideBack() {
        // Sliding back closes the screen the same way as the back button, and returning true
        // reports that slide-back is handled.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task://返回键
                finishActivity();
                break;
            case R.id.feedback_type_layout://反馈类型
                // The current static type travels as the "type" extra. The new choice does not
                // come back as an activity result but as a `FeedbackTypeEvent`, handled in
                // `getFeedbackTypeEvent`.
                Intent feedbackTypeIntent = new Intent(mActivity, FeedbackTypeActivity.class);
                feedbackTypeIntent.putExtra("type", type);
                mActivity.startActivity(feedbackTypeIntent);
                break;
            case R.id.category_layout://分类
                // The chosen category comes back through `FeedbackCategoryEvent`, not through
                // `onActivityResult`.
                launchActivity(FeedbackCategoryActivity.class);
                break;
            case R.id.published://发布
                // Only the category is checked here, so an empty description and no photos are
                // still accepted.
                if (mClassifyId != -1) {
                    mAlertView = new AlertView("温馨提示", "是否提交？", "取消", new String[]{"确定"},
                            null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the first and only entry of the button array, "确定".
                            // Only that button starts the submit.
                            if (position == 0) {
                                submit();
                            }
                        }
                    });
                    mAlertView.show();
                } else {
                    ToastUtil.show("完成填写才能提交");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The dialog shown here is dismissed in both the success and error callbacks of
        // `PublishedRequest`.
        mActivity.showProgressDialog();
        PublishedRequest();
    }

    /**
     * 发布服务器
     */
    private void PublishedRequest() {
        // The map starts with the login parameters from `LoginIdentification`, and the feedback
        // fields are added on top of them.
        Map<String, String> map = new LoginIdentification().getLoginThreeElements();
        map.put("classifyId", String.valueOf(mClassifyId));
        map.put("content", mFeedbackToDescribe.getText().toString().trim());
        StringBuilder stringImage = new StringBuilder();
        int listSize = mNetworkImagePathList.size();
        // Joins the URLs with commas and no trailing comma. For example, ["a","b","c"] gives
        // "a,b,c", one URL gives just that URL, and an empty list gives "".
        for (int i = 0; i < listSize; i++) {
            if (i != mNetworkImagePathList.size() - 1) {
                stringImage.append(mNetworkImagePathList.get(i) + ",");
            } else {
                stringImage.append(mNetworkImagePathList.get(i));
            }
        }
        map.put("images", stringImage.toString());
        map.put("type", String.valueOf(type));
        map.put("osType", "android");
        APIFeedBackModelmpl apiFeedBackModelmpl = new APIFeedBackModelmpl();
        apiFeedBackModelmpl.feedbackSubmit(mActivity, map, new TypeToken<FeedbackSubmitBean>() {
                }
                , new HttpCallBack<FeedbackSubmitBean>() {
                    @Override
                    public void businessSuccess(FeedbackSubmitBean feedbackSubmitBean) {
                        // A feedback id of 0 is treated as not saved. The screen stays open with
                        // its data, and only the dialog is dismissed, with no toast.
                        if (feedbackSubmitBean.getResponse().getResult().getFeedbackId() != 0) {
                            mNetworkImagePathList.clear();
                            ToastUtils.show(mActivity, "成功提交反馈");
                            // Lets other subscribers, such as a feedback list, reload after the
                            // new entry exists.
                            EventBus.getDefault().post(new FeedbackRefreshEvent());
                            finishActivity();
                        }
                        mActivity.dismissProgressDialog();
                    }

                    @Override
                    public void businessError(ErrorBean errorBean) {
                        // The error message is shown through both toast helpers.
                        ToastUtils.show(mActivity, errorBean.getMsg());
                        ToastUtil.show(errorBean.getMsg());
                        mActivity.dismissProgressDialog();
                    }
                }
        );
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(String imagePath, final List<String> list) {
        // Uploads the paths one after another rather than in parallel. Each success appends its
        // URL and starts the next path, and the last success triggers `PublishedRequest`. Any
        // failure shows a toast and ends the chain without submitting.
        mPhotoSearch.uploadPhoto(imagePath, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String bean, HttpInfo info) {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                mPhotoSearchData = mGson.fromJson(retDetail, type);
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        mNetworkImagePathList.add(mPhotoSearchData.getResponse().getUrl());
                        // Example: with a 3-item list and `number` at 0, the first success sees 2
                        // != 0 and uploads list[1]. The next sees 2 != 1 and uploads list[2]. When
                        // `number` is 2, the third success publishes.
                        if (list.size() - 1 == number) {
                            PublishedRequest();
                        } else {
                            number++;
                            String loadString = list.get(number);
                            uploadPhoto(loadString, list);
                        }
                    } else {
                        ToastUtil.show(mPhotoSearchData.getResponse().geterrorCodeMsg());
                    }
                } else {
                    // A null return code means the response failed at the outer level, so its
                    // return message is shown instead of the inner error message.
                    ToastUtil.show(mPhotoSearchData.getReturnMsg());
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission results so `PhotoEditView` can continue the photo action that
        // asked for them.
        mPhotoEdit.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Cancelled picks, other request codes and results without data are ignored.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> mListString = data.getStringArrayListExtra("result");
            SharedPreferences share = getSharedPreferences("image", Activity.MODE_PRIVATE);
            share.getString("path", "");
            // Each path starts its own upload, so uploads run side by side. URLs join the list in
            // completion order, and each call shows and dismisses the progress dialog itself.
            for (int i = 0; i < mListString.size(); i++) {
                photoUpdate(mListString.get(i));
            }
        }
    }

    /**
     * 反馈类型
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getFeedbackTypeEvent(FeedbackTypeEvent feedbackTypeEvent) {
        String title = feedbackTypeEvent.getTitle();
        mFeedbackTypeText.setText(title);
        // Stored in the static field, so the next opening of the type screen and the next submit
        // both see this choice.
        type = feedbackTypeEvent.getType();

    }

    /**
     * 反馈分类
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getFeedbackCategoryEvent(FeedbackCategoryEvent feedbackCategoryEvent) {
        // Setting a real id here is what lets the publish button pass its check.
        mClassifyId = feedbackCategoryEvent.getmClassifyId();
        mCategoryText.setText(feedbackCategoryEvent.getName());
    }


    /**
     * 拍照
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void CameraData(CameraDataEvent2 event) {
        if (event.getmEvent() == 1) {
            APIPhotoSearchModelmpl photoSearchModel = new APIPhotoSearchModelmpl();
            byte[] bytes = event.getBytes();
            // -1 from `getOrientation` means no rotation is applied and the decoded bitmap is used
            // as is.
            int orientationValue = MyUtils.getOrientation(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap bitmapDate = bitmap;
            if (orientationValue != -1) {
                bitmapDate = MyUtils.rotateBitmap(bitmap, orientationValue);
            }
            Map<String, String> mapHead = new LoginIdentification().getLoginThreeElements();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes the image as PNG before upload. PNG is lossless on Android, so the
            // quality value 100 has no effect.
            bitmapDate.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bitmap_byte = baos.toByteArray();
            photoSearchModel.uploadPhotoBitmap(mActivity, bitmap_byte, mapHead, new TypeToken<SetLogoBean>() {
                    }
                    , new HttpCallBack<SetLogoBean>() {
                        @Override
                        public void businessSuccess(SetLogoBean setLogoBean) {
                            // On success the URL is shown in the photo preview and added to the
                            // list sent with the feedback, the same way as picker uploads.
                            String url = setLogoBean.getResponse().getUrl();
                            mPhotoEdit.mPhotoEditAdapter.setPreviewPhotoData(url);
                            mNetworkImagePathList.add(url);
                            mActivity.dismissProgressDialog();
                        }

                        @Override
                        public void businessError(ErrorBean errorBean) {
                            mActivity.dismissProgressDialog();
                            ToastUtils.show(mActivity, errorBean.getMsg());
                        }
                    }
            );
        }
    }

    /**
     * @param path 文件路径
     */
    private void photoUpdate(String path) {
        // Shown once per path and dismissed on every branch of the callback below, including a
        // response that could not be parsed.
        showProgressDialog();
        mPhotoSearch.uploadPhoto(path, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String bean, HttpInfo info) {
                String retDetail = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                // A body that is not valid JSON leaves the data null. The next check then only
                // dismisses the dialog, with no toast.
                try {
                    mPhotoSearchData = mGson.fromJson(retDetail, type);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    dismissProgressDialog();
                    return;
                }
                if (mPhotoSearchData.getReturnCode() != null) {
                    // On success the URL goes both into the submission list and into the preview
                    // adapter, so the two stay in step for picker uploads.
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {//调用成功 正常返回我们需要的信息
                        mNetworkImagePathList.add(mPhotoSearchData.getResponse().getUrl());
                        mPhotoEdit.mPhotoEditAdapter.setPreviewPhotoData(mPhotoSearchData.getResponse().getUrl());
                        mActivity.dismissProgressDialog();
                    } else {
                        // When the inner result code is not a success, the photo is dropped and
                        // its error message is shown, and nothing is added to the list or the
                        // preview.
                        ToastUtil.show(mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }
                } else {
                    ToastUtil.show(mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }
            }
        });

    }
}
