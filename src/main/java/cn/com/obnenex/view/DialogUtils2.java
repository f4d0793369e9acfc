/*
 * Holds one static loading dialog. createDialogLayout builds it, and showLoadingDialog2 and
 * stopLoadingDialog2 show and hide it. createDialogLayout must run first, because the other two
 * use the field without checking it.
 */
package cn.com.obnenex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.obnenex.R;

public class DialogUtils2 {
    /**
     * One shared dialog for the whole app. Each createDialogLayout call replaces it,
     * dismissing the previous one if it is still showing.
     */
    private static Dialog loadingDialog2;

    public static void createDialogLayout(Context context){
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        View view  = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog2,null);
        loadingDialog2 = new Dialog(context,R.style.loading_dialog);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.dialog_view);
        // The dialog's content is the dialog_view frame, sized to wrap its own content.
        loadingDialog2.setContentView(frameLayout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static void showLoadingDialog2() {
        loadingDialog2.show();
    }

    public static void stopLoadingDialog2() {
        loadingDialog2.dismiss();
    }

}
