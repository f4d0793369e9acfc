/*
 * Supplies a given list of fragments as ViewPager pages, one page per list entry, without page
 * titles.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StrollGoodsViewPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragmentList;
    private final List<String> list_Title;

    public StrollGoodsViewPagerAdapter(@NonNull FragmentManager fm,
                                       Context mContext,
                                       List<Fragment> fragmentArrayList,
                                       List<String> listTitle) {
        // With this behavior the shown page's fragment is moved to RESUMED while the others stay
        // at most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = mContext;
        this.fragmentList = fragmentArrayList;
        this.list_Title = listTitle;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        // A null or empty fragment list gives 0 pages.
        if (fragmentList != null && fragmentList.size() > 0) {
            return fragmentList.size();
        }
        return 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Always null, so no page titles come from this adapter.
        return null;
    }
}
