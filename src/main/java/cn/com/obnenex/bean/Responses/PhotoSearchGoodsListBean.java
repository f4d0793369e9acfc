/*
 * Holds the response part of a reply: a list of goods entries plus the result code and error
 * message sent with it. The list is null rather than empty when its key is absent, so callers must
 * check it before iterating.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<PhotoSearchGoodsListBean> 解析
 */
public class PhotoSearchGoodsListBean {

    private List<ListBean> list;
    private String resultCode;
    private String errorCodeMsg;

    public List<ListBean> getList() {
        return list;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String geterrorCodeMsg() {
        return errorCodeMsg;
    }

    public static class ListBean {

        private long goodsId;
        private String image;
        private String name;
        private double price;
        private String unit;
        private boolean fabric;

        /**
         * The empty public constructor lets an entry be created without arguments before its
         * fields are filled.
         */
        public ListBean() {
        }

        public long getGoodsId() {
            return goodsId;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public boolean isFabric() {
            return fabric;
        }
    }
}
