/*
 * Wraps a CalendarView in an AlertDialog and reports the picked day to a listener when the
 * positive button is pressed. The start date travels in the fragment arguments as milliseconds and
 * is loaded into the mSelected Calendar in onCreateDialog. Each day change then overwrites only
 * the year, month and day in that Calendar, and the OK button passes on its current time.
 */
package cn.com.obnenex.view.calendarviewdialog.materialcalendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * 类说明：日期选择对话框。显示一个月历，初始选中 getInstance 传入的日期；点“确定”把选中的
 * 日期（时分秒沿用初始日期）通过 OnOkClickLitener 回调，点“取消”直接关闭。
 */
public class MaterialCalendarDialog extends DialogFragment {

    public interface OnOkClickLitener {
        void onOkClick(Date date);
    }

    /**
     * Argument key for the initial date, stored in epoch milliseconds.
     */
    private static final String KEY_DATE = "date";

    private OnOkClickLitener mOnOkClickLitener;
    private final Calendar mSelected = Calendar.getInstance();

    public static MaterialCalendarDialog getInstance(Context context, Date date) {
        MaterialCalendarDialog dialog = new MaterialCalendarDialog();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, so a recreated fragment still has the date; the listener
        // is a plain field and has to be set again on a new instance.
        args.putLong(KEY_DATE, date.getTime());
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnOkClickLitener(OnOkClickLitener onOkClickLitener) {
        this.mOnOkClickLitener = onOkClickLitener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Reloading here resets any earlier pick to the start date whenever the dialog is created.
        mSelected.setTimeInMillis(getArguments().getLong(KEY_DATE));
        CalendarView calendarView = new CalendarView(getActivity());
        calendarView.setDate(mSelected.getTimeInMillis());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // month arrives 0-based, as Calendar expects, so it is passed straight through.
                mSelected.set(year, month, dayOfMonth);
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setView(calendarView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, OK simply closes the dialog.
                        if (mOnOkClickLitener != null) {
                            mOnOkClickLitener.onOkClick(mSelected.getTime());
                        }
                    }
                })
                .create();
    }
}
