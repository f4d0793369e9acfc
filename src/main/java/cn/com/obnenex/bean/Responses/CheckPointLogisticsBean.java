/*
 * Holds a list of logistics trace entries, each a station text and a time, nested as response →
 * result → traces. Every level is a getter-only holder, and any level can be null if it was never
 * set.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 CheckPointLogisticsBean 直接解析
 */
public class CheckPointLogisticsBean {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {

        private ResultDTO result;

        public ResultDTO getResult() {
            return result;
        }

        public static class ResultDTO {

            private List<TracesDTO> traces;

            public List<TracesDTO> getTraces() {
                return traces;
            }

            public static class TracesDTO {

                private String acceptStation;
                /**
                 * The time is kept as a String; no date parsing or sorting of traces happens here.
                 */
                private String acceptTime;

                public String getAcceptStation() {
                    return acceptStation;
                }

                public String getAcceptTime() {
                    return acceptTime;
                }
            }
        }
    }
}
