/*
 * Describes one category entry with categoryId, name and parentIds as strings, plus an isSelected
 * flag that has no setter and is false unless sent.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：商品列表接口返回中的二级分类
 */
public class SecondCategoryBean {

    private String categoryId;
    private String name;
    private String parentIds;
    private boolean isSelected;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getParentIds() {
        return parentIds;
    }

    public boolean isIsSelected() {
        return isSelected;
    }
}
