/*
 * Read-only model of one feedback thread: the wrapper holds ResponseBean with a single ResultBean
 * that carries the original text, images and modification time. Its returnList holds follow-up
 * entries. Each follow-up has text, one image and two integer codes, type and who, whose meanings
 * are not defined here.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 FeedbackDetailBean 直接解析
 */
public class FeedbackDetailBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private String content;
            /**
             * May be null or empty; each entry is an image string.
             */
            private List<String> images;
            private long modifyDate;
            private List<ReturnListBean> returnList;

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public List<ReturnListBean> getReturnList() {
                return returnList;
            }

            public static class ReturnListBean {

                private String content;
                private String image;
                /**
                 * Plain int code returned as-is; it reads 0 when unassigned.
                 */
                private int type;
                /**
                 * Like type, an undecoded int that reads 0 when unassigned.
                 */
                private int who;

                public String getContent() {
                    return content;
                }

                public String getImage() {
                    return image;
                }

                public int getType() {
                    return type;
                }

                public int getWho() {
                    return who;
                }
            }
        }
    }
}
