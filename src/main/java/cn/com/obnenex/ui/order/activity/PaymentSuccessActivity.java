/*
 * Confirmation screen after a payment that offers three exits. Back closes it, order review opens
 * OrderListActivity, and continue shopping opens MainActivity with a DISPLAY_PAGE extra of
 * "display_home". initView looks up the three views and setListener sends their clicks to the
 * single onClick switch, so the views must be found before listeners are set. The screen loads no
 * data and opts out of event subscription.
 */
package cn.com.obnenex.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.main.activity.MainActivity;

import com.gcssloop.widget.RCRelativeLayout;

public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener{
	private RCRelativeLayout mOrderReview, mContinueShopping;
	private RelativeLayout mNext;

	@Override
    protected boolean mIfShowStatusBar() {

        return true;
    }

	@Override
	protected boolean isStatusBar() {
		return false;
	}

	/**
     * Set StatusBarColor
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.color_Bar;
    }

	@Override
	public boolean isActivitySlideBack() {
		finishActivity();
		return true;
	}

	@Override
	protected boolean subscribeEvent() {
		// Returns false because this screen has no subscriber methods.
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.payment_success_layout;
	}

	@Override
	protected void keyDown() {

	}

	@Override
	protected void setNetworkChanged(int networkType) {

	}

	@Override
	protected void initView() {
		mNext = findViewById(R.id.pay_success_back_task);
		mOrderReview = findViewById(R.id.order_review);
		mContinueShopping = findViewById(R.id.continue_shopping);
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void setListener() {
		mNext.setOnClickListener(this);
        mOrderReview.setOnClickListener(this);
        mContinueShopping.setOnClickListener(this);
	}

	@Override
	protected void OnActivityPause() {

	}

	@Override
	protected void OnActivityResume() {

	}

	@Override
	protected void OnActivityDestroy() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.pay_success_back_task:
				finishActivity();
				break;
            case R.id.order_review:
                // Opens the order list on top; this confirmation screen is not finished.
                Intent intent_order_list = new Intent(this, OrderListActivity.class);
                startActivity(intent_order_list);
                break;
            case R.id.continue_shopping:
                // The bundle carries DISPLAY_PAGE set to "display_home" for MainActivity to read
                // from its extras.
                Bundle bundle = new Bundle();
                bundle.putString(MainActivity.DISPLAY_PAGE, "display_home");
                Intent intent_main = new Intent(this, MainActivity.class);
                intent_main.putExtras(bundle);
                // Like the order review branch, this starts MainActivity without finishing the
                // current screen.
                startActivity(intent_main);
                break;
			default:
				break;
		}
	}
}
