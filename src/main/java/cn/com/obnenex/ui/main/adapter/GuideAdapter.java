/*
 * Pages the guide screens, one fragment each. Pages appear in the order of the list passed in, and
 * the page count is that list's size.
 */
package cn.com.obnenex.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类说明：引导页的分页
 */
public class GuideAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public GuideAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
