/*
 * Read-only parse target for one activity page: an image list, coupon ids as integers, a link and
 * a type string, reached through getResponse().getActivity().
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ActivityPageBean 直接解析
 */
public class ActivityPageBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private ActivityBean activity;

        public ActivityBean getActivity() {
            return activity;
        }

        public static class ActivityBean {

            /**
             * The lists are returned as stored, so callers get the parsed list itself and see null
             * when the payload omits it.
             */
            private List<String> images;
            private List<Integer> paramsCoupons;
            private String paramsLink;
            private String type;

            public List<String> getImages() {
                return images;
            }

            public List<Integer> getParamsCoupons() {
                return paramsCoupons;
            }

            public String getParamsLink() {
                return paramsLink;
            }

            public String getType() {
                return type;
            }
        }
    }
}
