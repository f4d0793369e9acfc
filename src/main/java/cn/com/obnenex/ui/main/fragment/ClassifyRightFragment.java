/*
 * Holds a right-hand classify pane with an expandable list whose group headers ignore taps. It
 * loads no data itself, and every lifecycle and status hook is empty.
 */
package cn.com.obnenex.ui.main.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseFragment;
import cn.com.obnenex.ui.main.adapter.ClassifyHeaderAdapter;

public class ClassifyRightFragment extends BaseFragment{

    private ExpandableListView mExpandableList;
    private ClassifyHeaderAdapter adapter;

    @Override
    protected boolean subscribeEvent() {
        // No event subscription is requested for this pane.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.classfiy_right_layout;
    }

    @Override
    protected void initView() {
        mExpandableList = (ExpandableListView) rootView.findViewById(R.id.asset_grid);
    }

    @Override
    protected void initListener() {
        // Returning true consumes group clicks, so a tap never expands or collapses a group and
        // each group keeps the state set in code.
        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void getViewCreatedData() {

    }

    @Override
    protected void getResumeData() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroyView() {

    }

    @Override
    protected void showError() {

    }

    @Override
    protected void showContent() {

    }

    @Override
    protected void showEmpty() {

    }
}
