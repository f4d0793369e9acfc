/*
 * Handles the responses that the WeChat SDK delivers to this activity through a single onResp,
 * without consulting Constants.BusinessState. It follows the pattern of the login handlers in
 * WXEntryActivity: it posts a WechatLoginEvent for authorization results and a SuccessSkipEvent
 * for any success whose type is not 1. The activity finishes itself on each error code listed in
 * the switch.
 */
package cn.com.obnenex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.event.SuccessSkipEvent;
import cn.com.obnenex.event.WechatLoginEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI mWxApi;
	private WXPayEntryActivity wxEntryActivity;
	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxEntryActivity = this;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mWxApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, true);
		mWxApi.registerApp(Constants.WEIXIN_APP_ID);
		// Parses the launch intent; the SDK then calls onResp or onReq on this object.
		mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() current when the activity is reused, before the new intent is parsed
		// the same way.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		WechatLoginEvent event = new WechatLoginEvent();
		Logs.d("aaaaaa", "error_code:---->" + resp.errCode);
		int errorCode = resp.errCode;
		int type = resp.getType();
		String strMsg = "";
		switch (errorCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtil.show("拒绝授权微信登录");
			event.setIfAuth(false);
			event.setAuthError("拒绝授权微信登录");
			EventBus.getDefault().post(event);
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (type == RETURN_MSG_TYPE_LOGIN) {
				strMsg = "取消了微信登录";
				event.setIfAuth(false);
				event.setAuthError("取消了微信登录");
				EventBus.getDefault().post(event);
				ToastUtils.show(this,"取消了微信登录");
				finish();
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				strMsg = "取消了微信分享";
				event.setIfAuth(false);
				event.setAuthError("取消了微信分享");
				ToastUtils.show(this,"取消了微信分享");
				EventBus.getDefault().post(event);
				finish();
			} else {
				strMsg = "";
				// Any other cancelled type just finishes. Only type 5 adds its own toast before
				// the shared toast of the empty strMsg.
				if (type == 5) {
					ToastUtil.show("您已取消支付!");
				}
				finish();
			}
			ToastUtils.show(this,strMsg);
			break;
		// A communication error finishes without a message or an event, so subscribers of
		// WechatLoginEvent receive nothing for it.
		case BaseResp.ErrCode.ERR_COMM:
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			if (type == RETURN_MSG_TYPE_LOGIN) {
				// 用户换取access_token的code，仅在ErrCode为0时有效
				String code = ((SendAuth.Resp) resp).code;
				event.setIfAuth(true);
				event.setCode(code);
				EventBus.getDefault().post(event);
				finish();
			} else {
				// Every success other than type 1 takes this path: a toast, then a
				// SuccessSkipEvent for subscribers, then finish().
				strMsg = "支付成功!";
				ToastUtils.show(this,strMsg);
				EventBus.getDefault().post(new SuccessSkipEvent());
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReq(BaseReq req) {

	}

}
