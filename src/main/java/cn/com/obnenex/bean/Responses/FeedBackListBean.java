/*
 * Read-only model of a feedback list: an outer wrapper holds ResponseBean, whose resultList gives
 * one entry per feedback item with text, an image list, a modification time and an admin-reply
 * flag.
 */
package cn.com.obnenex.bean.Responses;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FeedBackListBean 直接解析
 */
public class FeedBackListBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {

            private String content;
            private int feedbackId;
            /**
             * Declared as ArrayList rather than List, so callers get the concrete type directly.
             */
            private ArrayList<String> images;
            private long modifyDate;
            /**
             * Reads false when unassigned.
             */
            private boolean adminReturn;

            public String getContent() {
                return content;
            }

            public int getFeedbackId() {
                return feedbackId;
            }

            public ArrayList<String> getImages() {
                return images;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public boolean isAdminReturn() {
                return adminReturn;
            }
        }
    }
}
