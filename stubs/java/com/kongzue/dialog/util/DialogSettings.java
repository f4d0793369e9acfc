/* Stand-in for com.kongzue.dialog (not served): global look and behaviour of the kongzue dialogs. */
package com.kongzue.dialog.util;

import android.content.Context;
import android.os.Build;

/**
 * 类说明：对话框全局设置，对之后显示的所有对话框生效。
 * style：按钮排布（IOS 居中等分 / MATERIAL 右对齐）；theme：明暗配色；isUseBlur：背后模糊（系统支持时）；
 * autoShowInputKeyboard：对话框弹出时显示软键盘；modalDialog：为 true 时显示的对话框排队，前一个关闭后才显示下一个；
 * DEBUGMODE：在 Logcat 输出对话框的显示与关闭。
 */
public class DialogSettings {

    public enum STYLE {
        STYLE_MATERIAL,
        STYLE_IOS
    }

    public enum THEME {
        LIGHT,
        DARK
    }

    public static boolean DEBUGMODE;
    public static boolean isUseBlur;
    public static boolean autoShowInputKeyboard;
    public static boolean modalDialog;
    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;

    /** 恢复默认设置 */
    public static void init() {
        DEBUGMODE = false;
        isUseBlur = false;
        autoShowInputKeyboard = false;
        modalDialog = false;
        style = STYLE.STYLE_MATERIAL;
        theme = THEME.LIGHT;
    }

    /** 系统能否模糊对话框背后的内容（Android 12 起的窗口模糊）；不支持时关闭 isUseBlur */
    public static boolean checkRenderscriptSupport(Context context) {
        boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        if (!supported) {
            isUseBlur = false;
        }
        return supported;
    }
}
