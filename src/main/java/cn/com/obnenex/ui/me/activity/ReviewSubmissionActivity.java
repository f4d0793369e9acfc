/*
 * Lets the user rate a purchased item, write a comment and attach photos, then submits the review.
 * The item details and ids arrive as Intent extras read in initView and are shown in getData.
 * Pressing publish asks for confirmation, then uploads the chosen photos one at a time. Each
 * upload callback records the returned URL and starts the next upload, and after the last one a
 * single request sends the score, text, ids and all image URLs. A success dialog then closes the
 * page and posts an event so subscribers can refresh, while a drop-down menu offers jumps to the
 * home page, customer service or messages.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.ReviewRattingBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIMyRatingModelmpl;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.event.ReviewRattingUpDataEvent;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.manager.QiyuManager;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.activity.MessageListActivity;
import cn.com.obnenex.view.CenterDialog;
import cn.com.obnenex.view.MediaPhoto;
import cn.com.obnenex.view.PhotoEditView;
import cn.com.obnenex.view.RoundedImageView;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.ProgressCallback;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单评价
 */
public class ReviewSubmissionActivity extends BaseActivity implements View.OnClickListener, DropPopMenu.OnItemClickListener {
    private ReviewSubmissionActivity mActivity;
    private RelativeLayout mNext;

    private PhotoEditView mPhotoEditView;

    /**
     * Index into the photo list of the upload in progress. It is reset to 0 before each submission
     * and advanced by the upload callback, so it also counts finished uploads.
     */
    private int number = 0;

    private ArrayList<MediaPhoto> mSelectPhotolist;

    private RoundedImageView mImage;

    private TextView mTitle;

    private TextView mSpecifications;

    private TextView mPrice;

    private EditText mContent;

    private Button mPublished;

    /**
     * Whole-star score taken from the rating bar. It stays 0 if the user never touches the bar,
     * and 0 is then sent as the score.
     */
    private int mRatting;

    private AlertView mAlertView;

    private final int ADD_PHOTO = 100;

    private final int PREVIEW_PHOTO = 101;

    private String iImage;
    private String iTitle;
    private String iPrice;
    private String iSpecifications;

    private ScaleRatingBar mRatingBar;
    private double mQuantity;

    private long mProductId;
    private long mItemId;

    /**
     * URLs returned by the upload service, in photo order, because uploads run one after another.
     * It is cleared before each submission so a retry does not send stale URLs.
     */
    private final List<String> mNetworkImagePathList = new ArrayList<>();

    private APIPhotoSearchModelmpl mPhotoSearch;
    private Gson mGson;
    private RelativeLayout mPopMenu;
    private static final int ITEM_ONE = 1;
    private static final int ITEM_SERVICE = 2;
    private static final int ITEM_TWO = 3;

