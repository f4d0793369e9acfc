/*
 * Holds one subcategory entry: an int id, a display name and the parentIds string, each exposed
 * read-only through a getter.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：商品列表接口返回中的子分类
 */
public class SubCategoryBean {

    private int categoryId;
    private String name;
    private String parentIds;

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getParentIds() {
        return parentIds;
    }
}
