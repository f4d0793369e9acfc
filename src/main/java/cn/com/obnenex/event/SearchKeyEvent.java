/*
 * Immutable holder for one search keyword string passed to the constructor.
 */
package cn.com.obnenex.event;

public class SearchKeyEvent {
    private final String mKeyword;

    public String getmKeyword() {
        return mKeyword;
    }

    public SearchKeyEvent(String keyword) {
        this.mKeyword = keyword;
    }
}
