/*
 * Serves a list of fragments with titles to a lazy-loading view pager for the points shop. The
 * page count comes from the title array, so the fragment list must hold at least as many entries.
 * Both can be replaced later, and each setter calls notifyDataSetChanged.
 */
package cn.com.obnenex.ui.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.obnenex.view.LazyViewPager.LazyFragmentPagerAdapter;

import java.util.List;

public class IntegralShopFragmentAdapter extends LazyFragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] titleArray;

    public IntegralShopFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] title) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleArray = title;
    }


    //重写方法:

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }

    @Override
    public int getCount() {
        return titleArray.length;
    }

    /**
     * Returns the stored fragment instead of creating one, so a position maps to whatever instance
     * fragmentList holds at that index.
     */
    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        return fragmentList.get(position);
    }

    //补充方法:
    public void setFramentData(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        notifyDataSetChanged();
    }

    public void setTitleData(String[] mTitles) {
        this.titleArray = mTitles;
        notifyDataSetChanged();
    }


}
