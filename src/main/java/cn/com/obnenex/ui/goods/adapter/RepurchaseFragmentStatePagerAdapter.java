/*
 * Serves a ViewPager's fragments by position in the order they were added;
 * FragmentStatePagerAdapter calls getItem to create each page and getCount to bound the pages.
 */
package cn.com.obnenex.ui.goods.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RepurchaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page order follows the order of addFragment calls.
     */
    List<Fragment> fragmentList=new ArrayList<>();

    public RepurchaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if(fragmentList.size()==0){
            // With no fragments added, getItem returns null rather than throwing.
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList==null?0:fragmentList.size();
    }

    /**
     * 添加fragment到集合
     */
    public void addFragment(Fragment fragment) {
        // Null fragments are ignored, so the page count only grows for real pages.
        if (fragmentList != null && fragment != null) {
            fragmentList.add(fragment);
        }

    }

}
