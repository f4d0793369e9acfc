/*
 * Shows one feedback thread as a chat screen and lets the user reply with text or a picked image.
 * Once the views are bound, getData reads the feedback id from the launching intent and calls
 * feedbackRecord, which loads the original feedback and its reply history from the server.
 * processingData then builds the shared message list and its adapter, and the text and image send
 * paths later append to it. The image path has three steps: pick from the gallery, resolve the URI
 * to a file path, then upload. The returned URL is then posted as a reply in its own request. A
 * TextWatcher and the more panel toggle which input controls are visible.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.taltetor.utillibrary.util.TimeUtil;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.FeedbackDetailBean;
import cn.com.obnenex.bean.Responses.FeedbackReturnBean;
import cn.com.obnenex.bean.Responses.UploadImageBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.APIFeedBackModelmpl;
import cn.com.obnenex.data.remove.IAPIFeedBackModel;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.manager.http.MapUtils;
import cn.com.obnenex.ui.me.adapter.FeedBackImgAdapter;
import cn.com.obnenex.ui.me.adapter.MessageAdapter;
import cn.com.obnenex.view.DsdMessage;
import cn.com.obnenex.view.HorizontalListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮助与反馈界面
 */
public class HelpAndFeedBackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds this same activity, set in initView, so that the anonymous callbacks can pass it as a
     * Context and as the request owner.
     */
    private HelpAndFeedBackActivity mActivity;

    private TextView mContent,// 客户反馈信息的内容
            mTime,// 上次反馈的时间
            mTitle;// 标题
    private ListView mListView;// 主体消息聊天功能
    private RelativeLayout mExit,// 退出、返回按钮
            mPopMenu,// 右上角的menu
            mEdittextLayout;// 更多下面编辑的整体布局
    private HorizontalListView mImages;// 图片显示
    private FeedBackImgAdapter mImgAdapter;//图片适配器

    /**
     * Created in getData. Every network call here goes through it, so getData must run before any
     * send or load.
     */
    private IAPIFeedBackModel mFeedBackService;//帮助与反馈

    //发送消息
    private Button mButtonMore,          //more按钮
            mButtonSend,            // 发送按钮
            mButtonSetModeKeyboard; // 键盘输入方式部分
    private EditText mEditTextContent;// 本地输入的内容
    private LinearLayout mMoreLayout,// 更多下面的整体布局
            mViewChoto,  // 图片发送的地址
            mViewCamera; //拍照发送的地址

    /**
     * Used both to start the gallery picker and to match its result in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCAL = 2;// 相册中获取图片

    /**
     * Read from the intent extra "feedbackId" and set to -1 when the extra is absent. Every
     * request sends it as a decimal string.
     */
    private int mFeedbackId ;//反馈的Id

    /**
     * 信息处理
     **/
    // 聊天适配器
    private MessageAdapter mMessageAdapter;
    /**
     * Filled only by processingData. Later sends append through mMessageAdapter.msgList rather
     * than through this field.
     */
    private final List<DsdMessage> msgList = new ArrayList<>(); // 消息对象数组
    /**msg_type**/
    //服务器客服端
    private static final int CLIENT = 1;//客户端 1
    /**
     * The who and type constants match the raw values in each returnList entry. The numbers passed
     * to the DsdMessage factories are a separate code, from 0 to 3.
     */
    private static final int MANAGER = 0;//服务器 0
    /**
     * msgType
     **/
    //接收消息类型
    private static final int IMAGE = 1;//图片消息 1
    private static final int TEXT = 0;//文本消息 0

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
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
    protected boolean subscribeEvent() {
        return false;
    }
    @Override
    protected void OnActivityPause() {

    }

    @Override
    protected void OnActivityResume() {

    }

    @Override
    protected void OnActivityDestroy() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.help_and_feed_back_layout;
    }


    @Override
    protected void initView() {
        mActivity = this;
        // Binds every view that getData, setListener and the callbacks use. initView must
        // therefore run before them, or those fields stay null.
        mContent = (TextView) findViewById(R.id.content);//客服反馈信息内容
        mTime = (TextView) findViewById(R.id.time);//上次反馈时间
        mExit = (RelativeLayout) findViewById(R.id.back_task);//返回
        mTitle = (TextView) findViewById(R.id.title);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mImages = (HorizontalListView) findViewById(R.id.images);
        //发送消息部分
        mEdittextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);//输入内容
        // Focus starts in the input box so the user can type a reply at once.
        mEditTextContent.requestFocus();
        mMoreLayout = (LinearLayout) findViewById(R.id.ll_more_container);//更多
        mButtonSetModeKeyboard = (Button) findViewById(R.id.btn_set_mode_keyboard);
        mButtonSend = (Button) findViewById(R.id.btn_send);// 发送
        mButtonMore = (Button) findViewById(R.id.btn_more);// 更多
        mListView = (ListView) findViewById(R.id.message_feedback_list);
        mViewChoto = (LinearLayout) findViewById(R.id.view_photo);//图片发送的地址
        mViewCamera = (LinearLayout) findViewById(R.id.view_camera);//拍照发送的地址

    }

    /**
     * Runs after initView because it writes to mTitle and mPopMenu. It starts the single detail
     * request that fills the screen.
     */
    @Override
    protected void getData() {

        mFeedBackService = new APIFeedBackModelmpl();
        mTitle.setText("帮助与反馈");
        // The top-right menu is hidden on this screen.
        mPopMenu.setVisibility(View.GONE);
        mFeedbackId = getIntent().getIntExtra("feedbackId", -1);
        // The image adapter is created here but only attached to mImages when the detail response
        // has at least one image.
        mImgAdapter = new FeedBackImgAdapter(this);
        feedbackRecord();
    }

    /**
     * 反馈的详情(第一次进入数据的展示)
     **/
    private void feedbackRecord() {
        // Starts from the login identification map and adds the feedback id. Each request in this
        // class builds its parameters the same way.
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("feedbackId", String.valueOf(mFeedbackId));
        mFeedBackService.feedbackDetail(mActivity, parameters, new TypeToken<FeedbackDetailBean>() {
        }, new HttpCallBack<FeedbackDetailBean>() {
            @Override
            public void businessSuccess(FeedbackDetailBean result) {
                // The result is unpacked through getResponse().getResult() on each access. A
                // response that lacks either level fails here before any view is updated.
                List<FeedbackDetailBean.ResponseBean.ResultBean.ReturnListBean> returnList =
                        result.getResponse().getResult().getReturnList();
                String content = result.getResponse().getResult().getContent();
                // The modify date is turned into a string and formatted as a full date and time
                // for the "last feedback" label.
                String time = TimeUtil.timestamp2Date(String.valueOf(result.getResponse().getResult().getModifyDate()), "yyyy-MM-dd HH:mm:ss");
                List<String> images = result.getResponse().getResult().getImages();
                mContent.setText(content);
                mTime.setText(time);
                //返回照片结果
                if (images != null) {
                    if (images.size() != 0) {
                        mImgAdapter.setData(images);
                        mImages.setAdapter(mImgAdapter);
                    } else {
                        mImages.setVisibility(View.GONE);//图片为空则不显示
                    }
                } else {
                    mImages.setVisibility(View.GONE);
                }
                // The reply history is rendered only after the header fields are set. Both happen
                // inside the same success callback.
                processingData(returnList);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
               // When the detail cannot be loaded, the screen shows the server message and closes,
               // since there is nothing to show.
               ToastUtils.show(mActivity,errorBean.getMsg());
                finishActivity();
            }
        });
    }

    /**
     * 数据处理
     *
     * @param returnList
     */
    private void processingData(List<FeedbackDetailBean.ResponseBean.ResultBean.ReturnListBean> returnList) {
        // Maps each entry's who and type to a DsdMessage. For example, who=0 (MANAGER) and type=1
        // (IMAGE) gives createImageMessage(2, image), while who=1 (CLIENT) and type=0 (TEXT) gives
        // createTxtMessage(0, content).
        for (int i = 0; i < returnList.size(); i++) {
            DsdMessage dsdMessage = null;
            int who = returnList.get(i).getWho();
            int type = returnList.get(i).getType();
            String content = returnList.get(i).getContent();
            String image = returnList.get(i).getImage();
            if (who == MANAGER) {
                if (type == TEXT) {
                    dsdMessage = DsdMessage.createTxtMessage(1, content);
                } else if (type == IMAGE) {
                    dsdMessage = DsdMessage.createImageMessage(2, image);
                }
            } else if (who == CLIENT) {
                if (type == TEXT) {
                    dsdMessage = DsdMessage.createTxtMessage(0, content);
                } else if (type == IMAGE) {
                    dsdMessage = DsdMessage.createImageMessage(3, image);
                }
            }
            msgList.add(dsdMessage);
        }
        // The adapter is created here, once, over msgList. The send callbacks later use
        // mMessageAdapter, so they depend on this load having succeeded first.
        mMessageAdapter = new MessageAdapter(mActivity, msgList);
        mListView.setAdapter(mMessageAdapter);
        // Scrolls to the newest message. With 5 messages, getCount() - 1 selects index 4.
        mListView.setSelection(mListView.getCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick with non-null data is handled. A cancelled pick or
        // another request code leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    // The more panel is closed before the upload starts, so the chat list is
                    // visible again.
                    mMoreLayout.setVisibility(View.GONE);
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendImageByUri(selectedImage);
                    }
                }
            }
        }
    }

    /**
     * 切换到键盘输入模式
     *
     * @param v
     */
    public void setModeKeyboard(View v) {
        // Shows the text input, closes the more panel and hides the view that was tapped.
        mEdittextLayout.setVisibility(View.VISIBLE);
        mMoreLayout.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        mEditTextContent.requestFocus();
        // Matches the TextWatcher rule: empty text shows the more button, and any text shows the
        // send button.
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            mButtonMore.setVisibility(View.VISIBLE);
            mButtonSend.setVisibility(View.GONE);
        } else {
            mButtonMore.setVisibility(View.GONE);
            mButtonSend.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 更多
     *
     * @param view
     */
    public void more(View view) {
        // Toggles the more panel. The keyboard is hidden only when the panel opens, so the two do
        // not overlap.
        if (mMoreLayout.getVisibility() == View.GONE) {
            hideKeyboard();
            mMoreLayout.setVisibility(View.VISIBLE);
        } else {
            mMoreLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 点击发送按钮
     */
    public void onClickSendText(View view) {
        // The send button is only visible when the text is not empty, because of the TextWatcher.
        // This method itself does not check the content.
        final String content = mEditTextContent.getText().toString();
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("feedbackId", String.valueOf(mFeedbackId));
        // Type 0 marks a text reply, and the typed text goes in "content".
        parameters.put("type", String.valueOf(0));
        parameters.put("content", content);
        mFeedBackService.feedbackReturn(mActivity, parameters, new TypeToken<FeedbackReturnBean>() {
        }, new HttpCallBack<FeedbackReturnBean>() {
            @Override
            public void businessSuccess(FeedbackReturnBean result) {
                     // The bubble uses the content echoed back by the server, not the local text,
                     // with code 0 for the client's own text.
                     DsdMessage dsdMessage =  DsdMessage.createTxtMessage(0, result.getResponse().getResult().getContent());
                    mMessageAdapter.msgList.add(dsdMessage);
                    // Clearing the box fires the TextWatcher, which swaps the send button back to
                    // the more button.
                    mEditTextContent.setText("");
                    mMessageAdapter.notifyDataSetChanged();
                    // The list was changed through the adapter's list, so notifyDataSetChanged
                    // runs before the scroll to the new last row.
                    mListView.setSelection(mListView.getCount() - 1);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity, errorBean.getMsg());
            }
        });
    }

    /**
     * 选择本地的照片
     */
    public void selectImageFromLocal() {
        // Opens the system picker on external images. The chosen URI comes back in
        // onActivityResult under REQUEST_CODE_LOCAL.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 发送本地照片
     *
     * @param selectedImage
     */
    private void sendImageByUri(Uri selectedImage) {
        String picturePath;
        // A content URI is resolved through the resolver's DATA column. A null cursor falls
        // through to treating the URI path as a plain file path.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null,
                null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // The path stays null if the cursor has no rows or no DATA column. Both cases end
                // in the "image not found" toast.
                picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            } finally {
                // The cursor is closed in finally, before the path is checked or the upload
                // starts, so an exception while reading cannot leave it open.
                cursor.close();
            }
            // The literal string "null" is rejected as well as a real null.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImage(picturePath);
        } else {
            // Used when the resolver returns no cursor. The file must exist on disk, or the same
            // centered toast is shown.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            picturePath = file.getAbsolutePath();
            sendImage(picturePath);
        }

    }

    /**
     * 发送图片
     */
    private void sendImage(String picturePath) {
        new Gson();
        final String filePath = picturePath;

        // Sends the upload with fileType "image", and the same path goes both into "file" and as
        // the separate filePath argument.
        MapUtils builder = new MapUtils();
        builder.putParameter("fileType","image");
        builder.putParameter("file",picturePath);

        mFeedBackService.uploadImage(mActivity, filePath, builder.getParameters(), new TypeToken<UploadImageBean>(){}, new HttpCallBack<UploadImageBean>() {

            @Override
            public void businessSuccess(UploadImageBean result) {
                // An upload only yields a URL. The reply is recorded by a second request in
                // successSendImage, so an upload that succeeds while that request fails adds no
                // bubble.
                final String imageURL = result.getResponse().getUrl();
                successSendImage(imageURL);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtil.show(errorBean.getMsg());;
                // Only this error path dismisses a progress dialog.
                dismissProgressDialog();
            }
        });

    }
    /**
     * Records an uploaded image as a reply of type 1 that carries the URL under "image".
     */
    void successSendImage(String imageURL){
        Map<String, String> parameters = new LoginIdentification().getLoginThreeElements();
        parameters.put("feedbackId",String.valueOf(mFeedbackId));
        parameters.put("type",String.valueOf(1));
        parameters.put("image",imageURL);
        mFeedBackService.feedbackReturn(mActivity, parameters, new TypeToken<FeedbackReturnBean>() {
        }, new HttpCallBack<FeedbackReturnBean>() {
            @Override
            public void businessSuccess(FeedbackReturnBean result) {
                // Code 3 is the client-image bubble, the same code processingData uses for history
                // images sent by the client.
                DsdMessage dsdMessage = DsdMessage.createImageMessage(3,result.getResponse().getResult().getImage());
                mMessageAdapter.msgList.add(dsdMessage);
                // The adapter is set on the list again before it is notified, and the list then
                // scrolls to the new last row.
                mListView.setAdapter(mMessageAdapter);
                mMessageAdapter.notifyDataSetChanged();
                mListView.setSelection(mListView.getCount() -1);
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(mActivity,errorBean.getMsg());
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Skips the call when the window's soft input mode is already set to hidden or when no
        // view has focus. getCurrentFocus() could otherwise return null when the token is read.
        if (lp.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //回掉
    @Override
    protected void setListener() {
        // Back, photo and camera clicks all go to this activity's onClick.
        mExit.setOnClickListener(this);
        mViewChoto.setOnClickListener(this);
        mViewCamera.setOnClickListener(this);
        mEditTextContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the input box closes the more panel so the keyboard and the panel are
                // not open together.
                mMoreLayout.setVisibility(View.GONE);
            }
        });
        mEditTextContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This keeps exactly one of more and send visible, based on whether the input has
                // any text.
                if (!TextUtils.isEmpty(s)) {
                    mButtonMore.setVisibility(View.GONE);
                    mButtonSend.setVisibility(View.VISIBLE);
                } else {
                    mButtonMore.setVisibility(View.VISIBLE);
                    mButtonSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected void setNetworkChanged(int netState) {

    }

    @Override
    public boolean isActivitySlideBack() {
        // A slide-back gesture closes the screen and reports that it was handled.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first for every registered click. Views without a case below do
        // nothing more.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.back_task: //返回按钮
                finishActivity();
                break;
            case R.id.view_photo://本地图片
                selectImageFromLocal();
                break;
        }
    }


}
