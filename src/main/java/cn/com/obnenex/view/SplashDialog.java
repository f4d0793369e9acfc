/*
 * The first-launch agreement dialog tied to SplashActivity, plus static helpers that
 * RegisterSplashDialog also uses. onCreate sets the layout, blocks cancelling, fills in the text
 * through bindAgreementViews and sizes the window through setDialogWidth. onClick dismisses the
 * dialog, then either saves the flag and hands control back to the activity, or finishes the
 * activity. bindAgreementViews formats the content template and makes the two agreement titles
 * clickable by finding them in the formatted text.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.obnenex.R;
import cn.com.obnenex.app.App;
import cn.com.obnenex.ui.login.activity.ProtocolDetailsActivity;
import cn.com.obnenex.ui.main.activity.SplashActivity;
import cn.com.obnenex.ui.me.activity.PrivacyPolicyActivity;
import cn.com.taltetor.utillibrary.util.PreferenceUtil;

/**
 * 类说明：首次启动时的用户协议与隐私政策弹窗。文中的《用户协议》《隐私政策》可点击查看。
 * 点“同意”：记下 isFirstDialog=true（以后不再弹出），关闭弹窗并由启动页继续跳转；
 * 点“不同意”：关闭启动页，退出应用。弹窗不能通过返回键或点外部关闭。
 */
public class SplashDialog extends Dialog implements View.OnClickListener {

    private final SplashActivity mActivity;

    public SplashDialog(SplashActivity activity) {
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_splash_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindAgreementViews(this, R.string.own_splash_dialog_title, R.string.own_splash_dialog_content);
        findViewById(R.id.own_splash_agree).setOnClickListener(this);
        findViewById(R.id.own_splash_refuse).setOnClickListener(this);
        setDialogWidth(this, mActivity);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.own_splash_agree) {
            // The flag is written before moving on, so it is already saved when the activity
            // continues.
            PreferenceUtil.putBoolean(App.getInstance(), "isFirstDialog", true);
            mActivity.sikpActivity();
        } else {
            // Only the agree and refuse buttons are wired, so this branch runs for refuse.
            mActivity.finish();
        }
    }

    /**
     * 填写协议弹窗的标题、正文和按钮文字。正文模板的三个参数依次是应用名、《用户协议》、
     * 《隐私政策》，后两者做成可点击的主题色文字，点击分别打开用户协议页和隐私政策页。
     */
    static void bindAgreementViews(Dialog dialog, int titleRes, int contentRes) {
        // Uses the dialog's context. It must be called after setContentView, because the views are
        // looked up on the dialog.
        final Context context = dialog.getContext();
        String agreement = context.getString(R.string.own_user_agreement);
        String privacy = context.getString(R.string.own_privacy_policy);
        // The template gets three format arguments, in this order: the app name, the user
        // agreement title and the privacy policy title.
        String text = context.getString(contentRes, context.getString(R.string.app_name), agreement, privacy);
        SpannableString content = new SpannableString(text);
        final int linkColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // indexOf returns the first match, and the link covers that many characters from there.
        // The formatted text must contain both titles; a -1 start would make setSpan throw.
        setLink(content, text.indexOf(agreement), agreement.length(), linkColor, new Intent(context, ProtocolDetailsActivity.class));
        setLink(content, text.indexOf(privacy), privacy.length(), linkColor, new Intent(context, PrivacyPolicyActivity.class));

        ((TextView) dialog.findViewById(R.id.own_splash_title)).setText(titleRes);
        // The layout must provide own_splash_title, own_splash_content, own_splash_agree and
        // own_splash_refuse.
        TextView contentView = dialog.findViewById(R.id.own_splash_content);
        contentView.setText(content);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured block that would otherwise flash on a tapped
        // link.
        contentView.setHighlightColor(Color.TRANSPARENT);
        ((TextView) dialog.findViewById(R.id.own_splash_agree)).setText(R.string.own_agree);
        ((TextView) dialog.findViewById(R.id.own_splash_refuse)).setText(R.string.own_refuse);
    }

    /**
     * Each span keeps one Intent and starts it from the tapped widget's context each time the link
     * is tapped.
     */
    private static void setLink(SpannableString content, int start, int length, final int color, final Intent intent) {
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Drawn in the given colour without an underline, so the links look like coloured
                // text.
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 弹窗居中，宽度为屏幕宽度的五分之四，背景变暗。
     */
    static void setDialogWidth(Dialog dialog, Activity activity) {
        // Shared by both agreement dialogs. On a screen 1080px wide, the window is 864px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
