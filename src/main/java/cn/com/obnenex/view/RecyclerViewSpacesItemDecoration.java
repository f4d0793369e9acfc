/*
 * Gives every RecyclerView item the same four insets, read from a caller's map. The map is kept by
 * reference and read on each offset pass, so later edits to it apply when offsets are next
 * computed.
 */
package cn.com.obnenex.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * 类说明：给 RecyclerView 每个条目四周留空白。Map 的键为 "top_decoration"、
 * "bottom_decoration"、"left_decoration"、"right_decoration"，值为像素；缺少的键按 0 处理。
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    private final HashMap<String, Integer> mSpaceValueMap;

    /**
     * The map must not be null, because valueOf reads it on every item.
     */
    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> spaceValueMap) {
        this.mSpaceValueMap = spaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same insets whatever its position. A 10px top and a 10px bottom
        // therefore leave 20px between neighbouring items.
        outRect.top = valueOf(TOP_DECORATION);
        outRect.bottom = valueOf(BOTTOM_DECORATION);
        outRect.left = valueOf(LEFT_DECORATION);
        outRect.right = valueOf(RIGHT_DECORATION);
    }

    private int valueOf(String key) {
        Integer value = mSpaceValueMap.get(key);
        // A missing key gives 0 instead of unboxing null.
        return value == null ? 0 : value;
    }
}
