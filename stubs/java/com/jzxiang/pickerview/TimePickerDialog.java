/* Stand-in for com.jzxiang.pickerview (not served): the app only declares a field of this type
 * (UserSettingActvity.mDialogAll) and never builds or shows it, so no members are provided. */
package com.jzxiang.pickerview;

import androidx.fragment.app.DialogFragment;

/**
 * 类说明：时间选择对话框类型。应用里只声明了字段，没有创建或调用。
 */
public class TimePickerDialog extends DialogFragment {
}
