/*
 * A text view that drops a list of names down below itself and shows the name the user picks. init
 * fills the names by asking the filter once per position, reads the popup width, clears the
 * selection and drops any popup already built. showPopup builds the popup on the first click after
 * init and reuses it on later clicks. Until init has been called the name list is empty, so clicks
 * do nothing.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：下拉选择框（选择物流公司）。点击后在下方弹出名称列表，选中一项后显示该名称并
 * 记录位置。条目名称通过 NameFilter 按位置取得。未选择时 getSelectIndex 返回 -1。
 */
public class PopSpinnerView extends AppCompatTextView {

    /**
     * Called once for each position from 0 to count - 1 during init, and the results are kept in
     * that order.
     */
    public interface NameFilter {
        String filter(int position);
    }

    private int mSelectIndex = -1;
    private int mPopWidth;
    private final List<String> mNames = new ArrayList<>();
    private PopupWindow mPopupWindow;

    public PopSpinnerView(Context context) {
        this(context, null);
    }

    public PopSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    /**
     * @param count       条目数量
     * @param widthDimen  弹出列表宽度的尺寸资源 id（如 R.dimen.x720）
     * @param nameFilter  按位置返回条目名称
     */
    public void init(int count, int widthDimen, NameFilter nameFilter) {
        // A count of 0 leaves the list empty, so later clicks open nothing.
        mNames.clear();
        for (int i = 0; i < count; i++) {
            mNames.add(nameFilter.filter(i));
        }
        // widthDimen must be a dimen resource id. It becomes a pixel width fixed into the popup
        // when the popup is built.
        mPopWidth = getResources().getDimensionPixelSize(widthDimen);
        mSelectIndex = -1;
        // The popup is dropped so the next click builds one with the new width and a fresh adapter
        // over the refilled names.
        mPopupWindow = null;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    private void showPopup() {
        if (mNames.isEmpty()) {
            return;
        }
        if (mPopupWindow == null) {
            ListView listView = new ListView(getContext());
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mNames));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the list filled in init, so it matches the position passed
                    // to the filter.
                    mSelectIndex = position;
                    setText(mNames.get(position));
                    mPopupWindow.dismiss();
                }
            });
            // The popup is focusable. Together with the outside-touchable flag and a background, a
            // tap outside the list closes it.
            mPopupWindow = new PopupWindow(listView, mPopWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            mPopupWindow.setOutsideTouchable(true);
        }
        // The list is anchored under this view's bottom-left corner.
        mPopupWindow.showAsDropDown(this);
    }
}
