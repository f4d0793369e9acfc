/*
 * Lists running flash-sale themes, each row showing a banner, name, tags, an hours-minutes-seconds
 * countdown and an inner grid of that theme's goods. The first bind of a bean fixes its end time
 * on the elapsedRealtime clock. Later binds of that bean, including from recycled rows, count down
 * from the time actually left rather than restarting from the bean's remainTime. Each bind stops
 * the holder's old timer and starts a new one, and live timers are collected so stopCountDowns can
 * halt them. Tapping the banner or a goods cell opens the details screen with the sale id and
 * title, and for a goods cell also the goods id.
 */
package cn.com.obnenex.ui.main.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.FlashPageBean;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.main.activity.PanicBuyingDetailsActivity;
import cn.com.obnenex.ui.main.activity.PanicBuyingPageActivity;
import cn.com.obnenex.view.CustomCountDownTimer;
import cn.com.obnenex.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢购专场列表的适配
 */
public class FlashGridAdapter extends BaseAdapter {

    private final PanicBuyingPageActivity iActivity;
    private final List<FlashPageBean.ResponseBean.RuningDataBean> mRuningData;
    /**
     * Holds only the most recently started timer; the timer for each row is kept in that row's
     * holder.
     */
    private  CustomCountDownTimer mCustomCountDownTimer;
    /**
     * One tick per second, so the seconds display changes once a second.
     */
    private final long countDownInterval = 1000;
    /**
     * End time of each row's countdown, in elapsedRealtime milliseconds.
     */
    private final Map<FlashPageBean.ResponseBean.RuningDataBean, Long> mEndTimes = new IdentityHashMap<>();
    /**
     * The timers still running, so that the screen can stop them when it goes.
     */
    private final List<CustomCountDownTimer> mTimers = new ArrayList<>();

    public FlashGridAdapter(PanicBuyingPageActivity activity, List<FlashPageBean.ResponseBean.RuningDataBean> runingData){
        iActivity = activity;
        mRuningData = runingData;
    }

    @Override
    public int getCount() {
        return mRuningData.size();
    }

    @Override
    public Object getItem(int position) {
        return mRuningData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(iActivity);
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.panic_buying_details_runing_list,null);
            mHolder.mFlashThemeImg = convertView.findViewById(R.id.flash_theme_img);
            mHolder.mFlashTitle = convertView.findViewById(R.id.flash_title);
            mHolder.mFlashContent = convertView.findViewById(R.id.flash_content);
            mHolder.mGoodsList = convertView.findViewById(R.id.goods_list);
            mHolder.mFlashLayout = convertView.findViewById(R.id.flash_layout);
            mHolder.mTimeHour = convertView.findViewById(R.id.time_hour);
            mHolder.mTimeMillisecond = convertView.findViewById(R.id.time_millisecond);
            mHolder.mTimeMinute = convertView.findViewById(R.id.time_minute);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        FlashPageBean.ResponseBean.RuningDataBean dataBean = mRuningData.get(position);

        String banner = dataBean.getBanner();
        GlideImageManager.loadImageViewDiskCacheLoding(iActivity,banner,mHolder.mFlashThemeImg,0,R.mipmap.error_image);

        String name = dataBean.getName();
        mHolder.mFlashTitle.setText(name);
        String tags = dataBean.getTags();
        mHolder.mFlashContent.setText(tags);
        //倒计时处理
        long remainTime = mRuningData.get(position).getRemainTime();
        Long endTime = mEndTimes.get(dataBean);
        if (endTime == null) {
            // The end time is set once per bean, for example remainTime 90,000 ms bound at elapsed
            // 1,000,000 gives an end of 1,090,000.
            endTime = SystemClock.elapsedRealtime() + remainTime;
            mEndTimes.put(dataBean, endTime);
        }
        // Recomputed on every bind, so rebinding that bean at 1,030,000 gives 60,000 ms left, and
        // a passed end gives 0 instead of a negative count.
        remainTime = Math.max(0, endTime - SystemClock.elapsedRealtime());

