/*
 * Holds a voice-search reply: the recognized search_word, an ev list of strings and an int sort,
 * read-only. The snake_case field name carries over into its getter.
 */
package cn.com.obnenex.data.remove;

import java.util.List;

/**
 * 类说明：语音搜索上传接口的返回，整段即 {search_word, ev, sort}，没有 returnResult/response 外层
 */
public class SearchRecordAudioBean {

    private List<String> ev;
    private String search_word;
    private int sort;

    public List<String> getEv() {
        return ev;
    }

    public String getSearch_word() {
        return search_word;
    }

    public int getSort() {
        return sort;
    }
}
