/*
 * Supplies a ViewPager with fragments and tab titles, set through setData and setTabs and null
 * until then. The page count follows the tab list alone, so the fragment list must hold at least
 * as many entries as there are tabs, or getItem fails for the missing positions.
 */
package cn.com.obnenex.ui.me.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AfterServiceAdapter extends FragmentPagerAdapter {
    ArrayList<Fragment> lists;
    ArrayList<String> tabs;

    public AfterServiceAdapter(FragmentManager fm) {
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

    /**
     * 返回标签所在的位置
     */
    public int getTabView(int position) {
        // Returns the position unchanged; for example, 2 gives 2.
        int tabIds = position;
        return tabIds;
    }
}
