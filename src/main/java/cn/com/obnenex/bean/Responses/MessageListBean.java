/*
 * Wraps a message-list reply: response.resultList holds messages with a title, content, type,
 * creation time and a parameter object that carries a link.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 MessageListBean 直接解析
 */
public class MessageListBean {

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

            /**
             * createDate is a long number, not a String, and turning it into a date is left to the
             * caller.
             */
            private long createDate;
            private String messageContent;
            /**
             * messageParam is a nested object that stays null until filled, so check it before
             * calling getLink().
             */
            private MessageParamBean messageParam;
            private String messageTitle;
            /**
             * messageType is free text, and no set of allowed values is enforced here.
             */
            private String messageType;

            public long getCreateDate() {
                return createDate;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public MessageParamBean getMessageParam() {
                return messageParam;
            }

            public String getMessageTitle() {
                return messageTitle;
            }

            public String getMessageType() {
                return messageType;
            }

            public static class MessageParamBean {

                private String link;

                public String getLink() {
                    return link;
                }
            }
        }
    }
}
