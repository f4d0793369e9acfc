/*
 * Callback contract with one method for the keyboard being shown and one for it being hidden.
 */
package cn.com.obnenex.manager.keyboard.callback;

public interface IkeyBoardCallback {

    public void onKeyBoardShow();

    public void onKeyBoardHidden();
}
