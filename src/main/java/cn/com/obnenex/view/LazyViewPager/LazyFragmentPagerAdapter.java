/*
 * Supplies ViewPager pages as fragments, but waits to add fragments that carry the marker
 * interface until they become the primary page. ViewPager calls startUpdate, then instantiateItem,
 * destroyItem and setPrimaryItem, then finishUpdate. The middle three calls share one
 * FragmentTransaction, which is opened when first needed and is committed and cleared in
 * finishUpdate. Fragments that are waiting to be added are kept in a sparse array keyed by
 * position. Fragments are found again across updates by a tag built from the container id and the
 * item id.
 */
package cn.com.obnenex.view.LazyViewPager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 类说明：懒加载的 Fragment 页面适配器。实现了 Laziable 的 Fragment 在 ViewPager 预加载相邻页时
 * 不会被添加，直到它成为当前页（setPrimaryItem）才真正添加、创建视图并加载数据；
 * 其他 Fragment 与 FragmentPagerAdapter 一样在 instantiateItem 时添加。
 * 离开缓存范围的页面只 detach，不销毁，再回来时重新 attach。
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /**
     * 标记接口：实现它的 Fragment 只在成为当前页时才加载。
     */
    public interface Laziable {
    }

    private final FragmentManager mFragmentManager;
    /**
     * The transaction for the current update pass; it is null between passes.
     */
    private FragmentTransaction mCurTransaction;
    /**
     * The fragment whose menu visibility and user-visible hint are on; it is null until the first
     * setPrimaryItem.
     */
    private Fragment mCurrentPrimaryItem;
    /**
     * instantiateItem 时暂不添加的懒加载页面，key 为位置。
     */
    private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        this.mFragmentManager = fm;
    }

    /**
     * 返回 position 位置的 Fragment。
     */
    protected abstract Fragment getItem(ViewGroup container, int position);

    /**
     * The id goes into fragment tags, so the id for a position must stay stable while its fragment
     * may be restored; by default it is the position itself.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            // The container id is both where fragments are added and part of every tag, so a pager
            // without an id cannot be served.
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), getItemId(position));
        // A fragment that already has this tag, such as one restored by the FragmentManager, is
        // attached again instead of getting a new one from getItem.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                mLazyItems.put(position, fragment);
            } else {
                mCurTransaction.add(container.getId(), fragment, name);
            }
        }
        // Every page except the current primary starts with its menu and user-visible hint off;
        // setPrimaryItem turns them on later.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        if (mLazyItems.get(position) == fragment) {
            // 还没添加过的懒加载页面直接丢弃。
            mLazyItems.remove(position);
        } else {
            // A detached fragment keeps its instance and state under its tag, so instantiateItem
            // can attach it again.
            mCurTransaction.detach(fragment);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mLazyItems.get(position) == fragment) {
                // 懒加载页面第一次成为当前页，现在才添加。
                if (mCurTransaction == null) {
                    mCurTransaction = mFragmentManager.beginTransaction();
                }
                // Uses the same tag as instantiateItem, so a later pass finds this fragment by tag
                // and attaches it.
                mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), getItemId(position)));
                mLazyItems.remove(position);
            }
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            // Commits at once, so fragment views exist when ViewPager calls isViewFromObject;
            // allowing state loss lets a commit made after state saving go through.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A fragment that has not been added yet has no view, so it matches no page view until it
        // is added.
        return ((Fragment) object).getView() == view;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Example: container id 42 and item id 3 give "android:switcher:42:3".
        return "android:switcher:" + viewId + ":" + id;
    }
}
