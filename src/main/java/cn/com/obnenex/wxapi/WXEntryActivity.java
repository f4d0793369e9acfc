/*
 * Receives the callbacks that the WeChat SDK delivers to this activity and turns each response
 * into toasts, EventBus events or a switch of screen. onCreate and onNewIntent hand the intent to
 * the IWXAPI instance, which reports back through onResp. onResp then picks a handler from the
 * static Constants.BusinessState, so that value must match the operation that was started before
 * WeChat answers. The login handlers post an event that carries either the auth code or an error
 * text, and most paths close the activity with finish().
 */
package cn.com.obnenex.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.taltetor.utillibrary.util.Logs;
import cn.com.taltetor.utillibrary.util.ToastUtil;
import cn.com.taltetor.utillibrary.util.ToastUtils;
import cn.com.obnenex.app.Constants;
import cn.com.obnenex.event.SuccessSkipEvent;
import cn.com.obnenex.event.WechatLoginEvent;
import cn.com.obnenex.event.WechatQuickLoginEvent;
import cn.com.obnenex.ui.main.activity.MainActivity;
import cn.com.obnenex.ui.order.activity.PaymentSuccessActivity;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

	/**
	 * Values of Constants.BusinessState that onResp dispatches on.
	 */
	private final static int QUICKLOGIN = 0;
	private final static int LOGIN = 1;
	private static final int SHARE = 2;
	private IWXAPI mWxApi;
	private WXEntryActivity wxEntryActivity;
	/**
	 * Compared with resp.getType() to tell login responses from share responses.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxEntryActivity = this;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mWxApi = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID, true);
		mWxApi.registerApp(Constants.WEIXIN_APP_ID);
		// Passes the intent that launched the activity to the SDK, which reports the result
		// through onResp or onReq of this object.
		mWxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() returning the latest intent when the activity is reused
		// rather than recreated.
		setIntent(intent);
		mWxApi.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// Constants.BusinessState is shared state read at response time: 0 goes to quickLogin, 1
		// to ordinaryLogin and 2 to ShareSate. Any other value leaves the response unhandled and
		// the activity open.
		switch (Constants.BusinessState) {
		case QUICKLOGIN:
			quickLogin(resp);
			break;
		case LOGIN:
			ordinaryLogin(resp);
			break;
		case SHARE:
			ShareSate(resp);
			break;
		}

	}

	// 分享
	private void ShareSate(BaseResp resp) {
		// Shows only a toast: it posts no event and does not finish the activity. A denied
		// authorization is silent, and communication errors, unsupported requests and any other
		// code share the same failure text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ToastUtils.show(this,"分享成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.show(this,"分享取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			// 拒绝授权时不提示
			break;
		case BaseResp.ErrCode.ERR_COMM:
			ToastUtils.show(this,"分享失败");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			ToastUtils.show(this,"分享失败");
			break;
		default:
			ToastUtils.show(this,"分享失败");
			break;
		}
	}

	// 快速登录
	private void quickLogin(BaseResp resp) {
		// One event object serves every branch. It is posted only for a denied authorization, a
		// cancel of type 1 or 2, and a success of type 1.
		WechatQuickLoginEvent event = new WechatQuickLoginEvent();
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
			// A cancel of type 1 or 2 posts a failed event and is toasted after the if chain. Type
			// 5 shows its own toast and returns, so the block below the switch never runs for it.
			if (type == RETURN_MSG_TYPE_LOGIN) {
				strMsg = "取消了微信登录";
				event.setIfAuth(false);
				event.setAuthError("取消微信登录，授权失败");
				EventBus.getDefault().post(event);
				finish();
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				strMsg = "取消了微信分享";
				event.setIfAuth(false);
				event.setAuthError("取消了微信分享");
				EventBus.getDefault().post(event);
				finish();
			} else if(type==5){
				strMsg = "";
				ToastUtil.show("您已取消支付!");
				finish();
				return;
			} else {
				finish();
			}
			ToastUtils.show(this,strMsg);
			break;
		case BaseResp.ErrCode.ERR_COMM:
			// A communication error closes the activity silently here. For type 5 the block below
			// still shows a toast, since finish() does not stop this method.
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
			} else if (type != 5) {
				strMsg = "支付成功!";
				ToastUtils.show(this,strMsg);
				Intent it = new Intent(this, MainActivity.class);
				startActivity(it);
				finish();
			}
			break;
		}
		// The values -1, -2 and 0 are ERR_COMM, ERR_USER_CANCEL and ERR_OK. This block runs after
		// the switch; a cancelled type 5 returns before it, and a successful one is handled only here.
		if(type==5){
		// 支付回调
		switch (resp.errCode) {
		case -1:
			ToastUtil.show("支付发生错误!");
			break;
		case -2:
			ToastUtil.show("您已取消支付!");
			break;
		case 0:
			strMsg = "支付成功!";
			ToastUtils.show(this,strMsg);
			Intent it = new Intent(this, PaymentSuccessActivity.class);
			startActivity(it);
			finish();
			break;
		}
		}
	}

	// 普通登录
	private void ordinaryLogin(BaseResp resp) {
		// Mirrors quickLogin but posts a WechatLoginEvent. On cancel, any type other than 1 or 2
		// gets the cancel toast and returns. On success, any type other than 1 shows the toast,
		// and MainActivity starts only when the type is not 5.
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
				event.setAuthError("取消微信登录，授权失败");
				EventBus.getDefault().post(event);
				finish();
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				strMsg = "取消了微信分享";
				event.setIfAuth(false);
				event.setAuthError("取消了微信分享");
				EventBus.getDefault().post(event);
				finish();
			} else {
				strMsg = "";
				ToastUtil.show("您已取消支付!");
				finish();
				return;
			}
			ToastUtils.show(this,strMsg);
			break;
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
				strMsg = "支付成功!";
				ToastUtils.show(this,strMsg);
				Intent it = new Intent(this, MainActivity.class);
				if (type != 5) startActivity(it);
				finish();
			}
			break;
		}
		if (type == 5) {
			// 支付回调
			switch (resp.errCode) {
			case -1:
				ToastUtil.show("支付发生错误!");
				break;
			case -2:
				ToastUtil.show("您已取消支付!");
				break;
			case 0:
				// For a type 5 success, subscribers receive a SuccessSkipEvent instead of an
				// activity being started here.
				EventBus.getDefault().post(new SuccessSkipEvent());
				finish();
				break;
			}
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }


	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// Brings the app's launcher activity to the front when WeChat passes a message to the app.
		startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {

		// Only a WXAppExtendObject payload is shown, and its extInfo is displayed in a short
		// toast. A null message, a null media object or any other object type is ignored.
		if (msg == null || msg.mediaObject == null || !(msg.mediaObject instanceof WXAppExtendObject))
			return;

		WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

		Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();

	}

}
