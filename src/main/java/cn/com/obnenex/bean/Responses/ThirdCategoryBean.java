/*
 * Holds a third-level category's name and an isSelected flag, both read-only here.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：商品列表接口返回中的三级分类
 */
public class ThirdCategoryBean {

    private String name;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public boolean isIsSelected() {
        return isSelected;
    }
}
