/*
 * Full-screen image pager. startImageActivity packs the address array and start index into the
 * intent. When a laid-out thumbnail exists for that index, it starts with a scale-up animation
 * from the thumbnail's bounds. onCreate reads both extras back, gives the pager an adapter that
 * builds one PhotoView per image loaded with Glide, and keeps the index label in step through
 * onPageSelected. mImages, shared by the adapter and the label, is never null after onCreate.
 */
package cn.com.obnenex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import cn.com.obnenex.R;
import cn.com.obnenex.view.photoView.PhotoView;

/**
 * 类说明：全屏看大图。左右滑动切换图片，可双指缩放，底部显示“当前/总数”，单击图片关闭。
 * 通过 startImageActivity 打开：传入图片地址数组和初始位置，从被点击的小图处放大进入。
 */
public class ImageShowActivity extends AppCompatActivity {

    /**
     * Keys written by startImageActivity and read by onCreate; both sides must use these same
     * constants.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    private String[] mImages;
    private TextView mIndexText;

    /**
     * @param activity   当前页面
     * @param imageViews 列表中与 images 一一对应的小图，用于进入动画（可为 null）
     * @param images     图片地址
     * @param position   初始显示第几张（从 0 开始）
     */
    public static void startImageActivity(Activity activity, ImageView[] imageViews, String[] images, int position) {
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        // A thumbnail is chosen only when the array exists and the index is in range; a null entry
        // also falls back to a plain start.
        View from = imageViews != null && position >= 0 && position < imageViews.length ? imageViews[position] : null;
        // A width of zero means the thumbnail has not been laid out, so there are no bounds to
        // animate from.
        if (from != null && from.getWidth() > 0) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(from, 0, 0, from.getWidth(), from.getHeight());
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes even
        // before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.own_image_show_activity);

        String[] images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        // A missing array becomes an empty one, giving zero pages and a blank label instead of a
        // null that getCount would read.
        mImages = images == null ? new String[0] : images;
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        ViewPager viewPager = findViewById(R.id.own_image_show_pager);
        mIndexText = findViewById(R.id.own_image_show_index);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation; ViewPager clamps an out-of-range position to the valid pages.
        viewPager.setCurrentItem(position, false);
        // Reading the current item after the jump shows the clamped index and covers the case
        // where no onPageSelected arrives, such as a start at page 0.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: position 2 of 5 images shows "3/5".
        mIndexText.setText(mImages.length == 0 ? "" : (position + 1) + "/" + mImages.length);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is built for every page; nothing is reused.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the whole viewer.
                    finish();
                }
            });
            // PagerAdapter requires the page to be added to the container here; the returned view
            // itself is the key that isViewFromObject compares by identity.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(ImageShowActivity.this).load(mImages[position]).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages beyond the pager's offscreen limit are removed here, then rebuilt with the
            // image reloaded when revisited.
            container.removeView((View) object);
        }
    }
}
