/*
 * Plain mutable holder for one DropPopMenu entry. itemResId is the icon resource, shown only when
 * it is non-zero and icons are enabled; itemId becomes the adapter row id passed to the click
 * listener; itemTitle is the row text.
 */
package cn.com.obnenex.view.rightpopmenu;

/**
 * 类说明：DropPopMenu 的一个菜单项：图标资源、编号和标题。
 */
public class MenuItem {

    private int itemResId;
    private int itemId;
    private String itemTitle;

    public MenuItem(int itemResId, int itemId, String itemTitle) {
        this.itemResId = itemResId;
        this.itemId = itemId;
        this.itemTitle = itemTitle;
    }

    public int getItemResId() {
        return itemResId;
    }

    public void setItemResId(int itemResId) {
        this.itemResId = itemResId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
}
