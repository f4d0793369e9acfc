/*
 * Models a banner reply in which the outer object also keeps returnResult, and response holds a
 * resultCode plus a list of entries. Each entry pairs an ImagesBean with a ParamsBean, and every
 * field is read-only.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 BannerBean 直接解析
 */
public class BannerBean {

    private ResponseBean response;
    private String returnResult;

    public ResponseBean getResponse() {
        return response;
    }

    public String getReturnResult() {
        return returnResult;
    }

    public static class ResponseBean {

        private List<ListBean> list;
        private String resultCode;

        public List<ListBean> getList() {
            return list;
        }

        public String getResultCode() {
            return resultCode;
        }

        public static class ListBean {

            private ImagesBean images;
            private ParamsBean params;

            public ImagesBean getImages() {
                return images;
            }

            public ParamsBean getParams() {
                return params;
            }

            /**
             * Declares no fields, so nothing under params can be read from it.
             */
            public static class ParamsBean {

            }

            public static class ImagesBean {

                /**
                 * The only image variant this class keeps; it is null when the entry gives none.
                 */
                private String hdpi;

                public String getHdpi() {
                    return hdpi;
                }
            }
        }
    }
}
