/*
 * Shows a centred, dimmed dialog that loads a fixed procurement template page in a WebView and
 * hands text the page sends back to a registered listener. The views and WebView are set up in
 * onCreate, so they exist only once the dialog is first shown. The page reaches Java through the
 * jsInAndroidTemp bridge. Its info call cleans the text and forwards it, with this dialog, to
 * OnDataReturnedClickListener. Load progress closes the hosting activity's progress dialog at 100.
 */
package cn.com.obnenex.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.AKeyProcurementActivity;

public class ProcurementWebViewDialog extends Dialog implements View.OnClickListener {

    private WebView mWebView;
    /**
     * Set through setOnDataReturnedClickListener; it has to be set before the page calls info.
     */
    private OnDataReturnedClickListener listener;
    /**
     * Self reference handed to the listener from inside the bridge object, where this refers to
     * the bridge.
     */
    private ProcurementWebViewDialog mDialog;
    private final AKeyProcurementActivity mActivity;
    private final String mLink = "https://m.procurement.example/purchase/template";
    private ImageView mDeleteDialogBtn;

    /**
     * Only stores the activity; window and view setup waits for onCreate.
     */
    public ProcurementWebViewDialog(AKeyProcurementActivity activity) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = this;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.procurement_web_view_layout);
        mDeleteDialogBtn=findViewById(R.id.delete_dialog_btn);
        mWebView=findViewById(R.id.webview);
        setScreenBgDarken(mActivity.getWindowManager().getDefaultDisplay());
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are enabled so the template page can run its script and call
        // back through the bridge.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.loadUrl(mLink);
        mWebView.addJavascriptInterface(new JsInAndroidTemp(), "jsInAndroidTemp");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Intermediate values are ignored; the activity's progress dialog closes once
                // loading reports 100.
                if (i == 100) {
                    mActivity.dismissProgressDialog();
                }
            }
        });
        setCanceledOnTouchOutside(false);
        mDeleteDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    class JsInAndroidTemp {

        /**
         * The page's script calls this on a WebView background thread, not the UI thread, so the
         * listener runs there too. Each </br> becomes two line separators and every double quote
         * is removed. E.g. "a</br>b", including its surrounding quotes, becomes a, then an empty
         * line, then b.
         */
        @JavascriptInterface
        public void info(String res) {
            String AgreementString = res.replace("</br>", System.getProperty("line.separator") + System.getProperty("line.separator"))
                    .replace("\"", "")
                    .replace("\"", "");
            listener.OnDataReturnedClick(mDialog, AgreementString);
        }

    }

    public void setOnDataReturnedClickListener(OnDataReturnedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the cleaned page text, with the dialog itself passed along with it.
     */
    public interface OnDataReturnedClickListener {
        void OnDataReturnedClick(ProcurementWebViewDialog dialog, String data);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * Dims the content behind the window to half strength; unlike the release dialog, the width is
     * left to the layout.
     */
    private void setScreenBgDarken(Display display) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置黑暗度
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void setScreenBgLight() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置黑暗度
        params.alpha = 1f;
        params.dimAmount = 1f;
        getWindow().setAttributes(params);
    }
}
