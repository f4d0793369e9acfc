/*
 * Gives the message list of a dialogue reply through getResponse().getList(), one entry per
 * message with its type code and its text, image and goods fields; the response or the list is
 * null when its key is absent.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：求购单对话记录（ORDERINTEMTION_DIALOGUE_URL）的完整返回，以 PurchaseDialogueBean 直接解析。
 * Each message's type uses PurchaseDsdMessage's codes, seen from the member: 0 sent text,
 * 1 received text, 2 received image, 3 sent image, 4 received goods card, 5 sent goods card.
 */
public class PurchaseDialogueBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * Fields a message lacks keep Java defaults (null Strings, 0 price, false fabric), so
             * every getter returns a value whatever the type.
             */
            private int type;
            private String content;
            private String image;
            /**
             * spuId is a String here, unlike the long goodsId of the goods list entries in this
             * package.
             */
            private String spuId;
            private String goodsName;
            private double price;
            private boolean fabric;

            public int getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getSpuId() {
                return spuId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public double getPrice() {
                return price;
            }

            public boolean isFabric() {
                return fabric;
            }
        }
    }
}
