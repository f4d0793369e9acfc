/*
 * Builds a square floating icon inside a RelativeLayout that opens a web page when tapped and can
 * be dragged around the screen. addView sets the shared link, constructs a helper that caches the
 * screen size and preferences, and attaches the view from getFeedBackView, which installs the
 * click and touch listeners. While a finger is down, dragging moves the view with layout(). On
 * release the position is written into layout params and the icon slides to the nearer left or
 * right edge. That edge position is saved under feedbackviewX and feedbackviewY, so the next icon
 * built opens there.
 */
package cn.com.obnenex.manager.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.obnenex.R;
import cn.com.obnenex.ui.main.activity.ActivitiesWebActivity2;

public class ImageViewFeedback {
    private static final String TAG = "ImageViewFeedback";

    private final Activity context;
    private final String turnUrl;
    private static String mSkipUrl;
    private String smallImg;
    /**
     * Screen size in pixels, shared by every instance; -1 means not read yet. setScreenHW fills it
     * only once, so later size changes are not seen by the drag clamping.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;
    private static final int statusBarHeight = -1;
    private ImageView imgview;


    /**
     * Raw screen coordinates of the previous touch event; each move shifts the view by the
     * distance from here, not from the press point.
     */
    private int lastMoveX;
    private int lastMoveY;
    /**
     * Value the touch listener returns; it is reset to false on each press and decided only on
     * release.
     */
    private boolean isIntercept = false;
    /**
     * Raw coordinates of the press, compared with the release to tell a tap from a drag.
     */
    private int startDownY;
    private int startDownX;
    /**
     * Side of the square icon in pixels, used by every layout params built here.
     */
    private final int size=100;
    /**
     * Holds the saved icon position under the keys feedbackviewX and feedbackviewY.
     */
    protected PreferenceUtil preferenceUtil;

    /**
     * 创建悬浮图标并添加到布局中
     */
    public static ImageView addView(Activity context, String smallImg, String turnUrl, RelativeLayout rl) {
        // This field is static; each icon copies its value when its view is built below.
        mSkipUrl = turnUrl;
        ImageViewFeedback hookView = new ImageViewFeedback(context, smallImg);
        ImageView feedBackView = hookView.getFeedBackView();
        // The view already has its layout params here, so the RelativeLayout applies the saved or
        // default position as soon as it is added.
        rl.addView(feedBackView);
        return feedBackView;
    }

    private ImageViewFeedback(Activity activity, String url) {
        this.context = activity;
        turnUrl = url;
        setScreenHW();
        preferenceUtil=PreferenceUtil.getInstance(context);
    }
    private void setScreenHW() {
        // Only the first instance reads the size; checking height alone is enough because both
        // values are set together.
        if (mScreenHeight < 0) {
            Point mScreenPoint = Tools.getScreenSize(context);
            context.getResources().getDimension(R.dimen.y125);
            mScreenWidth = mScreenPoint.x;
            mScreenHeight = mScreenPoint.y;
        }
    }


