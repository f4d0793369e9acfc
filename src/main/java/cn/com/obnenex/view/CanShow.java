/*
 * Contract for views that can be shown, hidden and queried for visibility.
 */
package cn.com.obnenex.view;

public interface CanShow {
    void show();

    void hide();

    boolean isShow();
}
