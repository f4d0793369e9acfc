/*
 * Shows one category's name as a header above a list of its child items, both passed in by the
 * screen that starts it. getData reads the "name" string extra and the "childrenBean" parcelable
 * list extra from the intent. It hands the list to a FeedbackCategoryThreeChildAdapter and sets
 * that adapter on the list view. No network request is made; the screen only displays what it was
 * given.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.me.adapter.FeedbackCategoryThreeChildAdapter;

import java.util.ArrayList;

public class FeedbackCategoryThreeChildActivity extends BaseActivity implements View.OnClickListener {
    private FeedbackCategoryThreeChildActivity mActivity;
    private TextView mItemHeader;
    private ListView mItemList;
    private TextView mTitle;
    private RelativeLayout mExit;
    private RelativeLayout mPopMenu;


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

    /**
     * Finishes the screen itself as well as returning true.
     */
    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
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
        return R.layout.feedback_category_three_child_layout;
    }

    @Override
    protected void initView() {
        mActivity = this;
        mItemHeader = (TextView) findViewById(R.id.feed_back_category_three_item_header_text);
        mItemList = (ListView) findViewById(R.id.feed_back_category_three_item_list);
        mTitle = (TextView) findViewById(R.id.title);
        mExit = (RelativeLayout) findViewById(R.id.back_task);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
    }

    /**
     * The extra keys "name" and "childrenBean" must match those used by the starting screen. The
     * list is a raw ArrayList, so its element type is whatever the sender put in and is not
     * checked here.
     */
    @Override
    protected void getData() {
        mTitle.setText("问题分类");
        mPopMenu.setVisibility(View.GONE);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        ArrayList childrenBeans = intent.getParcelableArrayListExtra("childrenBean");
        mItemHeader.setText(name);

        FeedbackCategoryThreeChildAdapter adapter = new FeedbackCategoryThreeChildAdapter(mActivity);
        adapter.setData(childrenBeans);
        mItemList.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        mExit.setOnClickListener(this);
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_task:
                finishActivity();
                break;
        }
    }
}
