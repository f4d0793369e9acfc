/*
 * Pages the steps of the change-phone or bind-phone flow, one fragment per step. Pages appear in
 * the order of the list passed in, and the page count is that list's size.
 */
package cn.com.obnenex.ui.login.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类说明：修改手机号/绑定手机号流程的分页（各步骤一页）
 */
public class BusinessAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public BusinessAdapter(FragmentManager fm, List<Fragment> fragments) {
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
