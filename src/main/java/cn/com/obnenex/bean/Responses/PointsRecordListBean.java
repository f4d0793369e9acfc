/*
 * Gives the record list of a full interface reply through getResponse().getList(), each record
 * holding a count, createDate, memo and type; the response or the list is null when absent.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 PointsRecordListBean 直接解析
 */
public class PointsRecordListBean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private int count;
            /**
             * createDate is held as a long, so the reply sends it as a number rather than as
             * formatted text.
             */
            private long createDate;
            private String memo;
            private String type;

            public int getCount() {
                return count;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getMemo() {
                return memo;
            }

            public String getType() {
                return type;
            }
        }
    }
}
