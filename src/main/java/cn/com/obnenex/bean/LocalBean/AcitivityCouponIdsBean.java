/*
 * Mutable holder that pairs two integer coupon-id lists with a long topic id, an int goods id and
 * id_top. Nothing here reads one field to compute another. The getters hand back the stored list
 * objects themselves, not copies.
 */
package cn.com.obnenex.bean.LocalBean;

import java.util.List;

public class AcitivityCouponIdsBean {

    /**
     * Both lists stay null until their setters run, and the bean imposes no relation between them.
     * Edits made through a returned list change this bean.
     */
    private List<Integer> allCouponIds;
    private List<Integer> couponIds;
    private long topicId;
    private int goodsId;
    private int id_top;

    public int getId_top() {
        return id_top;
    }

    public void setId_top(int id_top) {
        this.id_top = id_top;
    }

    public List<Integer> getAllCouponIds() {
        return allCouponIds;
    }

    public void setAllCouponIds(List<Integer> allCouponIds) {
        this.allCouponIds = allCouponIds;
    }

    public List<Integer> getCouponIds() {
        return couponIds;
    }

    public void setCouponIds(List<Integer> couponIds) {
        this.couponIds = couponIds;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
