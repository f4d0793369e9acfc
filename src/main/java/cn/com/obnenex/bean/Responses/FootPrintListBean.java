/*
 * Browsing-history model grouped by day: the wrapper holds ResponseBean with a dayList of Long
 * values and a list of ListBean groups, each with a browseDate and its histories. Unlike the
 * read-only models beside it, it carries mutable state: a per-group selection flag, per-item
 * selection and image-loaded flags, and a setter that replaces a group's histories. The flags
 * start false and change only through their setters.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FootPrintListBean 直接解析
 */
public class FootPrintListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Boxed Long entries; unboxing a null element throws NullPointerException.
         */
        private List<Long> dayList;
        private List<ListBean> list;

        public List<Long> getDayList() {
            return dayList;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private long browseDate;
            private List<HistoriesBean> histories;
            private boolean selected;
            private boolean ifSelected;

            public long getBrowseDate() {
                return browseDate;
            }

            public List<HistoriesBean> getHistories() {
                return histories;
            }

            /**
             * Replaces the whole list reference; the old list is neither copied nor cleared.
             */
            public void setHistories(List<HistoriesBean> histories) {
                this.histories = histories;
            }

            /**
             * Reports ifSelected, the flag set through setIfSelected, so these two accessors work
             * as a pair.
             */
            public boolean isSelected() {
                return ifSelected;
            }

            public void setIfSelected(boolean ifSelected) {
                this.ifSelected = ifSelected;
            }

            public static class HistoriesBean {

                private long browseHistoryId;
                private long goodsId;
                private String image;
                private String name;
                private double price;
                private boolean fabric;
                /**
                 * Selection state for one history item, independent of the group flag; changing
                 * one does not update the other.
                 */
                private boolean itemSelected;
                private boolean isloadedImage;

                public long getBrowseHistoryId() {
                    return browseHistoryId;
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

                public boolean isFabric() {
                    return fabric;
                }

                public boolean isItemSelected() {
                    return itemSelected;
                }

                public void setItemSelected(boolean itemSelected) {
                    this.itemSelected = itemSelected;
                }

                public void setIsloadedImage(boolean isloadedImage) {
                    this.isloadedImage = isloadedImage;
                }
            }
        }
    }
}
