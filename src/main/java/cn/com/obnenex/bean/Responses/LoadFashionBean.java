/*
 * Wraps a reply whose response holds resultList, a list of entries. Each entry has a cover, link,
 * title, subtitle, release time, hit count, height, width and a new flag. Callers walk
 * getResponse().getResultList(). The list and each String stay null until filled, and the ints and
 * the boolean default to 0 and false.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 LoadFashionBean 直接解析
 */
public class LoadFashionBean {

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

            private String cover;
            /**
             * height and width default to 0 when not filled, so a ratio built from them needs a
             * zero check.
             */
            private int height;
            private int hits;
            private String link;
            private String releasedTime;
            private String subTitle;
            private String title;
            private int width;
            /**
             * The field itself is named isNew, so its boolean getter reads isIsNew.
             */
            private boolean isNew;

            public String getCover() {
                return cover;
            }

            public int getHeight() {
                return height;
            }

            public int getHits() {
                return hits;
            }

            public String getLink() {
                return link;
            }

            public String getReleasedTime() {
                return releasedTime;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public int getWidth() {
                return width;
            }

            public boolean isIsNew() {
                return isNew;
            }
        }
    }
}
