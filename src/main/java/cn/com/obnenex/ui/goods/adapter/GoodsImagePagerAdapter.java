/*
 * Feeds a view pager from a list of fragments that callers fill through addFragment before or
 * while the pager reads getCount and getItem. The state-saving base class may destroy pages that
 * scroll away and ask getItem for them again.
 */
package cn.com.obnenex.ui.goods.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.obnenex.ui.goods.fragment.GoodsImagePagerFragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsImagePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<Fragment>();

    GoodsImagePagerFragment currentFragment;

    public GoodsImagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // An empty list returns null rather than failing on the index.
        if (fragmentList.size() == 0) {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    public void addFragment(Fragment fragment) {
        // Null fragments are skipped, so the count only includes real pages.
        if (fragmentList != null && fragment != null) {
            fragmentList.add(fragment);
        }
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }
}
