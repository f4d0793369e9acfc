/*
 * Lets the user pick one of two feedback types, trouble (0) or suggestion (1), and sends the
 * choice back through EventBus rather than through an activity result. The type passed in the
 * "type" extra is shown as the checked item when the screen opens. Tapping an item updates the
 * shared static type, swaps the two check images, posts a FeedbackTypeEvent with the type and the
 * item's label, and then closes the screen. The back button closes it without posting anything.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.event.FeedbackTypeEvent;

import de.greenrobot.event.EventBus;

/**
 * 功能：反馈类型
 */
public class FeedbackTypeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Public and static, so the value outlives this screen and is shared across all instances; -1
     * means no type is chosen, and getData overwrites it with the incoming extra each time the
     * screen opens.
     */
    public static int type = -1;            // 反馈类型

    private static final int QUESTION = 0;  // 问题
    private static final int SUGGEST = 1;   // 建议

    private RelativeLayout mPopMenu;        // 菜单
    private RelativeLayout mExit;           // 返回
    private RelativeLayout mTroubleItemLayout;  // 故障
    private RelativeLayout mSuggestItemLayout;  // 建议
    private TextView mTroubleItemText;
    private ImageView mTroubleItemCheck;
    private TextView mSuggestItemText;
    private ImageView mSuggestItemCheck;
    private TextView mTitle;


    @Override
    protected boolean mIfShowStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_type_layout;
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
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mExit = (RelativeLayout) findViewById(R.id.back_task);
        mTroubleItemLayout = (RelativeLayout) findViewById(R.id.trouble_item_layout);
        mSuggestItemLayout = (RelativeLayout) findViewById(R.id.suggest_item_layout);
        mTroubleItemText = (TextView) findViewById(R.id.trouble_item_text);
        mTroubleItemCheck = (ImageView) findViewById(R.id.trouble_item_check);
        mSuggestItemText = (TextView) findViewById(R.id.suggest_item_text);
        mSuggestItemCheck = (ImageView) findViewById(R.id.suggest_item_check);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
    }

    @Override
    protected void getData() {
        mTitle.setText("反馈类型");
        mPopMenu.setVisibility(View.GONE);
        Intent intent = getIntent();
        // When the caller sends no "type" extra, this stores -1, and selectedType matches no case,
        // so both check images keep their layout defaults.
        type = intent.getIntExtra("type", -1);
        selectedType(type);
    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

    @Override
    protected void setListener() {
        mTroubleItemLayout.setOnClickListener(this);
        mSuggestItemLayout.setOnClickListener(this);
        mExit.setOnClickListener(this);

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
    protected void keyDown() {

    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.trouble_item_layout:
                // The static field is set before the event is built, so the event and
                // FeedbackTypeEvent.type carry the same value.
                type = QUESTION;
                selectedType(QUESTION);
                FeedbackTypeEvent mTroublePost = new FeedbackTypeEvent();
                mTroublePost.setType(type);
                // The posted title is the visible label text with surrounding whitespace removed,
                // so the receiver shows the same wording the user tapped.
                mTroublePost.setTitle(mTroubleItemText.getText().toString().trim());
                EventBus.getDefault().post(mTroublePost);
                // Finishing right after posting means a subscriber must already be registered
                // elsewhere to receive the choice.
                finishActivity();
                break;

            case R.id.suggest_item_layout:
                type = SUGGEST;
                selectedType(SUGGEST);
                FeedbackTypeEvent mSuggestPost = new FeedbackTypeEvent();
                // Same steps as the trouble branch, except the title is set before the type; the
                // order has no effect on the posted event.
                mSuggestPost.setTitle(mSuggestItemText.getText().toString().trim());
                mSuggestPost.setType(type);
                EventBus.getDefault().post(mSuggestPost);
                finishActivity();
                break;

            case R.id.back_task:
                finishActivity();
                break;
        }
    }


    // 选择类型
    private void selectedType(int type) {
        // The two branches mark exactly one item as checked and the other as unchecked; any value
        // other than 0 or 1 leaves both images as they were.
        switch (type) {
            case QUESTION:
                mTroubleItemCheck.setImageResource(R.mipmap.has_marquee);
                mSuggestItemCheck.setImageResource(R.mipmap.unchecked);
                break;

            case SUGGEST:
                mTroubleItemCheck.setImageResource(R.mipmap.unchecked);
                mSuggestItemCheck.setImageResource(R.mipmap.has_marquee);
                break;
        }
    }


}
