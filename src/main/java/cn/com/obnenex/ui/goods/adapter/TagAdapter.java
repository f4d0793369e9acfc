/*
 * Shows one tag per ColorSelectedList entry, and each tag's selected state mirrors that entry's
 * ifSelected flag. Tapping a tag flips both the view and the flag, so getColorSrceenIdList hands
 * callers the list with the user's choices. A separate single position serves
 * OnInitSelectedPosition.
 */
package cn.com.obnenex.ui.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.ColorButton;
import cn.com.obnenex.bean.LocalBean.ColorSelectedList;
import cn.com.obnenex.view.buttonWidget.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    /**
     * The one index reported as selected by isSelectedPosition; it is 0 until setSelected is
     * called.
     */
    public int position;
    private final ArrayList<ColorSelectedList> mColorList;

    private final List<ColorButton> mColorSrceenIdList;


    public TagAdapter(Context context, List<ColorButton> colorSrceenIdList, ArrayList<ColorSelectedList> mColorList) {
        this.mColorSrceenIdList = colorSrceenIdList;
        this.mColorList = mColorList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mColorList.size();
    }

    @Override
    public Object getItem(int position) {
        return mColorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        final TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        tv.setText(mColorList.get(position).getColorName());
        if (mColorList.size() > 0) {
            tv.setSelected(mColorList.get(position).isIfSelected());
        } else {
            tv.setSelected(false);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view takes the opposite of the entry's flag, then the flag flips. A selected
                // tag whose flag is true becomes unselected with its flag set to false.
                boolean selected = v.isSelected();
                if (selected) {
                    v.setSelected(!mColorList.get(position).isIfSelected());
                    mColorList.get(position).setIfSelected(false);
                } else {
                    v.setSelected(!mColorList.get(position).isIfSelected());
                    mColorList.get(position).setIfSelected(true);
                }
            }
        });
        return view;
    }

    public ArrayList<ColorSelectedList> getColorSrceenIdList() {
        // Returns the same list the adapter binds, so it reflects every tap.
        return mColorList;
    }

    public void setSelectedButton(List<Integer> selectedButton) {

    }

    public void setSelected(int position) {
        this.position = position;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return position == this.position;
    }

    public void setNoSelectedButton() {

        for (int i = 0; i < mColorList.size(); i++) {
        }
    }

    /**
     * Clears every flag, but shown tags change only when getView runs again.
     */
    public void resetTabSelected(){
        for (int i = 0; i < mColorList.size(); i++) {

            mColorList.get(i).setIfSelected(false);
        }
    }
}