        final ViewHolder finalViewHolder = mHolder;
        // The old timer is stopped and dropped from the list before the new one starts, so two
        // timers never write into the same recycled views.
        if (finalViewHolder.mTimer != null) {
            finalViewHolder.mTimer.stop();
            mTimers.remove(finalViewHolder.mTimer);
        }
        // Every bind starts a new timer from the time still left for the bean.
        mCustomCountDownTimer = new CustomCountDownTimer(remainTime,countDownInterval ) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Breaks the remaining time down into parts, for example 3,725,000 ms gives hour
                // 3,725,000 / 3,600,000 = 1, minute 125,000 / 60,000 = 2 and second 5,000 / 1,000
                // = 5. Hours are not capped, so 90,000,000 ms shows 25.
                long hoursecond = (1000 * 60 * 60);//时毫秒数
                long minutesecond = (1000 * 60);//分毫秒数
                long secondsecond = (1000);//秒毫秒数

                int hour = (int)(millisUntilFinished/hoursecond) ;//换算小时数
                int minute = (int)((millisUntilFinished%hoursecond)/minutesecond) ;
                int second = (int)((millisUntilFinished%minutesecond)/secondsecond) ;
                // mTimeHour receives the hours, mTimeMillisecond the minutes and mTimeMinute the
                // seconds.
                finalViewHolder.mTimeHour.setText(String.valueOf(hour));
                finalViewHolder.mTimeMillisecond.setText(String.valueOf(minute));
                finalViewHolder.mTimeMinute.setText(String.valueOf(second));
            }

            @Override
            public void onFinish() {
            }
        };

        mCustomCountDownTimer.start();
        // Each new timer is added to the list for stopCountDowns and also tied to the holder, so
        // the next bind of this row can stop it.
        mTimers.add(mCustomCountDownTimer);
        finalViewHolder.mTimer = mCustomCountDownTimer;

        List<FlashPageBean.ResponseBean.RuningDataBean.GoodsBean> goods = dataBean.getGoods();
        // A new inner adapter is built over this bean's goods on every bind, so a recycled row's
        // grid shows the new theme's goods.
        FlashGoodsListAdapter adapter = new FlashGoodsListAdapter(iActivity,goods);
        mHolder.mGoodsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Listeners are set again on every bind with the current position, so clicks on a recycled
        // row open the theme it now shows.
        initListener(mHolder.mGoodsList,mHolder.mFlashThemeImg,position);

        return convertView;
    }

    /**
     * Stops every row's countdown, when the screen is destroyed or shows a new adapter.
     */
    public void stopCountDowns() {
        // Stops every timer still in the list; the list itself is not cleared.
        for (CustomCountDownTimer timer : mTimers) {
            timer.stop();
        }
    }

    /**
     *初始化事件监听
     */
    private void initListener(NoScrollGridView gridView, ImageView themeImage, final int position) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position picks the theme row and position1 picks the goods cell within that
                // theme's goods list.
                Long flashSaleId = mRuningData.get(position).getFlashSaleId();
                Long goodsId = mRuningData.get(position).getGoods().get(position1).getGoodsId();
                String themeName = mRuningData.get(position).getName();
                Intent mIntent = new Intent(iActivity, PanicBuyingDetailsActivity.class);
                mIntent.putExtra("flashSaleId",String.valueOf(flashSaleId));
                mIntent.putExtra("goodsId",String.valueOf(goodsId));
                mIntent.putExtra("titleName",themeName);
                iActivity.startActivity(mIntent);
            }
        });
        themeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the banner sends only the sale id and theme name, without a goods id.
                long flashSaleId = mRuningData.get(position).getFlashSaleId();
                Intent mIntent = new Intent(iActivity, PanicBuyingDetailsActivity.class);
                mIntent.putExtra("flashSaleId",String.valueOf(flashSaleId));
                mIntent.putExtra("titleName",mRuningData.get(position).getName());
                iActivity.startActivity(mIntent);
            }
        });
    }

    class ViewHolder {
        public ImageView mFlashThemeImg;
        public TextView mFlashTitle;
        public TextView mFlashContent;
        public NoScrollGridView mGoodsList;
        public RelativeLayout mFlashLayout;
        public TextView mTimeHour;
        public TextView mTimeMillisecond;
        public TextView mTimeMinute;
        /**
         * The timer currently driving this holder's three countdown views, or null before the
         * first bind.
         */
        public CustomCountDownTimer mTimer;
    }
}
