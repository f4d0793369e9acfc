/*
 * Shows the home page's talk section. setData loads the background and title images with Glide and
 * lists the entries in a ListView through FashionLookAdapter. Tapping an entry opens
 * FashionDetailActivity with that entry's link, and the view-more text opens FashionActivity.
 * initView, which every constructor runs, looks up the views that setData later relies on.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.FashionActivity;
import cn.com.obnenex.ui.main.activity.FashionDetailActivity;
import cn.com.obnenex.ui.main.adapter.FashionLookAdapter;

import java.util.List;

/**
 * @description  首页美谈模块
 */
public class HomeBeautifulTalkView extends RelativeLayout implements View.OnClickListener {

    private ImageView mFashionLookBackground;
    private ImageView mFashionLookTitleImg;
    private ListView mFashionLook;
    private TextView mViewMore;
    /**
     * The last list passed to setData; the adapter is given this same list.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BeautifulTalkListBean> mBeautifulTalkList;

    private final Context mContext;

    public HomeBeautifulTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView(context);
    }

    public HomeBeautifulTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView(context);
    }

    public HomeBeautifulTalkView(Context context) {
        super(context);

        mContext = context;
        initView(context);
    }

    private void initView(Context context){
        // 加载布局资源
        View view = View.inflate(context, R.layout.home_beautiful_talk_view, this);

        // 初始化控件
        mFashionLookBackground = (ImageView) view.findViewById(R.id.fashion_look_background);
        mFashionLookTitleImg = (ImageView) view.findViewById(R.id.fashion_look_title_img);
        mFashionLook = view.findViewById(R.id.fashion_look);
        mViewMore = view.findViewById(R.id.view_more);
    }

    /**
     * Each call builds a fresh adapter and reattaches both listeners, so calling it again replaces
     * the previous list rather than appending to it.
     */
    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BeautifulTalkListBean> beautifulTalkList, String backGroup, String title) {
        this.mBeautifulTalkList = beautifulTalkList;

        GlideImageManager.loadImage(mContext, backGroup, mFashionLookBackground);
        GlideImageManager.loadImage(mContext, title, mFashionLookTitleImg);

        // adapter
        FashionLookAdapter fashionLookAdapter = new FashionLookAdapter();
        fashionLookAdapter.setData(mContext, mBeautifulTalkList);
        mFashionLook.setAdapter(fashionLookAdapter);

        // item
        mFashionLook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the list passed to this call, which is the list the
                // adapter shows. For example, tapping the third row sends the third entry's link.
                String link = beautifulTalkList.get(position).getLink();
                Intent intent = new Intent(mContext, FashionDetailActivity.class);
                intent.putExtra("link",link);
                mContext.startActivity(intent);
            }
        });

        mViewMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // view_more is the only id handled; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.view_more://查看更多
                launchActivity(FashionActivity.class);
                break;
        }
    }

    /**
     * Starts the given activity from the stored context with no extras.
     */
    protected void launchActivity(Class activity)
    {
        Intent intent = new Intent(mContext, activity);
        mContext.startActivity(intent);
    }

}
