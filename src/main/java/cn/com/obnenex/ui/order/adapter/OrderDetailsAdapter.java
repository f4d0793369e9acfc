/*
 * Supplies the pages of a lazy-loading view pager from a fragment list and a parallel title array,
 * both replaceable at run time.
 */
package cn.com.obnenex.ui.order.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.obnenex.view.LazyViewPager.LazyFragmentPagerAdapter;

import java.util.List;

public class OrderDetailsAdapter extends LazyFragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String[] titleArray;

    public OrderDetailsAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleArray) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleArray = titleArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so the fragment list must have at least as many
        // entries for getItem to find every page.
        return titleArray.length;
    }

    public void setFramentData(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        // Each setter calls notifyDataSetChanged so the pager re-reads the count and the pages.
        notifyDataSetChanged();
    }

    public void setTitleData(String[] titleArray) {
        this.titleArray = titleArray;
        notifyDataSetChanged();
    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        return fragmentList.get(position);
    }
}
