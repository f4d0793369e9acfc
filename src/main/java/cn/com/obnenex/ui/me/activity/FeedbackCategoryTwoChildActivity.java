/*
 * Shows the subcategories of one feedback category: it reads the category label and a parcelable
 * list from the launching Intent, sets the label as the list header and hands the list to
 * FeedbackCategoryTwoChildAdapter. Views are looked up in initView, and getData then fills them,
 * so getData depends on initView having run first. The top menu is hidden, and both the back
 * button and a slide-back gesture close the screen.
 */
package cn.com.obnenex.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.me.adapter.FeedbackCategoryTwoChildAdapter;

import java.util.ArrayList;

/**
 * 功能：反馈问题二级分类
 */
public class FeedbackCategoryTwoChildActivity extends BaseActivity implements View.OnClickListener{

    private FeedbackCategoryTwoChildActivity mActivity;
    private RelativeLayout mPopMenu;

    private RelativeLayout mExit;
    private TextView mTitle;

    private TextView mItemHeader;
    private ListView mItemList;


    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_category_two_child_layout;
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
        // Kept so the adapter gets an explicit activity context when it is built in getData.
        mActivity = FeedbackCategoryTwoChildActivity.this;


        mItemHeader = (TextView) findViewById(R.id.feed_back_category_two_item_header_text);
        mItemList = (ListView) findViewById(R.id.feed_back_category_two_item_list);
        mTitle = (TextView) findViewById(R.id.title);
        mExit = (RelativeLayout) findViewById(R.id.back_task);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);

    }

    @Override
    protected void getData() {
        mTitle.setText("问题分类");
        mPopMenu.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The "name" extra is used only as the header text above the list, not as an id; if the
        // extra is missing, getStringExtra returns null.
        String fid = intent.getStringExtra("name");

        // The list is read with a raw type and passed unchanged to the adapter, so its element
        // type is set by whoever started this activity under the "childrenBean" key.
        ArrayList mSonList = intent.getParcelableArrayListExtra("childrenBean");

        mItemHeader.setText(fid);

        FeedbackCategoryTwoChildAdapter adapter = new FeedbackCategoryTwoChildAdapter(mActivity);
        adapter.setData(mSonList);
        mItemList.setAdapter(adapter);
    }

    @Override
    protected void setNetworkChanged(int networkState) {

    }

    @Override
    protected void setListener() {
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
        // Slide-back closes the screen here and returns true.
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_task:
                finishActivity();
                break;
        }
    }


}
