/*
 * Shows a bottom popup with a grid of colour tags, lets the user toggle, reset or confirm them,
 * and posts the confirmed choice over EventBus. The constructor does all the work: it inflates the
 * layout, shows the popup at once, and builds a TagAdapter. That adapter comes either from a
 * selection passed back in or from one built by matching the server colour list against the local
 * buttons. Confirming reads the adapter's current list, turns the selected names into a bracketed
 * label, posts an UpdateSpecificationEvent and dismisses. Cancelling only dismisses.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.ColorButton;
import cn.com.obnenex.bean.LocalBean.ColorSelectedList;
import cn.com.obnenex.bean.Responses.ColorData;
import cn.com.obnenex.event.UpdateSpecificationEvent;
import cn.com.obnenex.ui.goods.adapter.PopupAdapter;
import cn.com.obnenex.ui.goods.adapter.TagAdapter;

import com.codingending.popuplayout.PopupLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PricePopup2 {
    private final boolean useRadius = true;
    private final PopupLayout mPopupLayout;
    private final NoScrollGridView grid;
    private final Button mCancel, mReset, mOk;
    private final TagAdapter mMobileTagAdapter;
    private final PricePopup2 mPop;
    private PopupAdapter adapter;
    private final List<String> mColorNameList = new ArrayList<>();
    private final List<Integer> selectColoridList = new ArrayList<>();
    /**
     * Filled from the adapter on each OK click; color2String reads it, so it has to be assigned
     * before that call.
     */
    private ArrayList<ColorSelectedList> colorSrceenIdList;
    private List<ColorButton> mSelectedList;

    /**
     * Creating an instance is enough to display the popup, since this class has no separate show
     * method.
     */
    public PricePopup2(final Activity context, List<ColorData.ResponseBean.ResultListBean> list, ArrayList<ColorButton> mList, ArrayList<ColorSelectedList> colorSelectedListArrayList) {
        mPop = this;
        View view = View.inflate(context, R.layout.popup, null);
        mPopupLayout = PopupLayout.init(context, view);
        View.OnClickListener listen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                Toast.makeText(context, button.getText(), Toast.LENGTH_SHORT).show();
                mPopupLayout.dismiss();
            }
        };
        grid = view.findViewById(R.id.grid);
        mCancel = view.findViewById(R.id.cancel);
        mReset = view.findViewById(R.id.reset);
        mOk = view.findViewById(R.id.ok);

        mPopupLayout.setUseRadius(useRadius);
        // The popup is shown before the adapter is attached; the grid fills once the adapter is
        // set below.
        mPopupLayout.show(PopupLayout.POSITION_BOTTOM);
        // A non-null, non-empty earlier selection is reused as it is, so reopening keeps the
        // user's ticks; otherwise a fresh list is built from the colour data and buttons.
        if (colorSelectedListArrayList != null && colorSelectedListArrayList.size() != 0) {
            mMobileTagAdapter = new TagAdapter(context, mList, colorSelectedListArrayList);
        } else {
            final ArrayList<ColorSelectedList> mColorSrceenIdList = traverseColor(list, mList);

            mMobileTagAdapter = new TagAdapter(context, mList, mColorSrceenIdList);
        }
        grid.setAdapter(mMobileTagAdapter);
        mMobileTagAdapter.notifyDataSetChanged();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupLayout.dismiss();
            }
        });
        mReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clears the selections in the adapter only; nothing is posted until OK is
                // pressed.
                mMobileTagAdapter.resetTabSelected();
                mMobileTagAdapter.notifyDataSetChanged();
            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            private String colorStr = "";

            @Override
            public void onClick(View view) {
                colorSrceenIdList = mMobileTagAdapter.getColorSrceenIdList();
                // With no entries a fixed label is posted in place of a built string; the same
                // list and selection are passed either way.
                if (colorSrceenIdList.size() > 0) {
                    colorStr = color2String();
                    EventBus.getDefault().post(new UpdateSpecificationEvent(colorStr, colorSrceenIdList, mSelectedList));
                } else {
                    colorStr = "(全部色系)";
                    EventBus.getDefault().post(new UpdateSpecificationEvent(colorStr, colorSrceenIdList, mSelectedList));

                }

                mPopupLayout.dismiss();
            }
        });
    }

    /**
     * Pairs each server colour with every local button whose screen id equals its colour id. Name
     * and id come from the colour, and the selected flag comes from the button. Output follows the
     * colour list order, unmatched entries on either side are dropped, and a colour matched by two
     * buttons appears twice. E.g. colours {3 Red, 5 Blue} and buttons {5 selected} give one entry:
     * Blue, 5, selected.
     */
    private ArrayList<ColorSelectedList> traverseColor(List<ColorData.ResponseBean.ResultListBean> colorList, ArrayList<ColorButton> mColorSrceenIdList) {
        ArrayList<ColorSelectedList> colorSelectedLists = new ArrayList<>();
        for (int i = 0; i < colorList.size(); i++) {
            for (int j = 0; j < mColorSrceenIdList.size(); j++) {
                if (colorList.get(i).getColorId() == (mColorSrceenIdList.get(j).getmColorSrceenId())) {
                    ColorSelectedList colorSelectedList = new ColorSelectedList();
                    colorSelectedList.setColorName(colorList.get(i).getName());
                    colorSelectedList.setColorId(colorList.get(i).getColorId());
                    colorSelectedList.setIfSelected(mColorSrceenIdList.get(j).isSelected());
                    colorSelectedLists.add(colorSelectedList);
                }
            }
        }
        return colorSelectedLists;
    }

    /**
     * Builds a bracketed, comma-separated list of the selected names in colorSrceenIdList.
     * Non-last entries add name plus comma when selected; the last entry closes the bracket, first
     * trimming a trailing comma if it is unselected. E.g. Red selected, Blue not, Green selected
     * gives (Red,Green); Red selected, Blue not gives (Red, which is trimmed to (Red). A single
     * unselected entry gives ().
     */
    private String color2String() {
        StringBuilder bf = new StringBuilder();
        for (int i = 0; i < colorSrceenIdList.size(); i++) {
            if (i == 0) {
                bf.append("(");
            }
            if (i != colorSrceenIdList.size() - 1) {
                if (colorSrceenIdList.get(i).isIfSelected() == true) {
                    bf.append(colorSrceenIdList.get(i).getColorName() + ",");
                }
            } else {
                if (colorSrceenIdList.get(i).isIfSelected()) {
                    bf.append(colorSrceenIdList.get(i).getColorName() + ")");
                } else {
                    // Peeks at the last character, which is at least the opening bracket added at
                    // index 0, so the substring is never empty.
                    String str = bf.substring(bf.length() - 1, bf.length());
                    if (str.equals(",")) {
                        bf.deleteCharAt(bf.length() - 1);
                    }
                    bf.append(")");
                }
            }

        }
        return bf.toString();
    }
}