    public static void setViewVisible(ImageView view, boolean isV) {
        if (!isV) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private ImageView getFeedBackView() {
        // A second call on the same instance returns the same view instead of attaching listeners
        // again.
        if (imgview != null) {
            return imgview;
        }
        imgview = new ImageView(context);
        imgview.setClickable(true);
        imgview.setFocusable(true);

        setFeeBackParams(imgview);
        final String link = mSkipUrl;
        imgview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivitiesWebActivity2.class);
                intent.putExtra("link",link);
                context.startActivity(intent);
            }
        });
        // Installed after the click listener; the touch listener returns false for a tap, so the
        // view's own handling still delivers the click.
        setFeedBackViewDragTouch(imgview);

        return imgview;
    }


    /**
     * 这里是设置小图标的大小和位置
     *
     * @param v
     */

    private void setFeeBackParams(View v) {
        // Positions are stored as top-left margins in pixels and are written only after an edge
        // snap.
        int savedX=preferenceUtil.getInt("feedbackviewX",-1);
        int savedY=preferenceUtil.getInt("feedbackviewY",-1);
        // A missing value counts as no saved position, so the icon goes to the default
        // bottom-right spot.
        if(savedX<0||savedY<0){
            // Default spot: a 100 px square, 20 px from the right edge and 218 px above the bottom
            // of the parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = size;
            params.width = size;
            params.setMargins(0, 0, 20, 218);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            v.setLayoutParams(params);
        }else {
            // No alignment rules here, so the margins place the top-left corner relative to the
            // parent's top-left.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = size;
            params.width = size;
            params.setMargins(savedX,savedY, 0, 0);
            v.setLayoutParams(params);
        }
    }



    /**
     * 添加拖动事件
     *
     * @param v
     */
    private void setFeedBackViewDragTouch(final ImageView v) {
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture starts as not consumed, so returning false lets the view
                        // record the press it needs for a click.
                        isIntercept = false;
                        startDownX = lastMoveX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        startDownY = lastMoveY = (int) event.getRawY();// 获取触摸事件触摸位置的原始Y坐标
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous move event: last x 400 and now 412 gives dx 12,
                        // which shifts all four edges by 12.
                        int dx = (int) event.getRawX() - lastMoveX;
                        int dy = (int) event.getRawY() - lastMoveY;

                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > mScreenWidth) {
                            r = mScreenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > mScreenHeight) {
                            b = mScreenHeight;
                            t = b - v.getHeight();
                        }

                        // layout() moves the view at once, but the parent's next layout pass
                        // undoes it, which is why ACTION_UP writes the position into layout
                        // params.
                        v.layout(l, t, r, b);
                        // Taken from the finger, not the clamped view, so after pushing past an
                        // edge the next delta is measured from where the finger really is.
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Distance from press to release: a press at (300,500) and a release at
                        // (303,504) give 3 and 4, both within 5, so isIntercept stays false and
                        // the click fires.
                        int lastMoveDx = Math.abs((int) event.getRawX() - startDownX);
                        int lastMoveDy = Math.abs((int) event.getRawY() - startDownY);
                        Log.d(TAG, "lastMoveDx = " + lastMoveDx + " lastMoveDy = " + lastMoveDy);
                        isIntercept = (lastMoveDx <= 5 && lastMoveDy <= 5) ? false : true;//移动距离较小，则视为点击事件

                        // Runs for taps too, so a tap also snaps the icon to an edge and saves it.
                        // The new params replace the default alignment rules with plain top-left
                        // margins taken from the current bounds.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = size;
                        params.width = size;
                        params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                        System.out.println("==="+"v.getWidth()"+v.getWidth()+"====v.getleft:"+v.getLeft()+"====v.getTop:"+v.getTop()+"==="+"Tools.getScreenSize(context).x:"+Tools.getScreenSize(context).x);
                        v.setLayoutParams(params);
                        setImageViewNearEdge(v);

                        break;
                }

                // MOVE also returns false, since isIntercept is set only on release.
                return isIntercept;//返回 true 时消费事件，不触发点击事件
            }
        });

    }

    /**
     * Snaps the icon to the nearer side, comparing its left edge with half the screen width. With
     * screen width 1080 and icon width 100, left 700 is not below 540, so the icon slides right by
     * 1080-700-100 = 280 to left 980; left 300 slides by -300 to 0.
     */
    protected void setImageViewNearEdge(final View v) {

        if (v.getLeft() < Tools.getScreenSize(context).x/2) {
            Log.d(TAG, "left");
            // The animation moves only the drawing; setFillAfter holds it at the end until the
            // listener moves the real view.
            TranslateAnimation animation = new TranslateAnimation(0.0f, -v.getLeft(), 0.0f, 0.0f);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);
            animation.setRepeatMode(Animation.RESTART);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public  void onAnimationStart(Animation animation) {
                    Log.d(TAG,"==left:onAnimationStart");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d(TAG, "==onAnimationEnd");
                    // Clearing the animation before setting margins keeps the fill-after offset
                    // from being added on top of the new position.
                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = size;
                    params.width = size;
                    params.setMargins(0, v.getTop(), 0,0 );
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();

                    // X 0 and the current top are what setFeeBackParams reads when the next icon
                    // is built.
                    preferenceUtil.saveInt("feedbackviewX",0);
                    preferenceUtil.saveInt("feedbackviewY",v.getTop());
                }

            });
            v.startAnimation(animation);
            Log.d(TAG, "==startNow" );

        } else {

            TranslateAnimation animation = new TranslateAnimation(0.0f,
                    Tools.getScreenSize(context).x-v.getLeft()-v.getWidth(), 0.0f, 0.0f);
            animation.setDuration(300);
            animation.setRepeatCount(0);
            animation.setRepeatMode(Animation.RESTART);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public  void onAnimationStart(Animation animation) {
                    System.out.println( "==right:onAnimationStart");
                    Log.d(TAG, "==right:onAnimationStart");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    System.out.println ("==right:onAnimationEnd");
                    Log.d(TAG, "==right:onAnimationEnd");

                    v.clearAnimation();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.height = size;
                    params.width = size;
                    // Left margin of screen width minus view width puts the icon where the
                    // translation ended.
                    params.setMargins(Tools.getScreenSize(context).x - v.getWidth(), v.getTop(), 0, 0);
                    v.setLayoutParams(params);
                    v.postInvalidateOnAnimation();
                    // Saved with the width at this moment, which setFeeBackParams later uses as a
                    // left margin.
                    preferenceUtil.saveInt("feedbackviewX",Tools.getScreenSize(context).x - v.getWidth());
                    preferenceUtil.saveInt("feedbackviewY",v.getTop());

                }

            });
            v.startAnimation(animation);
            System.out.println("===right startNow");

            Log.d(TAG, "===right startNow" );
        }
    }

}
