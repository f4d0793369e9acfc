/*
 * Supplies a ViewPager with page fragments and tab titles, kept in two lists that are set
 * separately. The page count comes from the titles alone, so setTabs and setData need lists of
 * equal length. Both must be set before the pager asks for pages; until then getCount is 0, and
 * getItem and getPageTitle return null.
 */
package cn.com.obnenex.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PurchaseOrderTabAdapter extends FragmentPagerAdapter {

    ArrayList<String> tabs;
    ArrayList<Fragment> lists;

    public PurchaseOrderTabAdapter(FragmentManager fm) {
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
        return lists == null ? null : lists.get(position);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs == null ? null : tabs.get(position);
    }

    public int getTabView(int position) {
        return position;
    }
}
