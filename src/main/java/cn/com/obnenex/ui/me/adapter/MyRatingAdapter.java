/*
 * Pages the review tabs. setTabs supplies the titles and setData the fragments, and the page count
 * follows the titles, so both lists need the same order and length before the pager asks for
 * pages. Without titles there are no pages, and the fragment list is never read.
 */
package cn.com.obnenex.ui.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 类说明：我的评价（未评价/已评价）的分页
 * One page per tab title; lists holds the fragment of each tab in the same order.
 */
public class MyRatingAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> lists;
    ArrayList<String> tabs;

    public MyRatingAdapter(FragmentManager fm) {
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
        return lists.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, not the fragments; a shorter fragment list would fail
        // in getItem.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }
}
