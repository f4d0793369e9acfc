/*
 * Full-screen popup that lets the user pick colour series from a grid and, on confirm, posts the
 * choice over EventBus as an UpdateSpecificationEvent with a label string and the adapter's
 * selection list. The constructor chooses the grid's data: a selection list passed in from an
 * earlier pick is reused when it has entries, otherwise one is built by matching the available
 * colours against the ones in use. Cancel only dismisses, reset clears the adapter's selections,
 * and OK reads the adapter's current list, turns the selected names into a bracketed label and
 * posts the event before dismissing.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.LocalBean.ColorButton;
import cn.com.obnenex.bean.LocalBean.ColorSelectedList;
import cn.com.obnenex.bean.Responses.ColorData;
import cn.com.obnenex.event.UpdateSpecificationEvent;
import cn.com.obnenex.ui.goods.adapter.PopupAdapter;
import cn.com.obnenex.ui.goods.adapter.TagAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PricePopup extends PopupWindow {
    private final View contentView;
    private final NoScrollGridView grid;
    private final TagAdapter mMobileTagAdapter;
    private final Button mCancel;
    private final Button mReset;
    private final Button mOk;

    private PopupAdapter adapter;
    private final List<Integer> selectColoridList = new ArrayList<>();
    private final List<String> mColorNameList = new ArrayList<>();
    /**
     * Lets the anonymous click listeners dismiss this popup.
     */
    private final PricePopup mPop = this;
    private ArrayList<ColorSelectedList> colorSrceenIdList;
    private List<ColorButton> mSelectedList;

    public PricePopup(Activity context, List<ColorData.ResponseBean.ResultListBean> colorLis,
                      ArrayList<ColorButton> useColorLis, ArrayList<ColorSelectedList> colorLis1) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup, null);
        grid = contentView.findViewById(R.id.grid);
        mCancel = contentView.findViewById(R.id.cancel);
        mReset = contentView.findViewById(R.id.reset);
        mOk = contentView.findViewById(R.id.ok);
        // A null or empty earlier list means there is no prior pick, so selection states are
        // rebuilt from useColorLis; otherwise the caller's list keeps the earlier choices.
        if (null == colorLis1 || colorLis1.size() == 0) {
            ArrayList<ColorSelectedList> colorSelectedList = traverseColor(colorLis, useColorLis);
            mMobileTagAdapter = new TagAdapter(context, useColorLis, colorSelectedList);
        } else {
            mMobileTagAdapter = new TagAdapter(context, useColorLis, colorLis1);
        }
        grid.setAdapter(mMobileTagAdapter);
        mMobileTagAdapter.notifyDataSetChanged();

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            //关闭弹出窗口
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        //重置颜色系列
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobileTagAdapter.resetTabSelected();
                mMobileTagAdapter.notifyDataSetChanged();

            }
        });
        mOk.setOnClickListener(new View.OnClickListener() {
            private String colorStr = "";

            @Override
            public void onClick(View v) {

                colorSrceenIdList = mMobileTagAdapter.getColorSrceenIdList();
                //修改specification内容
                if (colorSrceenIdList.size() > 0) {
                    colorStr = color2String();
                    EventBus.getDefault().post(new UpdateSpecificationEvent(colorStr, colorSrceenIdList, mSelectedList));

                } else {
                    colorStr = "(全部色系)";
                    EventBus.getDefault().post(new UpdateSpecificationEvent(colorStr, colorSrceenIdList, mSelectedList));

                }
                mPop.dismiss();
            }
        });


        // 获取屏幕的高宽
        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // Fully transparent background, so only the inflated layout shows across the full-screen
        // window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 刷新状态
        update();
    }


    //根据colorLis与useColorLis生成颜色选中列表
    private ArrayList<ColorSelectedList> traverseColor(List<ColorData.ResponseBean.ResultListBean> colorLis, ArrayList<ColorButton> useColorLis) {
        ArrayList<ColorSelectedList> colorSelectedList = new ArrayList<>();
        for (int i = 0; i < colorLis.size(); i++) {
            for (int j = 0; j < useColorLis.size(); j++) {
                if (colorLis.get(i).getColorId() == useColorLis.get(j).getmColorSrceenId()) {
                    ColorSelectedList colorSelect = new ColorSelectedList();
                    colorSelect.setColorName(colorLis.get(i).getName());
                    colorSelect.setColorId(colorLis.get(i).getColorId());
                    colorSelect.setIfSelected(useColorLis.get(j).isSelected());
                    colorSelectedList.add(colorSelect);
                }
            }
        }

        return colorSelectedList;
    }

    /**
     * 将集合中的颜色系列修改为String类型
     */
    private String color2String() {
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < colorSrceenIdList.size(); i++) {
            if (i == 0) {
                strBuilder.append("(");
            }
            if (i != colorSrceenIdList.size() - 1) {
                if (colorSrceenIdList.get(i).isIfSelected()) {
                    strBuilder.append(colorSrceenIdList.get(i).getColorName() + ",");
                }
            } else if (colorSrceenIdList.get(i).isIfSelected()) {
                strBuilder.append(colorSrceenIdList.get(i).getColorName() + ")");
            } else {
                // Here the last item is unselected; "(" was already written at the first item, so
                // the builder is never empty when its last character is read.
                String substring = strBuilder.substring(strBuilder.length() - 1, strBuilder.length());
                if (substring.equals(",")) {
                    strBuilder.deleteCharAt(strBuilder.length() - 1);
                    strBuilder.append(")");
                } else {
                    strBuilder.append(")");
                }
            }
        }
        return strBuilder.toString();
    }

}
