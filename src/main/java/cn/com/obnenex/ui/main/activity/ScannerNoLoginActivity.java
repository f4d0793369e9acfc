/*
 * Shown after a scan when the user is not logged in, with a button that sends them to
 * LoginActivity2 and closes this screen. The back control and the slide-back gesture also close
 * it. The top-right control opens a drop-down menu with default styling, and two of its ids open
 * MainActivity on a chosen page.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.ui.login.activity.LoginActivity2;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.gcssloop.widget.RCRelativeLayout;

public class ScannerNoLoginActivity extends BaseActivity implements View.OnClickListener,DropPopMenu.OnItemClickListener {
    /**
     * Ids matched in onItemClick against the ids of the menu entries.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;

    private RelativeLayout mNext;
    private RCRelativeLayout mNoLogin;
    private RelativeLayout mPopMenu;
    private ImageView mPopMenuImage;

    @Override
    protected int setStatusBarColor() {
        return R.color.goods_details_color;
    }

    @Override
    protected void initView() {
        mNext = (RelativeLayout) findViewById(R.id.nologin_back_task);
        mNoLogin=(RCRelativeLayout)findViewById(R.id.login_button);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_image);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        mNext.setOnClickListener(this);
        mNoLogin.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.scanner_nologin_layout;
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
    protected void setNetworkChanged(int networkType) {

    }

    @Override
    protected boolean isStatusBar() {
        return false;
    }

    @Override
    protected void keyDown() {

    }

    @Override
    protected boolean mIfShowStatusBar() {
        return true;
    }

    @Override
    protected boolean subscribeEvent() {
        return false;
    }

    @Override
    public boolean isActivitySlideBack() {
        finishActivity();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.nologin_back_task:
                // Calls finish directly, whereas the slide-back gesture goes through
                // finishActivity.
                finish();
                break;
            case R.id.login_button:
                // The login screen is opened before this one finishes, so going back from login
                // skips this screen.
                getAuthUtil().skipActivity(LoginActivity2.class);
                finish();
                break;
            case R.id.pop_menu:
                DropPopMenu mPopWindowMenu = new DropPopMenu(this);
                mPopWindowMenu.setOnItemClickListener(this);
                // The entries come from getMenuList, and onItemClick reacts only to those with id
                // 1 or 2.
                mPopWindowMenu.setMenuList(getMenuList());
                mPopWindowMenu.show(mPopMenuImage);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case ITEM_ONE:
                Intent intent = new Intent(this, MainActivity.class);
                // Item 1 opens the "display_my" page of MainActivity; item 2 opens
                // "display_classify". This screen stays open after either one.
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_my");
                startActivity(intent);
                break;
            case ITEM_TWO:
                Intent intent2 = new Intent(this, MainActivity.class);
                intent2.putExtra(MainActivity.DISPLAY_PAGE, "display_classify");
                startActivity(intent2);
                break;
        }
    }
}
