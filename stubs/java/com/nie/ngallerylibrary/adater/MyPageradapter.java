/* Stand-in for com.nie.ngallerylibrary (not served): a PagerAdapter that asks subclasses for page views
 * ListView-style (getView with a recycled convertView). */
package com.nie.ngallerylibrary.adater;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：可复用页面的 PagerAdapter。子类实现 getCount 与 getView；移出的页面放入回收列表，
 * 下次 getView 作为 convertView 传回。
 */
public abstract class MyPageradapter extends PagerAdapter {

    private final List<View> mRecycled = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
