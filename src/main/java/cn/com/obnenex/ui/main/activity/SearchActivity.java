/*
 * Runs the product search screen. It shows fixed hot terms and the saved search history as tag
 * views, fetches suggestions while the user types, and opens the goods-list screens for text,
 * photo and voice searches. History is kept in the preference layer as one "/"-joined string:
 * hot-tag clicks and submitted queries add to it, and popularAndHistoricalearches (run on every
 * resume) and refreshSearchHistory build the tag views from it. The edit label flips currentState
 * and mNeedShake, which decide whether tapping a tag searches or its delete icon removes the term,
 * and which keep the shake animations looping. Photo searches arrive through onActivityResult or a
 * sticky CameraDataEvent with code 2; both upload the image and open the photo results screen with
 * the returned URL.
 */
package cn.com.obnenex.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.ResponseClass;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.PhotoSearchBean;
import cn.com.obnenex.bean.Responses.SearchSuggestData;
import cn.com.obnenex.bean.Responses.SetLogoBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.local.preference.PreferenceManager;
import cn.com.obnenex.data.remove.APIPhotoSearchModelmpl;
import cn.com.obnenex.data.remove.APISearchModelImpl;
import cn.com.obnenex.data.remove.IAPISearchModel;
import cn.com.obnenex.data.remove.SearchRecordAudioBean;
import cn.com.obnenex.event.CameraDataEvent;
import cn.com.obnenex.event.RepurchaseSearchEvent;
import cn.com.obnenex.event.SearchKeyEvent;
import cn.com.obnenex.manager.Camera.MyCameraActivity;
import cn.com.obnenex.manager.Camera.MyUtils;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.ui.goods.activity.PhotoSearchGoodsListActivity;
import cn.com.obnenex.ui.goods.activity.SearchGoodsListActivity;
import cn.com.obnenex.ui.main.adapter.SearchHotAdapter;
import cn.com.obnenex.ui.main.adapter.SearchSuggestAdapter;
import cn.com.obnenex.view.FlowLayout;
import cn.com.obnenex.view.buttonWidget.ItemOnclickListener;
import cn.com.obnenex.view.voice.AudioRecordButton;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements
        SearchView.OnQueryTextListener, ItemOnclickListener, View.OnClickListener, AudioRecordButton.AudioFinishRecorderListener {
    private static final String SEARCH_HISTORY = "historySearch";
    /**
     * Request code checked in onActivityResult for a camera result, whose path is read from the
     * single "result" string extra.
     */
    private static final int REQUEST_CAMERA_CODE = 1;
    //跳转多图选择的请求码
    private static final int REQUEST_LIST_CODE = 0;


    /**
     * 开始搜索，搜索建议
     */
    private RelativeLayout mCameraBtn;                      //拍照搜索
    private TextView searchCancel;
    private SearchView searchView;
    private ListView searchSuggestLV;
    /**
     * Holds the most recently parsed suggestion reply and is overwritten by each successful
     * suggestion request.
     */
    private ResponseClass<SearchSuggestData> mResponse;
    private final Gson mGson = new Gson();
    /**
     * The anonymous subclass keeps the full generic type ResponseClass<SearchSuggestData>, so Gson
     * can fill the nested response and result list when parsing suggestions.
     */
    TypeToken typeToken = new TypeToken<ResponseClass<SearchSuggestData>>() {
    };
    /**
     * Shared by the suggestion lookup in onQueryTextChange and the voice upload in onFinished.
     */
    private final IAPISearchModel iapiSearchModel = new APISearchModelImpl();
    private SearchSuggestAdapter searchSuggestAdapter;
    private SearchHotAdapter searchHotAdapter;

    /**
     * Flow layout that holds the hot-term labels built by buildLabel.
     */
    private FlowLayout gridView;

    private RelativeLayout mSearchHistoryLayout;
    /**
     * Flow layout that holds one inflated item_tag view per history term.
     */
    private FlowLayout mSearchHistoryView;
    private AlertView mAlertView;

    private AudioRecordButton mRecordBtn;

    /**
     * Set first in initView and used as the Context inside the anonymous listeners and network
     * callbacks below.
     */
    private SearchActivity mActivity;

    private String[] storagePermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final int SELECT_CAMERA = 0x00;
    /**
     * Passed to the image selector together with REQUEST_LIST_CODE when the album option is
     * chosen.
     */
    public static final int SELECT_PHOTO_ALBUM = 0x01;

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper; the voice
     * callback posts its screen launch through it.
     */
    private Handler handler = new Handler();

    //获取屏幕密度
    float mDensity;
    //宽高均使用dp单位,具体使用时再换算成px
    private static final int ICON_WIDTH = 80;
    /**
     * ICON_WIDTH and ICON_HEIGHT are dp values that shakeAnimation multiplies by mDensity and
     * halves to get the rotation pivot; at density 2 the pivot is (80, 94) px.
     */
    private static final int ICON_HEIGHT = 94;
    //动画参数
    private static final float DEGREE_0 = 1.8f;
    private static final float DEGREE_1 = -2.0f;
    private static final float DEGREE_2 = 2.0f;
    private static final float DEGREE_3 = -1.5f;
    private static final float DEGREE_4 = 1.5f;
    /**
     * Each half-swing lasts 80 ms, so one full back-and-forth shake takes 160 ms.
     */
    private static final int ANIMATION_DURATION = 80;

    private final boolean isClickable = true;
    /**
     * True only while history is in edit mode. It blocks searching from history tags, enables the
     * delete icons, and keeps the two shake animations restarting each other.
     */
    private boolean mNeedShake = false;
    private boolean mStartShake = false;
    /**
     * Counts shakeAnimation calls to pick the next swing angle; it is reset to 0 when edit mode
     * ends.
     */
    private int mCount = 0;

    private TextView mTvEdit;
    public static final int EDIT = 1;
    public static final int DONE = 2;
    /**
     * Holds EDIT or DONE and decides what the next tap on the edit label does.
     */
    private int currentState = EDIT;

    /**
     * mTextViewList and mImageViewList run in parallel: index i of each belongs to the same
     * history item. Both are cleared and refilled on every history rebuild.
     */
    private final List<TextView> mTextViewList = new ArrayList<>();
    private final List<ImageView> mImageViewList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance in the process; only the first build in the
     * process takes the first branch. A later instance still starts with mHotList null.
     */
    private static boolean isFrist1 = true;

    /**
     * Working copy of the stored history after removing duplicates. The delete listeners in
     * popularAndHistoricalearches remove from it by index.
     */
    private final List<String> mSearchHistoryList = new ArrayList<>();


    /**
     * Hot terms shown as labels; filled with the same eight fixed terms in every branch that fills
     * it.
     */
    private List<String> mHotList;
    private static final boolean isFrist2 = true;

    @Override
    protected int setStatusBarColor() {
        return R.color.search_bg;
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
    protected int getLayoutResId() {
        return R.layout.search_activity;
    }

    @Override
    protected boolean subscribeEvent() {
        return true;
    }

    @Override
    protected void setNetworkChanged(int type) {
    }

    @Override
    protected void keyDown() {
        // The back key closes the screen through the base class's finish path.
        finishActivity();
    }

    @Override
    protected void OnActivityPause() {
    }

    @Override
    protected void OnActivityResume() {
        // Rebuilds hot tags and history on every resume, so terms saved before leaving for a
        // result screen show up on return.
        popularAndHistoricalearches();
    }

    @Override
    protected void OnActivityDestroy() {
    }

    @Override
    public boolean isActivitySlideBack() {
        // Finishes the screen as a side effect before reporting that slide-back is handled.
        finishActivity();
        return true;
    }

    @Override
    protected void initView() {
        // Must be set before any listener or callback below runs, since they all use mActivity as
        // their Context.
        mActivity = this;

        /****热门搜索***/
        gridView = (FlowLayout) findViewById(R.id.search_GV);/***热门搜索***/
        /****开始搜索****/
        searchView = (SearchView) findViewById(R.id.search_view);           //搜索框
        searchCancel = (TextView) findViewById(R.id.search_cancel);         //取消
        searchSuggestLV = (ListView) findViewById(R.id.search_suggest);     //搜索建议list
        /******历史搜索*****/
        mSearchHistoryLayout = (RelativeLayout) findViewById(R.id.search_history_layout);
        mSearchHistoryView = (FlowLayout) findViewById(R.id.search_history_GV);       //历史搜索
        /*******语音搜索******/
        mRecordBtn = (AudioRecordButton) findViewById(R.id.audio_record_btn);

        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mCameraBtn = (RelativeLayout) findViewById(R.id.camera_layout);

        // Styles the search box after its views are bound; the listeners are attached separately
        // in setListener.
        initSearchView();
    }

    /**
     * 热门及历史搜索
     */
    private void popularAndHistoricalearches() {
        // Screen density is cached here for shakeAnimation's pivot. Edit mode can only start after
        // a resume, so mDensity is set by the time any shake begins.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;

        // The first build in the process always fills the list. Later builds fill it only if it is
        // null or empty, so a list that already holds terms is reused unchanged.
        if (isFrist1) {
            isFrist1 = false;
            mHotList = new ArrayList<>();
            mHotList.add("亚麻");
            mHotList.add("竹节棉");
            mHotList.add("卫衣");
            mHotList.add("丝光棉");
            mHotList.add("棉麻混纺");
            mHotList.add("莫尔代");
            mHotList.add("羊毛");
            mHotList.add("天丝");
        } else {
            if (mHotList == null) {
                gridView.removeAllViews();
                mHotList = new ArrayList<>();
                mHotList.add("亚麻");
                mHotList.add("竹节棉");
                mHotList.add("卫衣");
                mHotList.add("丝光棉");
                mHotList.add("棉麻混纺");
                mHotList.add("莫尔代");
                mHotList.add("羊毛");
                mHotList.add("天丝");
            } else {
                if (mHotList.size() == 0) {
                    mHotList.add("亚麻");
                    mHotList.add("竹节棉");
                    mHotList.add("卫衣");
                    mHotList.add("丝光棉");
                    mHotList.add("棉麻混纺");
                    mHotList.add("莫尔代");
                    mHotList.add("羊毛");
                    mHotList.add("天丝");
                }
            }
        }

        // Clears the old labels first so repeated resumes do not stack duplicate hot tags.
        gridView.removeAllViews();
        for (int i = 0; i < mHotList.size(); i++) {
            final TextView textView = buildLabel(mHotList.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = textView.getText().toString();
                    // History is stored as one "/"-joined string with the newest term at the end.
                    // At 10 or more entries, the oldest entry is dropped for this term. For example,
                    // "a/…/j" (10 items) plus "k" gives "b/…/j/k".
                    if (PreferenceManager.isHistorySearch()) {           //如果有历史搜索记录
                        String searchHistoryData = PreferenceManager.getSearchHistoryData();
                        String[] history = searchHistoryData.split("/");
                        List<String> asList = Arrays.asList(history);
                        List<String> historyList = new ArrayList<>();
                        historyList.addAll(asList);
                        int lastIndex = historyList.size() - 1;
                        if (history.length < 10) {
                            String result = searchHistoryData + "/" + str;
                            PreferenceManager.setSearchHistoryData(result);
                        } else {
                            historyList.remove(0);
                            historyList.add(str);
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j < historyList.size(); j++) {
                                if (j == 0) {
                                    builder.append(historyList.get(j));
                                } else {
                                    builder.append("/" + historyList.get(j));
                                }
                            }
                            PreferenceManager.setSearchHistoryData(builder.toString());
                        }
                    } else {                                                                     //如果无历史搜索记录
                        PreferenceManager.setSearchHistoryData(str);
                    }
                    // The history is saved before the results screen opens, so the new term is
                    // shown when this screen resumes.
                    Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                    intent.putExtra("keyword", str);
                    startActivity(intent);
                }
            });
            gridView.addView(textView);
        }

        //历史搜索
        if (PreferenceManager.isHistorySearch()) {      //是否含有历史搜索记录
            // The data list and both parallel view lists are emptied together, so indexes captured
            // by the new listeners match the new items.
            mSearchHistoryList.clear();
            mSearchHistoryView.removeAllViews();
            mTextViewList.clear();
            mImageViewList.clear();
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            // Splitting on "/" gives the stored order, oldest first: "a/b/a" becomes [a, b, a].
            List<String> asList = Arrays.asList(PreferenceManager.getSearchHistoryData().split("/"));
            mSearchHistoryList.addAll(asList);
            // LinkedHashSet keeps the first occurrence of each term in order, so [a, b, a] becomes
            // [a, b]. Here the display stays oldest first, unlike refreshSearchHistory, which
            // shows newest first.
            LinkedHashSet<String> hashSet = new LinkedHashSet<>(mSearchHistoryList.size());
            hashSet.addAll(mSearchHistoryList);
            mSearchHistoryList.clear();
            mSearchHistoryList.addAll(hashSet);
            for (int i = 0; i < mSearchHistoryList.size(); i++) {
                // searchHistoryItem only inflates the layout; the term text is set on tv_tag just
                // below.
                RelativeLayout mSearchHistoryItem = (RelativeLayout) searchHistoryItem(mSearchHistoryList.get(i));
                final TextView mTvTag = (TextView) mSearchHistoryItem.findViewById(R.id.tv_tag);
                final ImageView mImgDelete = (ImageView) mSearchHistoryItem.findViewById(R.id.iv_delete);
                mTvTag.setText(mSearchHistoryList.get(i));
                mTvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap on the tag text does nothing, so taps there can only
                        // delete.
                        if (!mNeedShake) {
                            Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                            intent.putExtra("keyword", mTvTag.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
                // Captures this item's position in mSearchHistoryList at build time for the delete
                // listener.
                final int finalI = i;
                mImgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mNeedShake) {
                            // Removes the item, then joins the rest with "/" and no trailing
                            // separator: [a, b, c] with index 1 removed is saved as "a/c".
                            mSearchHistoryList.remove(finalI);
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0, size = mSearchHistoryList.size(); i < size; i++) {
                                if (i < size - 1) {
                                    builder.append(mSearchHistoryList.get(i) + "/");
                                } else {
                                    builder.append(mSearchHistoryList.get(i));
                                }
                            }
                            PreferenceManager.setSearchHistoryData(builder.toString().trim());
                            // Rebuilds the section newest first and restarts the shake on every
                            // remaining tag while edit mode is still on.
                            refreshSearchHistory();
                        }
                    }
                });
                mTextViewList.add(mTvTag);
                mImageViewList.add(mImgDelete);
                mSearchHistoryView.addView(mSearchHistoryItem);     //放入历史搜索列表
            }
        } else {
            // With no stored history the whole history section, including its edit label, is
            // hidden.
            mSearchHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 接收CameraData事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void CameraData(CameraDataEvent cameraDataEvent) {
        // Only code 2 is handled, the same value photoSearch puts in the camera intent's "event"
        // extra. Being sticky, the event is still delivered if it was posted before this
        // subscriber was registered.
        if (cameraDataEvent.getmEvent() != 2) {
            return;
        }
        APIPhotoSearchModelmpl model = new APIPhotoSearchModelmpl();
        byte[] bytes = cameraDataEvent.getBytes();                       //获取CameraData事件中的bytes数组
        // MyUtils reads an orientation from the raw bytes. The value -1 skips rotation; any other
        // value is passed to rotateBitmap.
        int orientation = MyUtils.getOrientation(bytes);                 //regulate photo's angle
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (orientation != -1) {
            bitmap = MyUtils.rotateBitmap(bitmap, orientation);
        }
        Map<String, String> loginIdentification = new LoginIdentification().getLoginThreeElements();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes the rotated bitmap as PNG. PNG is lossless, so the quality value of 100 has
        // no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] pngBytes = out.toByteArray();
        // Uploads the PNG bytes with the login identification map. On success the returned URL is
        // passed to the photo results screen; on error the server message is shown.
        model.uploadPhotoBitmap(mActivity, pngBytes, loginIdentification, new TypeToken<SetLogoBean>() {}, new HttpCallBack<SetLogoBean>() {

            @Override
            public void businessSuccess(SetLogoBean setLogoBean) {
                String url = setLogoBean.getResponse().getUrl();
                Intent intent = new Intent(mActivity, PhotoSearchGoodsListActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                mActivity.dismissProgressDialog();
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                mActivity.dismissProgressDialog();
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image selector returns a list under "result", and only the first path is used
        // because the selector is set to single choice. The camera branch reads one string under
        // the same key. In both branches the "path" entry of the "image" preferences, defaulting
        // to "", is passed on as the original path.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && null != data) {
            List<String> pathList = data.getStringArrayListExtra("result");
            SharedPreferences sp = getSharedPreferences("image", MODE_PRIVATE);
            String path = sp.getString("path", "");
            photoUpdate(pathList.get(0), path);
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && null != data) {
            String pathList = data.getStringExtra("result");
            SharedPreferences sp = getSharedPreferences("image", MODE_PRIVATE);
            String path = sp.getString("path", "");
            photoUpdate(pathList, path);
        }
    }

    /**
     * Shows the progress dialog before uploading, and every branch of onResponseMain dismisses it
     * again.
     */
    private void photoUpdate(String path, final String originalPath) {
        showProgressDialog();
        APIPhotoSearchModelmpl iapiPhotoSearchModel = new APIPhotoSearchModelmpl();
        iapiPhotoSearchModel.uploadPhoto(path, new ProgressCallback() {
            // Parsed reply, kept in the callback object itself.
            private ResponseClass<PhotoSearchBean> mPhotoSearchData;

            @Override
            public void onResponseMain(String result, HttpInfo info) {
                String str = info.getRetDetail();
                Type type = new TypeToken<ResponseClass<PhotoSearchBean>>() {
                }.getType();
                try {
                    // A malformed body is treated like an empty one: both reach the null check
                    // below and show the upload-failed toast.
                    mPhotoSearchData = mGson.fromJson(str, type);
                } catch (JsonParseException e) {
                    mPhotoSearchData = null;
                }
                if (mPhotoSearchData == null) {
                    ToastUtils.show(mActivity, "图片上传失败");
                    dismissProgressDialog();
                    return;
                }
                // A non-null return code leads to the nested result code check. Without one, the
                // top-level return message is shown instead.
                if (mPhotoSearchData.getReturnCode() != null) {
                    if (mPhotoSearchData.getResponse().getResultCode().equals(Constants.SUCCESSCODE)) {
                        Intent intent = new Intent(mActivity, PhotoSearchGoodsListActivity.class);
                        intent.putExtra("url", mPhotoSearchData.getResponse().getUrl());
                        // The original path travels with the URL so the results screen receives
                        // both the uploaded image's URL and the local path.
                        intent.putExtra("originalPath", originalPath);
                        dismissProgressDialog();
                        startActivity(intent);
                    } else {
                        ToastUtils.show(mActivity, mPhotoSearchData.getResponse().geterrorCodeMsg());
                        dismissProgressDialog();
                    }
                } else {
                    ToastUtils.show(mActivity, mPhotoSearchData.getReturnMsg());
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 接收SearchKeyEvent事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void TwoPopEvent(SearchKeyEvent event) {
        // Fills the box with the event's keyword without submitting it, which is what the false
        // argument means.
        searchView.setQuery(event.getmKeyword(), false);
    }


    /**
     * Rebuilds the history section newest first. It is called after a delete in edit mode, so
     * every rebuilt tag gets its delete icon and a shake. Unlike the resume path, it does not
     * remove duplicate terms.
     */
    private void refreshSearchHistory() {
        mSearchHistoryView.removeAllViews();
        mTextViewList.clear();
        mImageViewList.clear();
        if (PreferenceManager.isHistorySearch()) {      //是否含有历史搜索记录
            // Local list captured by every delete listener built in this pass, so a delete changes
            // only this snapshot before saving.
            List<String> searchHistoryList = new ArrayList<>();
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            List<String> asList = Arrays.asList(PreferenceManager.getSearchHistoryData().split("/"));
            searchHistoryList.addAll(asList);
            // Reversed so the newest term shows first. A delete here restores the stored order
            // before saving.
            Collections.reverse(searchHistoryList);
            for (int i = 0; i < searchHistoryList.size(); i++) {
                RelativeLayout mSearchHistoryItem = (RelativeLayout) searchHistoryItem(searchHistoryList.get(i));
                final TextView mTvTag = (TextView) mSearchHistoryItem.findViewById(R.id.tv_tag);
                ImageView mImgDelete = (ImageView) mSearchHistoryItem.findViewById(R.id.iv_delete);
                mTvTag.setText(searchHistoryList.get(i));
                mTvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mNeedShake) {
                            Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                            intent.putExtra("keyword", mTvTag.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
                // Index into the reversed, newest-first list.
                final int finalI = i;
                mImgDelete.setOnClickListener(new View.OnClickListener() {       //历史搜索列表删除
                    @Override
                    public void onClick(View v) {
                        if (mNeedShake) {
                            // Example: stored "a/b/c" is shown as [c, b, a]. Deleting index 0
                            // leaves [b, a], reversing gives [a, b], and "a/b" is saved.
                            searchHistoryList.remove(finalI);
                            Collections.reverse(searchHistoryList);
                            String searchHistoryData = "";
                            for (int j = 0; j < searchHistoryList.size(); j++) {
                                if (j == searchHistoryList.size() - 1) {
                                    searchHistoryData += searchHistoryList.get(j);
                                } else {
                                    searchHistoryData += searchHistoryList.get(j) + "/";

                                }
                            }
                            PreferenceManager.setSearchHistoryData(searchHistoryData);
                            // Rebuilding straight away throws out the old listeners along with
                            // their now stale indexes and list.
                            refreshSearchHistory();
                        }
                    }
                });
                mTextViewList.add(mTvTag);
                mImageViewList.add(mImgDelete);
                mSearchHistoryView.addView(mSearchHistoryItem);     //放入历史搜索列表
                // Runs over every item added so far on each pass, so after the last pass every tag
                // has its delete icon shown and a shake running. Each restart also moves mCount
                // on.
                for (int j = 0; j < mTextViewList.size(); j++) {
                    mImageViewList.get(j).setVisibility(View.VISIBLE);
                    shakeAnimation(mTextViewList.get(j));           //开始历史搜索列表动画
                }
            }
        } else {
            mSearchHistoryLayout.setVisibility(View.GONE);
        }
    }

    private View searchHistoryItem(String text) {
        // The text argument is not used; callers set the term on the inflated tv_tag view.
        return View.inflate(mActivity, R.layout.item_tag, null);
    }

    /**
     * Hot-term labels use 14sp text with 20dp by 5dp padding; at density 3 that padding is 60 px
     * by 15 px.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding((int) dpToPx(20), (int) dpToPx(5), (int) dpToPx(20), (int) dpToPx(5));
        textView.setBackgroundResource(R.drawable.search_hot_item);
        textView.setTextColor(getResources().getColor(R.color.black));
        return textView;
    }

    private float dpToPx(float dp) {
        // Converts with the resources' display metrics; for example, 20 dp at density 2 gives 40.0
        // px, which callers truncate to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initSearchView() {
        // Reaches into the SearchView's own text field and magnifier icon by id to change their
        // size, colour and layout.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(ContextCompat.getColor(this, R.color.balck));
        textView.setHintTextColor(ContextCompat.getColor(this, R.color.search_input_text));
        ImageView mGlassIv = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The icon is 20dp square with a 4dp left margin, worked out from the window's display
        // density; at density 3 that is 60 px and 12 px.
        params.height = (int) (20 * dm.density);
        params.width = (int) (20 * dm.density);
        params.leftMargin = (int) (4 * dm.density);
        mGlassIv.setLayoutParams(params);
        mGlassIv.setAdjustViewBounds(true);
        mGlassIv.setImageResource(R.drawable.black_search);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void setListener() {
        // Cancel closes the screen the same way the back key and slide-back do.
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        searchView.setOnQueryTextListener(this);
        // The camera button uses the activity's own onClick, which routes its id to photoSearch.
        mCameraBtn.setOnClickListener(this);        //拍照搜索

        mRecordBtn.setAudioFinishRecorderListener(this);        //语音搜索

        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (currentState) {
                    case EDIT:
                        // mNeedShake is set before the shakes start because the animation end
                        // listeners only keep looping while it is true.
                        mNeedShake = true;
                        for (int i = 0; i < mTextViewList.size(); i++) {    //设置历史搜索列表可以删除
                            mImageViewList.get(i).setVisibility(View.VISIBLE);
                            shakeAnimation(mTextViewList.get(i));
                        }
                        mTvEdit.setText("完成");
                        currentState = DONE;
                        break;
                    case DONE:
                        for (int i = 0; i < mTextViewList.size(); i++) {    //设置历史搜索列表不可以删除
                            mImageViewList.get(i).setVisibility(View.GONE);
                        }
                        // Clearing mNeedShake lets each running shake stop at the end of its
                        // current half-swing. Resetting mCount makes the next edit start again at
                        // DEGREE_0.
                        mNeedShake = false;
                        mCount = 0;
                        mStartShake = false;
                        mTvEdit.setText("编辑");
                        currentState = EDIT;
                        break;
                }
            }
        });
    }

    /**
     * 拍照搜索
     */
    private void photoSearch() {
        // Action sheet with two choices: position 0 opens the app camera and position 1 opens the
        // image selector.
        mAlertView = new AlertView(null, null, "取消",
                null, new String[]{"拍照", "从相册中选择"}, mActivity, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(mActivity, MyCameraActivity.class);
                        intent.putExtra("type", 1);
                        // "event" 2 is the code that the CameraData subscriber accepts.
                        intent.putExtra("event", 2);
                        mActivity.startActivity(intent);
                        break;
                    case 1:
                        // 结果通过 REQUEST_LIST_CODE 请求码在onActivityResult方法中回调
                        ISListConfig config = new ISListConfig.Builder()
                                // 是否多选
                                .multiSelect(false)
                                // 确定按钮文字
                                .btnText("确认")
                                // 确定按钮文字颜色
                                .btnTextColor(Color.WHITE)
                                // 状态栏颜色
                                .statusBarColor(mActivity.getResources().getColor(R.color.color_Bar))
                                // 标题
                                .title("图片选择")
                                // 标题文字颜色
                                .titleColor(Color.WHITE)
                                // TitleBar背景色
                                .titleBgColor(mActivity.getResources().getColor(R.color.color_Bar))
                                // 全部图片文字
                                .allImagesText("全部照片")
                                // 需要对图片进行裁剪
                                .needCrop(true)
                                // 裁剪比例与尺寸
                                .cropSize(1, 1, 200, 200)
                                // 第一个是否显示相机
                                .needCamera(false)
                                // 最大选择图片数量
                                .maxNum(9)
                                .build();
                        // 跳转到图片选择器
                        ISNav.getInstance().toListActivity(mActivity, config, REQUEST_LIST_CODE, SELECT_PHOTO_ALBUM);
                        break;
                }
            }
        });
        mAlertView.show();
    }

    /**
     * 搜索框监听
     */
    @Override                           //搜索
    public boolean onQueryTextSubmit(String query) {
        // Same 10-entry rule as the hot-tag click: append below 10, otherwise drop the oldest
        // entry.
        if (PreferenceManager.isHistorySearch()) {           //如果有历史搜索记录
            String searchHistoryData = PreferenceManager.getSearchHistoryData();
            String[] history = searchHistoryData.split("/");
            List<String> asList = Arrays.asList(history);
            List<String> historyList = new ArrayList<>();
            historyList.addAll(asList);
            int lastIndex = historyList.size() - 1;
            if (history.length < 10) {
                String result = searchHistoryData + "/" + query;
                PreferenceManager.setSearchHistoryData(result);
            } else {
                historyList.remove(0);
                historyList.add(query);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < historyList.size(); i++) {
                    if (i == 0) {
                        builder.append(historyList.get(i));
                    } else {
                        builder.append("/" + historyList.get(i));

                    }
                }
                // Collapses doubled separators, for example "a//b" to "a/b". It is applied only in
                // this trimming branch.
                PreferenceManager.setSearchHistoryData((builder.toString()).replace("//", "/"));
            }
        } else {                                                                     //如果无历史搜索记录
            PreferenceManager.setSearchHistoryData(query);
        }
        // Opening the results is left to the RepurchaseSearchEvent subscriber below. Returning
        // true tells SearchView the submit has been handled.
        EventBus.getDefault().post(new RepurchaseSearchEvent(query));
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRepurchaseSearchEvent(RepurchaseSearchEvent event) {
        // Any RepurchaseSearchEvent that reaches this subscriber opens the goods list with its
        // keyword, whether or not this screen posted it.
        Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
        intent.putExtra("keyword", event.getmKeyword());
        startActivity(intent);
    }

    @Override                            //搜索建议
    public boolean onQueryTextChange(String newText) {
        // Clearing the box hides the suggestions without sending a request.
        if ("".equals(newText)) {
            searchSuggestLV.setVisibility(View.GONE);
        } else {
            // Every text change sends its own request, and whichever reply is handled last decides
            // which suggestions are shown.
            iapiSearchModel.getSuggest(newText, new Callback() {
                @Override
                public void onFailure(HttpInfo info) throws IOException {

                }

                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    String str = info.getRetDetail();
                    mResponse = mGson.fromJson(str, typeToken.getType());
                    // The top-level result must match the success constant. After that, a missing
                    // or non-success result code or an empty list hides the suggestions rather
                    // than showing an error.
                    if (Constants.RETURN_RESULT_SUCCESS.equals(mResponse.getReturnResult())) {
                        String resultCode = mResponse.getResponse().getResultCode();
                        List<SearchSuggestData.SearchSuggest> resultList = mResponse.getResponse().getResultList();
                        if (resultCode != null && resultCode.equals(Constants.SUCCESSCODE)
                                && resultList != null && !resultList.isEmpty()) {    //只保留类型为3和4的建议
                            resultList = formatData(resultList);
                            searchSuggestAdapter = new SearchSuggestAdapter(resultList, mActivity);
                            searchSuggestLV.setAdapter(searchSuggestAdapter);
                            searchSuggestLV.setVisibility(View.VISIBLE);
                        } else {
                            searchSuggestLV.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(mActivity, R.string.request_failed);
                        mActivity.dismissProgressDialog();
                    }
                }
            });
        }
        return true;
    }

    /**
     * Keeps only entries of type 3 or 4, in their original order; types [1, 3, 4, 2] give the
     * entries of types 3 and 4.
     */
    private List<SearchSuggestData.SearchSuggest> formatData(List<SearchSuggestData.SearchSuggest> resultList) {
        List<SearchSuggestData.SearchSuggest> newList = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            if (resultList.get(i).getType() == 3 || resultList.get(i).getType() == 4) {
                newList.add(resultList.get(i));
            }
        }
        return newList;
    }

    /**
     * 晃动动画
     */
    private void shakeAnimation(final View target) {
        // mra swings from +angle to -angle and mrb swings back. Each one's end listener starts the
        // other, so the tag rocks until mNeedShake turns false.
        final RotateAnimation mra, mrb;
        float degreei;
        // Successive calls get 1.8, -2.0, 2.0, -1.5 and 1.5 degrees, then the cycle repeats; the
        // sixth call has mCount 5, which maps back to 1.8. Neighbouring tags therefore swing out
        // of step.
        switch (mCount++ % 5) {
            case 0:
                degreei = DEGREE_0;
                break;
            case 1:
                degreei = DEGREE_1;
                break;
            case 2:
                degreei = DEGREE_2;
                break;
            case 3:
                degreei = DEGREE_3;
                break;
            case 4:
            default:
                degreei = DEGREE_4;
                break;
        }
        // The pivot is half the icon size in px. With angle 1.8, mra rotates from 1.8 to -1.8
        // degrees over 80 ms.
        mra = new RotateAnimation(degreei, -degreei, mDensity * ICON_WIDTH / 2, mDensity * ICON_HEIGHT / 2);
        mrb = new RotateAnimation(-degreei, degreei, mDensity * ICON_WIDTH / 2, mDensity * ICON_HEIGHT / 2);
        mra.setDuration(ANIMATION_DURATION);
        mrb.setDuration(ANIMATION_DURATION);
        mra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mNeedShake) {
                    // Resets the finished animation before handing off, so it can be started again
                    // on the next cycle.
                    mra.reset();
                    target.startAnimation(mrb);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mrb.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mNeedShake) {
                    mrb.reset();
                    target.startAnimation(mra);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Starts the cycle with mra; the listeners take over from here.
        target.startAnimation(mra);
    }

    @Override
    public void onItemClick(View v) {

    }

    @Override
    public void onClick(View view) {
        // Only the camera layout is registered with this listener in setListener; other ids fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.camera_layout:
                photoSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPressVoiceRequestPermission(String permissions, String name) {

    }

    /******************************************************** 语音搜索  *******************************************************************/
    @Override
    public void onFinished(int seconds, String filePath) {
        // Shows the recording's length and path, then uploads the file for voice search.
        ToastUtils.show(mActivity, "录音文件时长为" + " : " + seconds + "秒; 文件路径" + " : " + filePath);
        iapiSearchModel.searchRecordAudio(mActivity, filePath, new ProgressCallback() {

            @Override
            public void onResponseMain(String s, HttpInfo httpInfo) {
                // onResponseMain only shows the raw response text in a toast; the search itself is
                // driven from onResponseSync.
                String str = httpInfo.getRetDetail();
                ToastUtils.show(mActivity, str);
            }

            @Override
            public void onResponseSync(String s, HttpInfo httpInfo) {
                // The reply is parsed in this callback, and the screen launch is posted through
                // handler so the activity is started on the handler's thread.
                String result = httpInfo.getRetDetail();
                final Type type = new TypeToken<SearchRecordAudioBean>() {
                }.getType();
                final SearchRecordAudioBean searchRecordAudioData = mGson.fromJson(result, type);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mActivity, SearchGoodsListActivity.class);
                        intent.putExtra("keyword", searchRecordAudioData.getSearch_word());
                        // The ev terms are joined with "@": ["x", "y", "z"] gives "x@y@z", a
                        // single item gives just that item, and a null or empty list gives "".
                        List<String> ev = searchRecordAudioData.getEv();
                        StringBuilder evs = new StringBuilder();
                        if (ev != null && ev.size() > 0) {
                            if (ev.size() == 1) {
                                evs.append(ev.get(0));
                            } else {
                                for (int i = 0; i < ev.size(); i++) {
                                    if (i == ev.size() - 1) {
                                        evs.append(ev.get(i));
                                    } else {
                                        evs.append(ev.get(i) + "@");
                                    }
                                }
                            }
                        }
                        intent.putExtra("ev", evs.toString());
                        // The recognised sort value is passed on unchanged with the keyword and ev
                        // string.
                        intent.putExtra("sort", searchRecordAudioData.getSort());
                        startActivity(intent);
                    }
                });
            }
        });

    }

    /**
     * 震动
     */
    @Override
    public void vibrator() {
        // Vibrates for 300 ms through the system vibrator service when the record button calls
        // this listener method.
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(300);// 振动300毫秒
    }

}
