/*
 * Shows four fixed category tiles, each an image plus a text block, and opens the goods list for
 * the part the user taps. initView inflates the layout and finds the twelve views. setData then
 * gathers them into three lists in tile order, loads image i and label i from the parallel arrays,
 * and registers this view as the click listener on each image and text block. onClick chooses the
 * "name" and "ev" extras by the id of the tapped view and starts GoodsListActivity with them, so
 * the image and the text block of one tile lead to different extras.
 */
package cn.com.obnenex.view.homeView;

import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obnenex.R;
import cn.com.obnenex.manager.GlideImageManager;
import cn.com.obnenex.ui.goods.activity.GoodsListActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchView extends RelativeLayout implements View.OnClickListener{

    /**
     * The hosting activity serves as the Glide context and starts GoodsListActivity.
     */
    private MainActivity mActivity;

    private RoundedImageView mClassificationOneImg;
    private TextView mClassificationOneText;
    private RoundedImageView mClassificationTwoImg;
    private TextView mClassificationTwoText;
    private RoundedImageView mClassificationThreeImg;
    private TextView mClassificationThreeText;
    private RoundedImageView mClassificationFourImg;
    private TextView mClassificationFourText;
    private RelativeLayout mTextLayoutOne;
    private RelativeLayout mTextLayoutTwo;
    private RelativeLayout mTextLayoutThree;
    private RelativeLayout mTextLayoutFour;

    /**
     * Image i is loaded into tile i, so this order must match attributeOptions and the view lists
     * built in setData.
     */
    private String[] images = {
            "https://img.example/upload/image/202408/94bf03fb-826a-4f53-9df3-e9fca82c58d8.png",
            "https://img.example/upload/image/202408/60ebc70d-6f1b-4bea-8e24-e56bfb143658.png",
            "https://img.example/upload/image/202408/2d0e3fbd-d743-4f74-b928-ed65571b5851.png",
            "https://img.example/upload/image/202408/57098df0-5138-452b-8f1f-9c7616992a86.png"
    };
    /**
     * Label i is shown on tile i and is also sent as the "name" extra when that tile's image is
     * tapped.
     */
    private String[] attributeOptions = {
            "T恤衫",
            "卫衣",
            "防晒衫",
            "家居服"
    };
    /**
     * setData fills these lists once, in tile order one to four, so one index addresses the image,
     * label and text block of the same tile.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    private List<RelativeLayout> textLayouts = new ArrayList<>();

    public HomeSearchView(MainActivity context) {
        super(context);
        this.mActivity = context;
        initView(context);
    }

    public HomeSearchView(MainActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = context;
        initView(context);
    }

    public HomeSearchView(MainActivity context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mActivity = context;
        initView(context);
    }

    private void initView(MainActivity context){
        View view = View.inflate(context, R.layout.home_search_view, this);
        mClassificationOneImg = view.findViewById(R.id.classification_one_img);
        mClassificationOneText = view.findViewById(R.id.classification_one_text);
        mClassificationTwoImg = view.findViewById(R.id.classification_two_img);
        mClassificationTwoText = view.findViewById(R.id.classification_two_text);
        mClassificationThreeImg = view.findViewById(R.id.classification_three_img);
        mClassificationThreeText = view.findViewById(R.id.classification_three_text);
        mClassificationFourImg = view.findViewById(R.id.classification_four_img);
        mClassificationFourText = view.findViewById(R.id.classification_four_text);
        mTextLayoutOne = view.findViewById(R.id.text_layout_one);
        mTextLayoutTwo = view.findViewById(R.id.text_layout_two);
        mTextLayoutThree = view.findViewById(R.id.text_layout_three);
        mTextLayoutFour = view.findViewById(R.id.text_layout_four);
        // setData must run after the findViewById calls; run earlier, it would put null fields
        // into the lists.
        setData();
    }

    private void setData(){
        imageViews.add(mClassificationOneImg);
        imageViews.add(mClassificationTwoImg);
        imageViews.add(mClassificationThreeImg);
        imageViews.add(mClassificationFourImg);

        textViews.add(mClassificationOneText);
        textViews.add(mClassificationTwoText);
        textViews.add(mClassificationThreeText);
        textViews.add(mClassificationFourText);

        textLayouts.add(mTextLayoutOne);
        textLayouts.add(mTextLayoutTwo);
        textLayouts.add(mTextLayoutThree);
        textLayouts.add(mTextLayoutFour);

        // The bound of 4 matches the four entries in each array and list, so adding a tile means
        // extending every one of them together.
        for (int i = 0; i < 4; i++) {
            GlideImageManager.loadImage(mActivity, images[i], imageViews.get(i));
            textViews.get(i).setText(attributeOptions[i]);

            // Both listeners point at this view, so onClick must tell the eight click sources
            // apart by view id.
            imageViews.get(i).setOnClickListener(this);
            textLayouts.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built once at the top. Each case adds its own "name" and "ev" pair and
        // starts it, so an id with no matching case starts nothing.
        Intent intent = new Intent(mActivity, GoodsListActivity.class);
        switch (v.getId()){
            // A text-block tap sends a fixed name that differs from the label shown on the tile,
            // along with its own "ev" code.
            case R.id.text_layout_one:
                intent.putExtra("name","针织弹力");
                intent.putExtra("ev","22_4671");
                mActivity.startActivity(intent);
                break;
            case R.id.text_layout_two:
                intent.putExtra("name","双面布");
                intent.putExtra("ev","22_4696");
                mActivity.startActivity(intent);
                break;
            case R.id.text_layout_three:
                intent.putExtra("name","竹节纱");
                intent.putExtra("ev","27_4692");
                mActivity.startActivity(intent);
                break;
            case R.id.text_layout_four:
                intent.putExtra("name","毛巾布");
                intent.putExtra("ev","22_4669");
                mActivity.startActivity(intent);
                break;
            // An image tap sends the tile's own label from attributeOptions as the name.
            case R.id.classification_one_img:
                intent.putExtra("name",attributeOptions[0]);
                intent.putExtra("ev","21_82");
                mActivity.startActivity(intent);
                break;
            case R.id.classification_two_img:
                intent.putExtra("name",attributeOptions[1]);
                intent.putExtra("ev","21_4614");
                mActivity.startActivity(intent);
                break;
            case R.id.classification_three_img:
                intent.putExtra("name",attributeOptions[2]);
                intent.putExtra("ev","21_4619");
                mActivity.startActivity(intent);
                break;
            case R.id.classification_four_img:
                intent.putExtra("name",attributeOptions[3]);
                intent.putExtra("ev","21_4702");
                mActivity.startActivity(intent);
                break;
        }
    }
}
