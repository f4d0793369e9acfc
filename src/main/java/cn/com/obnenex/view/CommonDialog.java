/*
 * Opens a dialog for editing a purchase amount held by a VolumeView. The constructor builds a
 * centred dialog that fills the screen width and copies the VolumeView's current, minimum and
 * maximum values into a VolumeDoubleView2 editor. It then wires the two buttons. Confirm writes
 * the edited amount back through setVolume2, capped at the VolumeView's maximum; cancel closes the
 * dialog without writing anything. Every way of closing the dialog sets mDialog to null, so each
 * instance serves a single showing.
 */
package cn.com.obnenex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.taltetor.utillibrary.util.NumericalValueUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;

public class CommonDialog {
    private final VolumeDoubleView2 mItemVolumeView;
    private Dialog mDialog;
    private final Button mConfirmBtn;//确定
    private final Button mCancelBtn;//取消
    private final View mView;
    private final VolumeView mEtVolume;//传进来的初始购买量

    public CommonDialog(final Context mContext, VolumeView etVolume, boolean isCanceledOnTouchOutside) {
        mEtVolume = etVolume;

        mDialog = new Dialog(mContext, R.style.AppTheme_CommonDialog);
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_buy_count, null);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);//点击对话框区域外部是否消失
        mDialog.setCancelable(true);//是否可以按"返回键"消失

        Window window = mDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//让输入框可以弹出软键盘
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);

        mItemVolumeView = (VolumeDoubleView2)mView.findViewById(R.id.item_volume_view);
        mCancelBtn = (Button)mView.findViewById(R.id.cancel_btn);
        mConfirmBtn = (Button)mView.findViewById(R.id.confirm_btn);
        // Each value passes through NumericalValueUtil.getReservedOneValueDouble before it reaches
        // the editor. The confirm handler treats the edited amount the same way, so both ends use
        // matching values.
        mItemVolumeView.setVolume(NumericalValueUtil.getReservedOneValueDouble(etVolume.getVolume()));
        mItemVolumeView.setMinimumMumber(NumericalValueUtil.getReservedOneValueDouble(etVolume.getmMinimumMumber()));
        mItemVolumeView.setMaxMultipliy(NumericalValueUtil.getReservedOneValueDouble(etVolume.getMaxMultipliy()));

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double volume = mItemVolumeView.getVolume();
                volume = NumericalValueUtil.getReservedOneValueDouble(volume);
                // Only the upper bound is checked here. If the maximum is 10 and the user enters
                // 12, then 10 is written back and a toast states the real amount. An entry of 8
                // would be written back unchanged.
                if (volume > mEtVolume.getMaxMultipliy()){
                    mEtVolume.setVolume2(mEtVolume.getMaxMultipliy());
                    ToastUtils.show(mContext,"实际购买量为"+mEtVolume.getMaxMultipliy()+",输入超过实际购买量");
                }else{
                    mEtVolume.setVolume2(volume);
                }
                mDialog.dismiss();
                mDialog.cancel();
                mDialog = null;
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * This acts as a toggle. A call made while the dialog is showing closes it through dismiss(),
     * which also clears mDialog.
     */
    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        mDialog.dismiss();
        mDialog = null;
    }
}
