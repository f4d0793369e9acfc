/*
 * Declares only empty nested types, so nothing of a reply can be read through it.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：旧版购物车列表数据，代码只声明了该类型的字段，现用 CartListBean2
 */
public class CartListBean {

    public static class ResponseBean {

        public static class ResultListBean {

        }
    }
}
