/*
 * Read-only goods item whose id is a String and price a BigDecimal, unlike the long ids and double
 * prices elsewhere in this package. It also carries labels, a sub-image, a unit and a fabric flag.
 */
package cn.com.obnenex.bean.Responses;

import cn.com.obnenex.bean.Labels;

import java.math.BigDecimal;
import java.util.List;

/**
 * 类说明：专题模块（TopicModuleData）中的一个商品
 */
public class GoodsData {

    private String goodsId;
    private String image;
    private List<Labels> labels;
    private String name;
    /**
     * BigDecimal keeps exact decimal values; compare with compareTo, since equals treats 1.0 and
     * 1.00 as different.
     */
    private BigDecimal price;
    private String subImage;
    private String unit;
    private boolean fabric;

    public String getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    public List<Labels> getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSubImage() {
        return subImage;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isFabric() {
        return fabric;
    }
}
