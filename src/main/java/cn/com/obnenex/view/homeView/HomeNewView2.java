/*
 * Builds a home-screen section with a five-page ViewPager of fragments, a matching row of custom
 * tabs and a "more" button. initView inflates the layout and creates the page fragments. It hands
 * them to a StrollGoodsViewPagerAdapter, adds one tab per page and wires a listener on each side,
 * so a tab tap moves the pager and a swipe selects the tab. The fragment manager comes from the
 * hosting HomeFragment2 when one is passed in, otherwise from the MainActivity, so that field must
 * be set before initView runs.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.taltetor.utillibrary.util.StatusbarColorUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.main.adapter.StrollGoodsViewPagerAdapter;
import cn.com.obnenex.ui.main.fragment.HomeFragment2;
import cn.com.obnenex.ui.main.fragment.newFiveFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeNewView2 extends RelativeLayout implements View.OnClickListener {
    /**
     * The hosting activity serves as the Context for inflation, as the source of the fragment
     * manager and as the caller of startActivity.
     */
    private final MainActivity mContext;
    private View mMoreLayout;
    private HomeFragment2 mHomeFragment;
    /**
     * 选项卡
     */
    private TabLayout mTabLayout;
    /**
     * ViewPage
     */
    private ViewPager mNewViewPager;
    /**
     * Fragment列表
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private StrollGoodsViewPagerAdapter viewPagerAdapter;

    /**
     * getTabView indexes both arrays by tab position, so each needs at least as many entries as
     * fragmentList. The five entries here pair, in order, with the five fragments added in
     * initView.
     */
    private String[] tabTitle = {"天丝羊毛","醋酸","桑蚕丝","亚麻","汉麻"};
    private String[] tabTexts = {"TENCEL WOOL","ACETIC","SILK","LINEN","HEMP"};

    public HomeNewView2(MainActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public HomeNewView2(MainActivity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public HomeNewView2(MainActivity context, HomeFragment2 fragment) {
        super(context);
        this.mContext = context;
        // This is assigned before initView so that the adapter created there sees the fragment and
        // uses its child fragment manager; the other constructors leave it null.
        this.mHomeFragment = fragment;
        initView(context);
    }

    private void initView(MainActivity context){
        View view = View.inflate(context, R.layout.home_new_view2, this);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mNewViewPager = view.findViewById(R.id.new_viewpager);
        mMoreLayout = findViewById(R.id.more_layout);

        fragmentList.add(new newFiveFragment());
        fragmentList.add(new newOneFragment());
        fragmentList.add(new newTwoFragment());
        fragmentList.add(new newThreeFragment());
        fragmentList.add(new newFourFragment());
        // When a hosting fragment is given, its child fragment manager ties the page fragments to
        // that fragment's lifecycle; otherwise the activity's fragment manager is used.
        viewPagerAdapter = new StrollGoodsViewPagerAdapter(mHomeFragment != null
                ? mHomeFragment.getChildFragmentManager() : context.getSupportFragmentManager(),
                context, fragmentList, null);
        // The offscreen limit of 5 set below keeps up to five pages on each side of the current
        // one, so with five pages every fragment stays created while the user swipes.
        mNewViewPager.setAdapter(viewPagerAdapter);
        /**
         * 设置缓存页面数
         */
        mNewViewPager.setOffscreenPageLimit(5);

        mNewViewPager.setCurrentItem(0);
        /**
         * 添加tab选项卡
         */
        for (int i = 0; i < fragmentList.size(); i++) {
            // Tabs are added in list order, one per fragment, so tab position i and page i refer
            // to the same fragment; the custom view replaces the default tab label.
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(getTabView(context, i));
            mTabLayout.addTab(tab);
        }
        /**
         * 选项卡切换
         */
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 获取选项卡的 Position，设置与其对应的 ViewPage
                mNewViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        /**
         * 滑动viewPager改变选项卡选中
         */
        mNewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // getTabAt(i) finds a tab because one tab was added per page. Selecting it runs
            // onTabSelected, which asks the pager for the page it already shows.
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // 设置选项卡选中的 Position
                mTabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets dark status-bar icons, then reopens MainActivity with the DISPLAY_PAGE
                // extra set to "display_classify".
                StatusbarColorUtils.setStatusBarDarkIcon(mContext,true);
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 获取Tab的视图
     */
    private View getTabView(Context context, int position) {
        // The view is inflated with a null parent because setCustomView attaches it to the tab.
        // position must be below the length of both text arrays.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
        TextView tab_icon = view.findViewById(R.id.tab_icon);
        TextView tab_text = view.findViewById(R.id.tab_text);
        tab_icon.setText(tabTitle[position]);
        tab_text.setText(tabTexts[position]);

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Starts classActivity from the hosting activity and copies the bundle's extras only when a
     * bundle is given, so callers may pass null.
     */
    protected void launchActivity(Class<?> classActivity, Bundle bundle) {
        Intent intent = new Intent(mContext, classActivity);
        if (bundle != null){
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
