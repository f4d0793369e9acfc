/*
 * Pages coupon fragments in a ViewPager with tab titles: setData supplies the fragments and
 * setTabs the titles. The page count comes only from the titles, so both lists must match by
 * index; before setTabs there are no pages.
 */
package cn.com.obnenex.ui.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SelectCouponAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> lists;
    ArrayList<String> tabs;

    public SelectCouponAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<Fragment> lists) {
        this.lists = lists;
    }

    public void setTabs(ArrayList<String> tabs) {
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (lists == null) {
            return null;
        }
        return lists.get(position);
    }

    @Override
    public int getCount() {
        if (tabs == null) {
            return 0;
        }
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (tabs == null) {
            return null;
        }
        return tabs.get(position);
    }

    /**
     * Returns its argument unchanged.
     */
    public int getTabView(int position) {
        return position;
    }
}
