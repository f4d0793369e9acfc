/*
 * Builds and shows a dropdown menu in a new PopupWindow each time show is called. The window holds
 * a vertical LinearLayout with a drawn triangle on top and a ListView below, whose rows
 * MenuAdapter builds from mMenuList. The setters only store options, so they must be called before
 * show to affect the next popup. A tap on a row dismisses the window, then passes the position,
 * the adapter id and the MenuItem from mMenuList to the OnItemClickListener.
 */
package cn.com.obnenex.view.rightpopmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：标题栏右上角的下拉菜单。在锚点视图下方右对齐弹出，顶部有一个指向锚点的小三角，
 * 下面是菜单项列表（可选显示图标）。点击菜单项后先关闭菜单，再回调 OnItemClickListener。
 */
public class DropPopMenu {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem);
    }

    private final Context mContext;
    /**
     * Owned copy of the caller's items: setMenuList replaces the contents rather than keeping the
     * passed list, and both the adapter and the click callback read from this list.
     */
    private final List<MenuItem> mMenuList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsShowIcon;
    private int mItemTextColor = Color.WHITE;
    private int mTriangleColor = Color.BLACK;
    /**
     * 0 means no resource was set; show then paints the list with the triangle color instead.
     */
    private int mBackgroundResId;
    private final float mDensity;

    public DropPopMenu(Context context) {
        this.mContext = context;
        this.mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setMenuList(List<MenuItem> menuList) {
        mMenuList.clear();
        mMenuList.addAll(menuList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        this.mIsShowIcon = isShowIcon;
    }

    public void setItemTextColor(int color) {
        this.mItemTextColor = color;
    }

    public void setTriangleIndicatorViewColor(int color) {
        this.mTriangleColor = color;
    }

    /**
     * 菜单列表部分的背景资源（如圆角白色背景）。
     */
    public void setBackgroundResource(int resId) {
        this.mBackgroundResId = resId;
    }

    /**
     * 在 anchor 下方弹出菜单，菜单右边与 anchor 右边对齐，小三角对准 anchor 的水平中心。
     */
    public void show(View anchor) {
        // The popup has a fixed width of 130 dp and wraps its height to the rows.
        int menuWidth = dp(130);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        TriangleView triangle = new TriangleView(mContext, mTriangleColor);
        // The triangle is 14 dp by 7 dp and sits at the right end, so its centre lies rightMargin
        // + 7 dp from the menu's right edge. Example at density 3 with a 144 px anchor: max(36,
        // 72) - 21 = 51 px margin, which puts the centre 72 px from the right edge. That is the
        // anchor's centre, because the menu is right-aligned to the anchor.
        LinearLayout.LayoutParams triangleParams = new LinearLayout.LayoutParams(dp(14), dp(7));
        triangleParams.gravity = Gravity.END;
        // 三角中心距菜单右边为锚点宽度的一半（至少 12dp）。
        triangleParams.rightMargin = Math.max(dp(12), anchor.getWidth() / 2) - dp(7);
        root.addView(triangle, triangleParams);

        // The last argument makes the window focusable, so it receives key input while shown.
        final PopupWindow popupWindow = new PopupWindow(root, menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView listView = new ListView(mContext);
        listView.setDivider(null);
        if (mBackgroundResId != 0) {
            listView.setBackgroundResource(mBackgroundResId);
        } else {
            // Without a resource, the list takes the triangle color, so the triangle and the list
            // read as one shape.
            listView.setBackgroundColor(mTriangleColor);
        }
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is dismissed before the callback, so the menu is already closing when
                // the listener runs.
                popupWindow.dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id, mMenuList.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A transparent background drawable, together with outside-touchable, lets a tap outside
        // close the menu while only the triangle and the list are visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // An x offset of the anchor width minus the menu width puts both right edges together; for
        // example, a 144 px anchor and a 390 px menu give -246 px.
        popupWindow.showAsDropDown(anchor, anchor.getWidth() - menuWidth, 0);
    }

    /**
     * Rounds to the nearest pixel for positive values: 7 dp at density 2.75 is 19.25 + 0.5,
     * truncated to 19.
     */
    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMenuList.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mMenuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item's own itemId, not its position, becomes the id argument passed to the
            // listener.
            return mMenuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is built on every call; the icon is added only when icons are enabled
            // and the item has a non-zero resource.
            MenuItem item = getItem(position);
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (mIsShowIcon && item.getItemResId() != 0) {
                ImageView icon = new ImageView(mContext);
                icon.setImageResource(item.getItemResId());
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(18), dp(18));
                iconParams.rightMargin = dp(12);
                row.addView(icon, iconParams);
            }
            TextView title = new TextView(mContext);
            title.setText(item.getItemTitle());
            title.setTextColor(mItemTextColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.addView(title);
            return row;
        }
    }

    /**
     * 菜单顶部指向锚点的实心三角。
     */
    private static class TriangleView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        TriangleView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is rebuilt from the current size on each draw, with the apex at the top
            // centre and the base along the bottom, so the triangle points up at the anchor.
            mPath.reset();
            mPath.moveTo(getWidth() / 2f, 0);
            mPath.lineTo(getWidth(), getHeight());
            mPath.lineTo(0, getHeight());
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
