/*
 * Pages the login screen's two modes, one fragment each. Pages appear in the order of the list
 * passed in, and the page count follows the list's size.
 */
package cn.com.obnenex.ui.login.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类说明：登录页的分页（快捷登录/密码登录）
 */
public class LoginAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public LoginAdapter(FragmentManager fm, List<Fragment> fragments) {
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
