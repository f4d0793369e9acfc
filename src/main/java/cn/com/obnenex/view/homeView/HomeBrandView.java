/*
 * Shows the home page's brand section as a titled, horizontal RecyclerView. setData creates the
 * adapter, layout manager and spacing decoration on the first call; later calls only swap the new
 * list into the existing adapter and refresh it. Tapping a brand opens BrandGoodsListActivity with
 * that brand's id and name.
 */
package cn.com.obnenex.view.homeView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.obnenex.R;
import cn.com.obnenex.bean.Responses.HomeBean2;
import cn.com.obnenex.ui.main.activity.BrandGoodsListActivity;
import cn.com.obnenex.ui.main.adapter.BrandZoneRecyclerAdapter;
import cn.com.obnenex.view.RecyclerViewSpacesItemDecoration;

import java.util.HashMap;
import java.util.List;

public class HomeBrandView extends RelativeLayout {

    private TextView mBrandTitle;
    private RecyclerView mBrandZoneRv;
    private BrandZoneRecyclerAdapter mBrandZoneRecyclerAdapter;
    /**
     * The current brand list. Every setData call replaces it, and the click listener reads it at
     * the moment of a tap.
     */
    private List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BrandListBean> mBrandList;

    private final Context mContext;

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initView(context);
    }

    public HomeBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView(context);
    }

    public HomeBrandView(Context context) {
        super(context);

        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // 加载布局资源
        View view = View.inflate(context, R.layout.home_brand_view, this);

        // 初始化控件
        mBrandZoneRv = (RecyclerView) view.findViewById(R.id.brand_zone_rv);
        mBrandTitle = (TextView) view.findViewById(R.id.brand_title);

    }

    public void setData(List<HomeBean2.ResponseBean.ResultListBean.FlashSaleListBean.BrandListBean> brandList, String title) {
        this.mBrandList = brandList;

        mBrandTitle.setText(title);

        // This setup runs only once, so the item decoration is added a single time. Adding it on
        // every call would stack the spacing around each item.
        if (mBrandZoneRecyclerAdapter == null){

            // Per-item spacing passed to RecyclerViewSpacesItemDecoration: 20 above and below, 10
            // on each side.
            HashMap<String, Integer> map = new HashMap<>();
            map.put("top_decoration", 20);
            map.put("bottom_decoration", 20);
            map.put("left_decoration", 10);
            map.put("right_decoration", 10);

            mBrandZoneRecyclerAdapter = new BrandZoneRecyclerAdapter(mContext, mBrandList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mBrandZoneRv.setLayoutManager(layoutManager);
            mBrandZoneRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
            mBrandZoneRv.setAdapter(mBrandZoneRecyclerAdapter);

        } else {
            mBrandZoneRecyclerAdapter.setData(mBrandList);
            mBrandZoneRecyclerAdapter.notifyDataSetChanged();
        }

        // The listener is set again on every call, but it reads mBrandList when the tap happens,
        // so it always uses the latest list.
        mBrandZoneRecyclerAdapter.setOnViewItemClickListener(new BrandZoneRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String name = mBrandList.get(position).getName();
                int brandId = mBrandList.get(position).getBrandId();
                Intent intent = new Intent(mContext, BrandGoodsListActivity.class);
                // brandId is sent as a string, e.g. 57 becomes "57".
                intent.putExtra("brandId", String.valueOf(brandId));
                intent.putExtra("brandName", name);
                mContext.startActivity(intent);
            }
        });
    }
}
