/*
 * Adds a WebView that draws its own thin horizontal progress bar across the top and updates it
 * from load progress. The bar is a child view kept at the current scroll offset, so it stays in
 * sight while the page scrolls. It is hidden once loading completes.
 */
package cn.com.obnenex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.obnenex.R;

public class ProgressWebView extends WebView
{
	private ProgressBar mProgressBar;
	
	public ProgressWebView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // Horizontal style, full width and 8 px tall, drawn with the app's progress drawable.
        mProgressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8));
        Drawable drawable = context.getResources().getDrawable(R.drawable.web_progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);
        // Progress updates come only through this client; a caller that sets another
        // WebChromeClient stops the bar from moving.
        setWebChromeClient(new WebChromeClient());
    }
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Moves the bar to the scroll position so it sits at the visible top-left instead of
        // scrolling off with the page.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
	public  class WebChromeClient extends android.webkit.WebChromeClient
	{
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // At 100 the bar hides; any lower value shows it again and sets the level, so a new
            // load brings it back.
            if(newProgress == 100)
            {
                mProgressBar.setVisibility(GONE);
            }else
            {
                if(mProgressBar. getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
	
}
