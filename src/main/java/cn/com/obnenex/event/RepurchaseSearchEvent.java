/*
 * Holds one keyword string, set once in the constructor and never reassigned.
 */
package cn.com.obnenex.event;

public class RepurchaseSearchEvent {
    private final String mKeyword;

    public RepurchaseSearchEvent(String keyword) {
        this.mKeyword = keyword;
    }

    public String getmKeyword() {
        return mKeyword;
    }
}
