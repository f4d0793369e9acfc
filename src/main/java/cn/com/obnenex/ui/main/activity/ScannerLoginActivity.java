/*
 * Confirms a scan-to-login request, using the "token" extra from the launching intent. The login
 * button sends that token together with the stored login details; on success it opens MainActivity
 * on its home page and closes this screen, and on failure it only shows the error message, so the
 * user can try again. Cancel and back both close the screen. A drop-down menu offers shortcuts
 * into MainActivity.
 */
package cn.com.obnenex.ui.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.R;
import cn.com.obnenex.base.BaseActivity;
import cn.com.obnenex.bean.Responses.ErrorBean;
import cn.com.obnenex.bean.Responses.ScanLoginConfirmBean;
import cn.com.obnenex.data.local.preference.LoginIdentification;
import cn.com.obnenex.data.remove.ScanModelmpl;
import cn.com.obnenex.manager.http.HttpCallBack;
import cn.com.obnenex.view.rightpopmenu.DropPopMenu;
import cn.com.obnenex.view.rightpopmenu.MenuItem;

import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScannerLoginActivity extends BaseActivity implements View.OnClickListener,DropPopMenu.OnItemClickListener{
    /**
     * Menu item ids matched in onItemClick; the third menu entry uses the literal id 3, which has
     * no case there.
     */
    private static final int ITEM_ONE = 1;
    private static final int ITEM_TWO = 2;
    private ScannerLoginActivity iActivity;

    private RelativeLayout mNext;
    private RelativeLayout mPopMenu;
    private ImageView mPopMenuImage;
    private RCRelativeLayout mLogin;
    private RCRelativeLayout mCancel;
    /**
     * Token from the intent; getData stores it before any click, and requestPCLogin sends it.
     */
    private String mToken;


    @Override
    protected int setStatusBarColor() {
        return R.color.goods_details_color;
    }

    @Override
    protected void initView() {
        mNext = (RelativeLayout) findViewById(R.id.nologin_back_task);
        mPopMenu = (RelativeLayout) findViewById(R.id.pop_menu);
        mPopMenuImage = (ImageView) findViewById(R.id.pop_menu_image);
        mLogin=(RCRelativeLayout)findViewById(R.id.login);
        mCancel=(RCRelativeLayout)findViewById(R.id.cancel);
    }

    @Override
    protected void getData() {
        // The login callbacks use iActivity, so it must be set here before the login button is
        // pressed.
        iActivity=this;
        mToken=getIntent().getStringExtra("token");
    }

    @Override
    protected void setListener() {
        mLogin.setOnClickListener(this);
        mPopMenu.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.scanner_login_layout;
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
            case R.id.cancel:
                finishActivity();
                break;
            case R.id.login:
                requestPCLogin();
                break;
            case R.id.nologin_back_task:
                finishActivity();
                break;
            case R.id.pop_menu:
                // A new menu is built on every tap. The white triangle indicator matches the white
                // background drawable, as the background comment asks.
                DropPopMenu mPopWindowMenu = new DropPopMenu(this);
                mPopWindowMenu.setTriangleIndicatorViewColor(Color.WHITE);
                mPopWindowMenu.setIsShowIcon(true);//是否显示icon
                mPopWindowMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);//背景 (设置背景颜色记得修改三角形指示器的颜色)
                mPopWindowMenu.setItemTextColor(Color.BLACK);
                mPopWindowMenu.setOnItemClickListener(this);
                mPopWindowMenu.setMenuList(getMenuList());
                mPopWindowMenu.show(mPopMenuImage);
                break;
        }
    }

    @Override
    public List<MenuItem> getMenuList() {
        // Each MenuItem takes an icon, an id and a label, and the id is what onItemClick switches
        // on.
        List<MenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItem(R.mipmap.tab_home_normal, ITEM_ONE, "首页"));
        menuItemList.add(new MenuItem(R.mipmap.customer_service, ITEM_TWO, "客服"));
        menuItemList.add(new MenuItem(R.mipmap.tab_classify_normal, 3, "消息"));
        return menuItemList;
    }

    /**
     * 扫描登录
     */
    private void requestPCLogin(){
        Gson gson = new Gson();
        LoginIdentification mLoginIdentification = new LoginIdentification();
        // The login details come back as a map, and the scan token is added to it under "token",
        // replacing any value already stored under that key.
        Map<String, String> map = mLoginIdentification.getLoginThreeElements();
        map.put("token", mToken);

        ScanModelmpl mScanModelmpl = new ScanModelmpl();
        mScanModelmpl.scanLoginConfirm(iActivity, map, new TypeToken<ScanLoginConfirmBean>() {
        }, new HttpCallBack<ScanLoginConfirmBean>() {
            @Override
            public void businessSuccess(ScanLoginConfirmBean data) {
                Intent intent = new Intent(iActivity, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
                startActivity(intent);
                // The screen closes only on success, so a failed confirmation leaves it open for
                // another attempt.
                finishActivity();
                ToastUtils.show(iActivity,"扫描登录成功");
            }

            @Override
            public void businessError(ErrorBean errorBean) {
                ToastUtils.show(iActivity,errorBean.getMsg());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem) {
        // Only ids 1 and 2 are handled; selecting the entry with id 3 starts nothing. This screen
        // stays open after either shortcut.
        switch (menuItem.getItemId()) {
            case ITEM_ONE:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MainActivity.DISPLAY_PAGE, "display_home");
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
