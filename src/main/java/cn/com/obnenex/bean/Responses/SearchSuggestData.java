/*
 * Holds a resultCode and a resultList of suggestion entries, each with keyword, count, skt and an
 * int type.
 */
package cn.com.obnenex.bean.Responses;

import java.util.List;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<SearchSuggestData> 解析
 */
public class SearchSuggestData {

    private String resultCode;
    private List<SearchSuggest> resultList;

    public String getResultCode() {
        return resultCode;
    }

    public List<SearchSuggest> getResultList() {
        return resultList;
    }

    public static class SearchSuggest {

        /**
         * count arrives as a String rather than a number, so sorting or summing needs parsing
         * first. type is the only numeric field and is 0 when absent.
         */
        private String count;
        private String keyword;
        private String skt;
        private int type;

        public String getCount() {
            return count;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getSkt() {
            return skt;
        }

        public int getType() {
            return type;
        }
    }
}
