/*
 * Switches a RelativeLayout between its inflated children and a status panel built in code.
 * onFinishInflate records the children that exist at that moment and only then builds the panel,
 * so the panel is never counted as content. The show methods toggle the visibility of the recorded
 * children and of the panel. showEmpty, showError and showNoNetwork all call showStatus, which
 * reuses the single panel and only swaps its ids, its text and its image. Every click goes through
 * one relay, which forwards it to the listener given to setOnRetryClickListener.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.obnenex.R;

/**
 * 类说明：多状态布局。布局文件里写在它里面的子控件是“内容”；另有一个状态页（代码生成），
 * 用来显示空数据、加载失败、无网络三种状态。showContent 显示内容、隐藏状态页，
 * showEmpty / showError / showNoNetwork 隐藏内容、按状态填好状态页后显示。
 * <p>
 * 状态页：图片（R.id.empty_no_data）、默认隐藏的未登录图片（R.id.no_login）、提示文字、按钮。
 * 页面按 id 查找这些控件并在切换状态后修改它们，所以状态页的 id 随状态变化：
 * 空数据——整页 R.id.empty_retry_view，按钮 R.id.empty_no_data_btn；
 * 加载失败——整页 R.id.error_retry_view，按钮 R.id.error_no_data_btn；
 * 无网络——整页 R.id.no_network_retry_view，按钮 R.id.no_network_no_data_btn。
 * 每次切换状态时图片、文字恢复为该状态的默认值，未登录图片隐藏。
 * 点击整页、图片或按钮都会回调 setOnRetryClickListener 设置的监听，参数是被点的那个控件，
 * 页面可按 id 区分。
 */
public class MultipleStatusView extends RelativeLayout {

    /**
     * 布局加载完成时已有的子控件，即内容部分。
     */
    private final List<View> mContentViews = new ArrayList<>();
    /**
     * The panel and its parts are created once and reused for every state; mNoLoginImage is only
     * hidden here and gets no click relay.
     */
    private LinearLayout mStatusView;
    private ImageView mStatusImage;
    private ImageView mNoLoginImage;
    private TextView mStatusText;
    private TextView mStatusButton;
    private OnClickListener mOnRetryClickListener;

    /**
     * Forwarding through this relay lets the retry listener be set or replaced after the panel is
     * built; when no listener is set, clicks are ignored.
     */
    private final OnClickListener mRetryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onClick(v);
            }
        }
    };

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run before createStatusView adds the panel; otherwise showStatus would hide
        // the panel along with the content.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        createStatusView();
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        for (View view : mContentViews) {
            view.setVisibility(VISIBLE);
        }
        // The panel is null only when onFinishInflate has not run, for example when the view was
        // created in code.
        if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }
    }

    public void showEmpty() {
        showStatus(R.id.empty_retry_view, R.id.empty_no_data_btn, "暂无数据");
    }

    public void showError() {
        showStatus(R.id.error_retry_view, R.id.error_no_data_btn, "加载失败，请稍后重试");
    }

    public void showNoNetwork() {
        showStatus(R.id.no_network_retry_view, R.id.no_network_no_data_btn, "网络连接失败，请检查网络设置");
    }

    private void showStatus(int pageId, int buttonId, String message) {
        // Builds the panel on demand when the view was never inflated from XML; in that case no
        // content views were recorded, so only the panel changes.
        if (mStatusView == null) {
            createStatusView();
        }
        for (View view : mContentViews) {
            view.setVisibility(GONE);
        }
        // Reassigning the ids lets pages look up the panel and its button by the current state's
        // ids; for example, after showError the button is found as R.id.error_no_data_btn, and the
        // previous state's ids no longer match.
        mStatusView.setId(pageId);
        mStatusButton.setId(buttonId);
        // The image and the no-login image are reset every time, so changes a page made for an
        // earlier state do not carry over.
        mStatusImage.setImageResource(R.mipmap.no_data);
        mStatusImage.setVisibility(VISIBLE);
        mNoLoginImage.setVisibility(GONE);
        mStatusText.setText(message);
        mStatusView.setVisibility(VISIBLE);
    }

    /**
     * 生成状态页（初始为空数据状态的 id，隐藏）。布局加载完成时就生成，页面初始化时即可查到其中的控件。
     */
    private void createStatusView() {
        Context context = getContext();
        // Sizes below are given in dp, multiplied by density and truncated; for example, at
        // density 2.75 the 12dp text padding becomes 33px.
        float density = getResources().getDisplayMetrics().density;
        mStatusView = new LinearLayout(context);
        // The panel starts with the empty-state ids, so findViewById finds them right after
        // inflation, before any show call.
        mStatusView.setId(R.id.empty_retry_view);
        mStatusView.setOrientation(LinearLayout.VERTICAL);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setOnClickListener(mRetryClick);

        mStatusImage = new ImageView(context);
        mStatusImage.setId(R.id.empty_no_data);
        mStatusImage.setImageResource(R.mipmap.no_data);
        mStatusImage.setOnClickListener(mRetryClick);
        mStatusView.addView(mStatusImage);

        mNoLoginImage = new ImageView(context);
        mNoLoginImage.setId(R.id.no_login);
        mNoLoginImage.setVisibility(GONE);
        mStatusView.addView(mNoLoginImage);

        mStatusText = new TextView(context);
        mStatusText.setTextColor(Color.GRAY);
        mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatusText.setPadding(0, (int) (12 * density), 0, 0);
        mStatusText.setGravity(Gravity.CENTER_HORIZONTAL);
        mStatusView.addView(mStatusText);

        mStatusButton = new TextView(context);
        mStatusButton.setId(R.id.empty_no_data_btn);
        mStatusButton.setText("重新加载");
        mStatusButton.setTextColor(Color.DKGRAY);
        mStatusButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = (int) (20 * density);
        int vertical = (int) (6 * density);
        mStatusButton.setPadding(horizontal, vertical, horizontal, vertical);
        mStatusButton.setBackgroundResource(android.R.drawable.btn_default);
        mStatusButton.setOnClickListener(mRetryClick);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = (int) (16 * density);
        mStatusView.addView(mStatusButton, buttonParams);

        // The panel stays hidden until a show method runs, so the content is visible at first.
        mStatusView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The panel fills the whole layout, and because it is added last it is drawn above the
        // content children.
        params.addRule(CENTER_IN_PARENT);
        addView(mStatusView, params);
    }
}