    @Override
    protected void initView() {
        mActivity = this;

        // Missing numeric extras fall back to 0, and quantity to -1. Missing string extras are
        // null and are passed straight to the text views and the image loader.
        mProductId = getIntent().getLongExtra("productId", 0);
        mItemId = getIntent().getLongExtra("itemId", 0);
        iImage = getIntent().getStringExtra("image");
        iPrice = getIntent().getStringExtra("price");
        iTitle = getIntent().getStringExtra("title");
        iSpecifications = getIntent().getStringExtra("specifications");
        mQuantity = getIntent().getDoubleExtra("quantity", -1);

        mNext = findViewById(R.id.review_submission_back_task);
        mRatingBar = findViewById(R.id.score);
        mPublished = findViewById(R.id.published);

        mImage = findViewById(R.id.goods_image);
        mTitle = findViewById(R.id.title);
        mSpecifications = findViewById(R.id.specifications);
        mPrice = findViewById(R.id.money);

        mContent = findViewById(R.id.fill_in_the_description);
        mPhotoEditView = findViewById(R.id.photo_edit);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);

    }

    @Override
    protected void getData() {
        mPrice.setText(iPrice);
        mSpecifications.setText(iSpecifications);
        mTitle.setText(iTitle);

        // The last two arguments are a placeholder value and the image shown if loading fails.
        GlideImageManager.loadImageViewDiskCacheLoding(mActivity, iImage, mImage, 0, R.mipmap.error_image);

        mPhotoSearch = new APIPhotoSearchModelmpl();
        mGson = new Gson();

        // The uploader and parser are created here, so submission only works after getData has
        // run.
        mPhotoEditView.setMaxCount(6, 4);
        mPhotoEditView.setType(3);
    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mPublished.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);


        mRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                mRatting = (int) rating;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.review_submission_layout;
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.white;
    }

    /**
     * 有沉浸式状态栏传入true
     */
    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    /**
     * 设置网络监听
     */
    @Override
    protected void setNetworkChanged(int netWorkState) {

    }

    /**
     * 物理键
     */
    @Override
    protected void keyDown() {

    }

    /**
     * 侧滑销毁当前页面
     */
    @Override
    public boolean isActivitySlideBack() {
        this.finishActivity();
        return true;
    }

    /**
     * Activity销毁
     */
    @Override
    protected void OnActivityDestroy() {

    }

    /**
     * Activity暂停,停用
     */
    @Override
    protected void OnActivityPause() {

    }

    /**
     * Activity可见,恢复
     */
    @Override
    protected void OnActivityResume() {

    }

    /**
     * 开启沉浸式导航
     */
    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_submission_back_task:
                finishActivity();
                break;
            case R.id.published:
                // Clearing here and again in submitPublished means both the URL list and the
                // upload index start fresh for each confirmed attempt.
                mNetworkImagePathList.clear();
                number = 0;
                mAlertView = new AlertView("温馨提示", "是否提交评价?", "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the single entry in the button array passed above, the
                        // confirm button, so only that choice submits.
                        if (position == 0) {
                            submitPublished();
                        }
                    }
                });
                mAlertView.show();
                break;
            case R.id.pop_menu:
                DropPopMenu dropPopMenu = new DropPopMenu(mActivity);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.BLACK);
                dropPopMenu.setOnItemClickListener(ReviewSubmissionActivity.this);
                dropPopMenu.setMenuList(mActivity.getMenuList());
                dropPopMenu.show(mPopMenu);
                break;
        }
    }

    /**
     * Shows the progress dialog and either starts the upload chain at index number, which onClick
     * has just set to 0, or goes straight to the review request when no photos were picked.
     */
    private void submitPublished() {
        mActivity.showProgressDialog();
        mNetworkImagePathList.clear();

        final List<String> photoList = mPhotoEditView.getPhotoList();
        if (photoList.size() > 0) {
            uploadPhoto(photoList.get(number), photoList);
        } else {
            PublishedRequest();
        }
    }

    /**
     * 逐张上传图片，全部上传完成后提交评价
     */
    private void uploadPhoto(String photoFile, final List<String> photoList) {
        // Uploads one photo. The callback decides whether to continue the chain, finish it by
        // submitting, or stop on error. Every failure branch closes the progress dialog and
        // returns without uploading the remaining photos or submitting the review.
        mPhotoSearch.uploadPhoto(photoFile, new ProgressCallback() {
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                String retDetail = info.getRetDetail();
                Type returnType = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                try {
                    // A body that cannot be parsed is turned into null, so malformed JSON and a
                    // null result both end in the same "upload failed" message.
                    mPhotoSearchData = mGson.fromJson(retDetail, returnType);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    ToastUtil.show("图片上传失败");
                    dismissProgressDialog();
                    return;
                }
                // A null return code is treated as a transport-level failure and shows
                // getReturnMsg. Otherwise the inner result code decides success.
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        mNetworkImagePathList.add(mPhotoSearchData.getResponse().getUrl());
                        // Example with three photos: number goes 0, 1, 2. When it reaches 2, which
                        // equals size minus 1, the last URL has been added and the review request
                        // is sent instead of another upload.
                        if (photoList.size() - 1 == number) {
                            // The progress dialog is closed before the review request starts, so
                            // the request runs without it.
                            dismissProgressDialog();
                            PublishedRequest();
                        } else {
                            number++;
                            String files = photoList.get(number);
                            uploadPhoto(files, photoList);
                        }

                    } else {
                        // A business error stops the chain with the server's message, and the URLs
                        // already uploaded are left unused.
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

    private void PublishedRequest() {

        Gson gson = new Gson();
        APIMyRatingModelmpl APIMyRatingModelmpl = new APIMyRatingModelmpl();
        LoginIdentification loginIdentification = new LoginIdentification();
        // Starts from the login fields returned by LoginIdentification and adds the review fields
        // to the same map, so both go in one request.
        Map<String, String> threeElements = loginIdentification.getLoginThreeElements();

        threeElements.put("productId", String.valueOf(mProductId));
        threeElements.put("score", String.valueOf(mRatting));
        threeElements.put("itemId", String.valueOf(mItemId));
        // The text is sent as typed, and an empty box sends an empty string.
        threeElements.put("content", mContent.getText().toString());

        if (mNetworkImagePathList.size() > 0) {
            for (int i = 0; i < mNetworkImagePathList.size(); i++) {
                String realHeaderFullPath = mNetworkImagePathList.get(i);
                // Image URLs are sent as indexed keys, for example two URLs give images[0] and
                // images[1], in upload order.
                threeElements.put("images" + "[" + i + "]", realHeaderFullPath);
            }
        }
        // On success the confirmation dialog is shown. On error the progress dialog is closed and
        // the server message is shown, leaving the page open for another attempt.
        APIMyRatingModelmpl.publishedEvaluationService(mActivity, threeElements, new TypeToken<ReviewRattingBean>() {
        }, new HttpCallBack<ReviewRattingBean>() {

            @Override
            public void businessSuccess(ReviewRattingBean result) {
                successfulJump();
            }

            @Override
            public void businessError(ErrorBean error) {
                dismissProgressDialog();
                ToastUtil.show(error.getMsg());
            }
        });
    }

    private void successfulJump() {
        final CenterDialog dialog = new CenterDialog(mActivity);
        dialog.show();
        // The dialog is shown before its texts and listener are set, and the page closes only when
        // its button is pressed.
        dialog.setStatusTitle("提交成功").setStatusDetails("提交评价成功！").setStatusBtnText("确认").setOnSuccessClickListener(new CenterDialog.OnSuccessClickListener() {
            @Override
            public void OnSuccessClick(CenterDialog dialog, View vieww) {
                dismissProgressDialog();
                finishActivity();
                // The event is posted after finishActivity so any subscribed screen can reload its
                // review data.
                EventBus.getDefault().post(new ReviewRattingUpDataEvent());
            }
        });
    }


    //这两个是非常重要的，倘若没有这两个，是不能选中图片的。这是Android6.0 以上的权限写法。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands permission results to the photo editor so it can carry on with the picking that
        // asked for the permission.
        mPhotoEditView.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Results from picking or previewing photos are forwarded to the photo editor, which
        // updates the list later read by submitPublished.
        mPhotoEditView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        // The menu item ids come from getMenuList. ITEM_ONE opens MainActivity on its home page
        // and finishes this page, ITEM_SERVICE opens customer service, and ITEM_TWO opens the
        // message list through loginLaunchActivity.
        switch (item.getItemId()) {
            case ITEM_ONE:
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                finish();
                break;
            case ITEM_SERVICE://客服
                qiyukfStart();
                break;

            case ITEM_TWO://消息

                LoginLaunchActivity(MessageListActivity.class);

                break;
        }
    }

    /**
     * Thin wrapper around the BaseActivity launcher, taking the class of the activity to open.
     */
    private void LoginLaunchActivity(Class onSubmitActivityClass) {
        mActivity.loginLaunchActivity(onSubmitActivityClass);
    }

    public void qiyukfStart() {
        // Building the manager is the whole action; the new object is not kept.
        new QiyuManager(mActivity, null);
    }
}
