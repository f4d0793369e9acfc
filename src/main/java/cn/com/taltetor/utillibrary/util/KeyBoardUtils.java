/*
 * Wraps InputMethodManager for an EditText or a Context. Hiding uses the field's window token, so
 * the field must be attached to a window for hiding to work.
 */
package cn.com.taltetor.utillibrary.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 类说明：软键盘显示与隐藏
 */
public class KeyBoardUtils {

    /**
     * 隐藏输入框的软键盘
     */
    public static void hideKeybord(EditText editText) {
        InputMethodManager imm = getManager(editText.getContext());
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 软键盘显示则隐藏，隐藏则显示
     */
    public static void showOrHide(Context context) {
        InputMethodManager imm = getManager(context);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 输入框的软键盘：已激活则隐藏，否则弹出
     */
    public static void toggleKeybord(EditText editText) {
        InputMethodManager imm = getManager(editText.getContext());
        // isActive(view) is true when the field is the current target of the input method; that
        // case hides the keyboard, and any other case shows it.
        if (imm.isActive(editText)) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
