/*
 * Runs the guide: a ViewPager shows four guide fragments in fixed order, with the action bar
 * hidden and no data loading or listeners. The back key is swallowed, and launchActivity starts
 * the given class.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BasePreviewActivity;
import cn.com.obnenex.ui.main.adapter.GuideAdapter;
import cn.com.obnenex.ui.main.fragment.GuideFragment1;
import cn.com.obnenex.ui.main.fragment.GuideFragment2;
import cn.com.obnenex.ui.main.fragment.GuideFragment3;
import cn.com.obnenex.ui.main.fragment.GuideFragment4;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends BasePreviewActivity {

    public ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        getSupportActionBar().hide();
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        // List order sets page order: GuideFragment1 is page 0 and GuideFragment4 is the last
        // page.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new GuideFragment1());
        mFragmentList.add(new GuideFragment2());
        mFragmentList.add(new GuideFragment3());
        mFragmentList.add(new GuideFragment4());
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(adapter);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void launchActivity(Class clas, Bundle bundle) {
        // Only the class is used; the bundle argument is not put on the intent.
        Intent intent = new Intent(this, clas);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so pressing it does nothing on the guide; every other key
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;

        return false;
    }
}
