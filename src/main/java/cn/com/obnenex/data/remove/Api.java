package cn.com.obnenex.data.remove;

import cn.com.obnenex.app.App;

/**
 * 类说明：网络API
 */
public class Api {

    // 官方地址
    public static String OFFICIAL_URL = "https://app.mall.example/app";

    // 测试地址
    public static String TEST_URL = "http://192.168.50.177:8080/app";

    // 地址
    public static String URL = System.getProperty("api.url", App.PORTMANAGE ? TEST_URL : OFFICIAL_URL);

    // 获取服务器时间url
    public static String SERVER_TIME_URL = URL + "/common/getServerTime.action";

    // 获取安全密钥url
    public static String GET_CAPTCHAID_URL = URL + "/common/captcha/getCaptchaId.action";

    // 图形验证码url
    public static String GRAPHIC_VERIFICATION_CODE_URL = URL + "/common/captcha.action";

    // RSA加密
    public static String CAPTCHAID_URL = URL + "/common/getRsaPublicKey.action";

    // 文件上传url
    public static String FILE_UPLOAD_URL = URL + "/common/upload.action";

    // 获取所有国家
    public static String ALL_COUNTRY_URL = URL + "/common/findAllArea.action";

    //alipay
    public static String ALIPAY_SIGN_URL = URL + "/common/alipay/sign.action";

    // 获得所有分类
    public static String CLASSIFIED_DATA_URL = URL + "/common/category/data.action";

    // 获取商品删选条件
    public static String SELECT_DATA_URL = URL + "/common/category/selectData.action";

    // 获得颜色
    public static String COLOR_DATA_URL = URL + "/common/color/data.action";

    // 获取引用静态信息公共接口
    public static String UNIVERSAL_STATIC_DATA_URL = URL + "/common/staticData/get.action";

    // 获得所有物流信息(返回商品物流url)
    public static String COMMON_RETURNS_SHIPPING_DATA_URL = URL + "/common/returns/shipping.action";

    // 自提店列表
    public static String COMMON_SELFPICK_LIST_URL = URL + "/common/selfPick/list.action";

    // 普通登录url
    public static String LOGIN_URL = URL + "/v1/login.action";

    // 微信登录url
    public static String WECHAT_LOGIN_URL = URL + "/v1/login/wx.action";

    // 支付宝登录url
    public static String ALI_LOGIN_URL = URL + "/v1/login/alipay.action";

	// 退出登录url
	public static String LOG_OUT_URL = URL + "/v1/logout.action";

	// 扫码登录url
	public static String SCAN_LOGIN_URL = URL + "/v1/login/scan.action";

	// 扫码确认登录url
	public static String SCAN_LOGIN_CONFIRMATION_URL = URL + "/v1/login/scan/confirm.action";

	// 关闭帐户url
	public static String MEMBER_SETTING_CLOSEACCOUNT_URL = URL + "/v1/member/setting/closeAccount.action";

	// 短信范围验证码url
	public static String SMS_REGISTRATION_URL = URL + "/v1/register/sms/send.action";

	// 短信范围校验验证码url
	public static String SMS_VERIFICATION_CODE_URL = URL + "/v1/register/sms/valid.action";

	// 提交url
	public static String SUBMIT_URL = URL + "/v1/register/post.action";

	// 微信登录注册url
	public static String WECHAT_LOGIN_REGISTRATION_URL = URL + "/v1/register/wx/post.action";

	// 支付宝登录注册url
	public static String ALI_LOGIN_REGISTRATION_URL = URL + "/v1/register/alipay/post.action";

	// 快捷登录短信url
	public static String ACCOUNT_LOGIN_SMS_URL = URL + "/v1/login/sms.action";

	// 快捷登录url
	public static String ACCOUNT_LOGIN_QUICK_URL = URL + "/v1/login/quickSms.action";

	// 帐号注册短信url
	public static String ACCOUNT_REGISTER_SMS_URL = URL + "/v1/account/register/sms.action";

	// 帐号注册url
	public static String ACCOUNT_REGISTER_MEMBER_URL = URL + "/v1/account/register/member.action";

	// 帐号密码重置url
	public static String ACCOUNT_PASSWD_RESET_URL = URL + "/v1/account/passwd/reset.action";

	// 帐号密码短信url
	public static String ACCOUNT_PASSWD_SMS_URL = URL + "/v1/account/passwd/sms.action";

	// 帐号绑定短信url
	public static String ACCOUNT_BIND_SMS_URL = URL + "/v1/account/bind/sms.action";

	// 帐号绑定微信url
	public static String ACCOUNT_BIND_WECHAT_URL = URL + "/v1/account/bind/wechat.action";

	// 帐号绑定支付宝url
	public static String ACCOUNT_BIND_ALIPAY_URL = URL + "/v1/account/bind/alipay.action";

	// 可评论订单
	public static String UNEVALUATED_LIST_URL = URL + "/v2/member/review/list.action";

	// 已评论订单
	public static String REVIEWED_LIST_URL = URL + "/v2/member/review/reviewed_list.action";

	// 评论
	public static String REVIEW_URL = URL + "/v1/member/review/review.action";

	// 评论详情
	public static String REVIEW_DETAIL_URL = URL + "/v2/member/review/review_detail.action";

	// 添加地址
	public static String ADD_THE_ADDRESS_URL = URL + "/v1/member/receiver/add.action";

	// 删除地址
	public static String DELETE_THE_ADDRESS_URL = URL + "/v1/member/receiver/delete.action";

	// 编辑地址
	public static String EDIT_THE_ADDRESS_URL = URL + "/v1/member/receiver/edit.action";

	// 获取个人地址列表
	public static String ADDRESS_LIST_URL = URL + "/v1/member/receiver/list.action";

	// 将地址设为默认地址
	public static String DEFAULT_THE_ADDRESS_URL = URL + "/v1/member/receiver/setDefault.action";

	// 获取优惠券列表
	public static String COUPONS_LIST_URL = URL + "/v1/member/coupon/list.action";

	// 领取优惠券
	public static String STRINGDRAW_COUPONS_URL = URL + "/v1/member/coupon/draw.action";

	// 不登录获取优惠券列表
	public static String NON_COUPONS_LIST_URL = URL + "/v1/coupon/list.action";

	// 获取售后列表
	public static String DATA_LIST_URL = URL + "/v1/member/returns/list.action";

	// 申请售后
	public static String APPLY_SALES_SERVICE_URL = URL + "/v1/member/returns/apply.action";

	// 申请记录
	public static String APPLY_RECORD_URL = URL + "/v1/member/returns/process.action";

	// 申请记录详情
	public static String APPLY_DETAILS_URL = URL + "/v1/member/returns/process/detail.action";

	// 添加物流信息
	public static String ADD_SHIPMENTS_URL = URL + "/v1/member/returns/addShipments.action";

	// 根据订单id查询物流公司
	public static String FIND_PDELIVERY_CORP_URL = URL + "/v1/member/returns/findDeliveryCorp.action";

	// 取消售后申请
	public static String CANCEL_RETURNS_URL = URL + "/v1/member/returns/cancelReturns.action";

	// 退货同意收货&&换货同意发货
	public static String FIND_DELIVERY_CORP_URL = URL + "/v1/member/returns/finish.action";

	// 忘记密码url
	public static String CHECK_URL = URL + "/v1/forgetPassword/check.action";

	// 发送验证码修改密码
	public static String SEND_SMS_URL = URL + "/v1/forgetPassword/sendSms.action";

	// 重置密码
	public static String RESET_PSD_URL = URL + "/v1/login/resetPassword.action";

	// 修改密码url
	public static String PASSWORD_SETTING_URL = URL + "/v1/member/setting/passwordSetting.action";

	// 修改头像url
	public static String SET_LOGO_URL = URL + "/v1/member/setting/setLogo.action";

	// 校验密码是否正确
	public static String SET_PASSWORDCHECK_URL = URL + "/v1/member/setting/passwordCheck.action";

	// 首次设置密码url
	public static String SET_FIRST_PASSWORDCHECK_URL = URL + "/v1/member/setting/passwordFirstSetting.action";

	// 收藏列表url
	public static String FAVORITE_LIST_URL = URL + "/v1/member/favorite/list.action";

	// 加入收藏url
	public static String ADD_FAVORITE_URL = URL + "/v1/member/favorite/addFavorite.action";

	// 取消收藏url
	public static String DELETE_FAVORITE_URL = URL + "/v1/member/favorite/deleteFavorite.action";

	// 判断是否收藏
	public static String CHECK_FAVORITE_URL = URL + "/v1/member/favorite/checkFavorite.action";

	// 品牌url
	public static String TRADEMARK_LIST_URL = URL + "/v1/brand/list.action";

	// 主题url
	public static String THEME_LIST_URL = URL + "/v1/topic/list.action";

	// 专题url
	public static String TOPIC_LIST_URL = URL + "/v1/topic/list.action";

	// 首页主题和专题url
	public static String TOPIC_INDEX_URL = URL + "/v2/topic/index.action";

	// 主题和专题url v2
	public static String TOPIC_URL_v2 = URL + "/v2/topic/list.action";

	// 主题专题首页v3
	public static String TOPIC_MODULE_URL_v3 = URL + "/v3/topic/index.action";

	// 订单url
	public static String ORDER_LIST_URL = URL + "/v1/member/order/list.action";

	// 订单详情url
	public static String ORDER_DETAILS_URL = URL + "/v1/member/order/details.action";

	// 订单跟踪url
	public static String ORDER_TRACKING_URL = URL + "/v1/member/order/tracking.action";

	// 删除订单url
	public static String MEMBER_ORDER_DELETE_URL = URL + "/v1/member/order/delete.action";

	// 取消订单url
	public static String ORDER_CANCLE_URL = URL + "/v1/member/order/cancle.action";

	// 收货url
	public static String ORDER_RECEIVE_URL = URL + "/v1/member/order/receive.action";

	// 首页 新品|女装url
	public static String Home_URL = URL + "/v6/index/data.action";

	// 首页 热销url
	public static String HOME_HOTSALE_URL = URL + "/hotSale/page.action";

	//广告轮播
	public static String BANNERS_URL = URL + "/v2/banner/list.action";

	// 商品列表
	public static String GOODS_LIST_URL = URL + "/v1/goods/list.action";

	// 商品详情页
	public static String GOODS_DETAILS_URL = URL + "/v4/goods/detail/data.action";

	// 商品活动详情页
	public static String GOODS_DETAILS_ACTIVITY_URL = URL + "/v4/goods/detail/activity.action";

	// 商品详情规格
	public static String GOODS_DATA_URL = URL + "/v3/goods/data.action";

	// 商品详情评论
	public static String GOODS_DETAILS_REVIEW_URL = URL + "/v1/goods/detail/review.action";

	// 加入购物车
	public static String CART_ADD_ITEM_URL = URL + "/v1/member/cart/addItem.action";

	// 立即购买
	public static String BUY_NOW_URL = URL + "/v1/order/buyNow.action";

	//立即购买获取订单信息
	public static String GET_ORDER_INFO_URL = URL + "/v1/order/getOrderInfo.action";

	//根据省份查询对应的物流公司
	public static String THEIR_DELIVERY_URL = URL + "/common/staticData/get.action";

	//立即购买提交
	public static String SUBMIT_ORDER_URL = URL + "/v2/order/submit.action";

	// 订单提交
	public static String SUBMIT_CREATE_URL = URL + "/v2/order/create.action";

	// 支付宝支付
	public static String PAYMENT_ALIPAY_URL = URL + "/v1/payment/alipay.action";

	// 微信支付
	public static String PAYMENT_WEIXINPAY_URL = URL + "/v1/payment/weixinpay.action";

	//再次购买 获取支付金额
	public static String ORDER_AMOUNT_URL = URL + "/v1/order/amount.action";

	// 风尚界列表
	public static String FASHION_LOOK_LIST_URL = URL + "/v1/beautysay/list.action";

	//搜索
	public static String SEARCH_DATA_URL = URL + "/v1/search/data.action";

	//搜索框联想
	public static String SEARCH_SUGGEST_URL = URL + "/v1/search/suggest.action";

	//购物车商品列表
	public static String CART_LIST_URL = URL + "/v4/member/cart/itemList.action";

	//修改购物车数量
	public static String EDIT_QUANTITY_URL = URL + "/v1/member/cart/editQuantity.action";

	//删除
	public static String REMOVE_ITEM_URL = URL + "/v1/member/cart/removeItem.action";

	//批量删除
	public static String TRANSFER_ITEM_URL = URL + "/v1/member/cart/transferItem.action";

	//修改购物车选中商品状态
	public static String SELECT_ITEM_URL = URL + "/v1/member/cart/selectItem.action";

	//转存（从购物车到收藏）
	public static String EDIT_ITEM_URL = URL + "/v1/member/cart/editItem.action";

	//修改购物车折扣
	public static String CART_EDITDISCOUNT_URL = URL + "/v4/member/cart/editDiscount.action";

	//试用中心  未申请列表
	public static String RECEIVE_SAMPLEORDER_LIST_URL = URL + "/v1/sampleOrder/list.action";

	//商品申请表单
	public static String SAMPLEORDER_FORM_URL = URL + "/v2/sampleOrder/form.action";

	//商品申请提交
	public static String SAMPLEORDER_SUBMIT_URL = URL + "/v2/sampleOrder/submit.action";

	//申请列表
	public static String SAMPLEORDER_LIST_URL = URL + "/v1/sampleOrder/myList.action";

	//订单预提交运算
	public static String ORDER_CALCULATE_URL = URL + "/v1/order/calculate.action";

	//免费试用订单详情页面运算
	public static String ORDER_ORDERDETAIL_CALCULATE_URL = URL + "/v4/member/order/orderDetail/calculate.action";

	//免费试用订单修改收货地址
	public static String ORDER_ORDERDETAIL_UPDATEORDER_URL = URL + "/v4/member/order/updateOrder.action";

	//品牌专区
	public static String BRAND_GOODS_URL = URL + "/v1/brand/goods.action";

	//限时抢购
	public static String FLASHSALE_DATA_URL = URL + "/v1/flashSale/data.action";

	//限时抢购第一页
	public static String FLASHSALE_DETAIL_URL = URL + "/v1/flashSale/detail/frist.action";

	//限时抢购第二页
	public static String FLASHSALE_DETAIL_NEXT_URL = URL + "/v1/flashSale/detail/next.action";

	// 检测更新
	public static String COMMON_VERSION_DATA_URL = URL + "/common/version/data.action";

	// 图片搜索
	public static String IMAGESEARCH_SEARCH_URL = URL + "/v1/imageSearch/search.action";

	// 图搜索上传
	public static String IMAGESEARCH_UPLOAD_URL = URL + "/v1/imageSearch/upload.action";

	// 微信代理支付
	public static String PAYMENT_WEIXINPAY_PROXY_URL = URL + "/v1/payment/weixinpay/proxy.action";

	// 第三方支付查询接口
	public static String PAYMENT_CHECK_URL = URL + "/v1/payment/check.action";

	//银联支付
	public static String PAYMENT_UNIONPAY = URL + "/v1/payment/unionpay.action";

	//(快照)获取订单信息
	public static String ORDER_PREP_URL = URL + "/v1/order/prep.action";

	//(快照)获取订单金额
	public static String ORDER_PREP_CALCULATE_URL = URL + "/v1/order/prep/calculate.action";

	//（快照)提交订单
	public static String ORDER_PREP_SUBMIT_URL = URL + "/v1/order/prep/submit.action";

	//活动详情
	public static String TOPIC_DETAILS_URL = URL + "/v1/topicActicity/list.action";

	//我的消息
	public static String MEMBER_APPMESSAGE_LIST_URL = URL + "/v1/member/appMessage/list.action";

	//意见反馈 分类想信息
	public static String FEEDBACK_CLASSIFY_LIST_URL = URL + "/v1/member/feedback/classify/list.action";

	// 意见反馈提交
	public static String FEEDBACK_SUBMIT_URL = URL + "/v1/member/feedback/submit.action";

	// 意见反馈列表
	public static String FEEDBACK_LIST_URL = URL + "/v1/member/feedback/list.action";

	// 意见反馈详
	public static String FEEDBACK_DETAIL_URL = URL + "/v1/member/feedback/detail.action";

	// 意见反馈 跟进提交
	public static String FEEDBACK_RETURN_URL = URL + "/v1/member/feedback/return.action";

	//多商品加入购物车
	public static String CART_ADDITEMLIST_URL = URL + "/v1/member/cart/addItemList.action";

	//多商品立即购买
	public static String ORDER_BUYNOW_MULTI_URL = URL + "/v4/member/order/buyNow-multi.action";

	//多商品立即购买订单运算
	public static String ORDER_BUYNOW_MULTI_SUBMIT_URL = URL + "/v4/member/order/buyNow-multi/submit.action";

	//多商品订单刷新
	public static String ORDER_BUYNOW_MULTI_AMOUNT_URL = URL + "/v1/order/buyNow-multi/amount.action";

	//购物车列表商品列表
	public static String MEMBER_CART_ITEMLIST_URL = URL + "/v4/member/cart/itemList.action";

	//购物车选择商品后点立即购买
	public static String ORDER_GETORDERINFO_URL = URL + "/v2/order/getOrderInfo.action";

	//扫描诊断后立即购买
	public static String SCAN_ORDER_PREP_URL = URL + "/v2/order/prep.action";

	// 个人中心首页信息
	public static String MEMBER_INDEX_URL = URL + "/v1/member/index/get.action";

	// 订单列表新
	public static String MEMBER_ORDER_LIST_URL = URL + "/v2/member/order/list.action";

	// 订单详情新
	public static String MEMBER_ORDER_DETAILS_URL = URL + "/v2/member/order/details.action";

	// 购物车增减goods商品id
	public static String MEMBER_CART_BEFOREADDEDITQUANTITY_URL = URL + "/v1/member/cart/beforeAddEditQuantity.action";

	// h5活动
	public static String COMMON_ACTIVITYURL = URL + "/common/activity/v2/get.action";

	// 浏览历史
	public static String BROWSEHISTORY_LIST_URL = URL + "/v1/member/browseHistory/list.action";

	// 删除浏览历史
	public static String BROWSEHISTORY_DELETE_URL = URL + "/v1/member/browseHistory/delete.action";

	// 开屏页数据
	public static String STARTPAGE_DATA_URL = URL + "/common/startPage/data.action";

	//(我的优惠券)查询是否是新人优惠券
	public static String MEMBER_COUPON_CHECK_URL = URL + "/v1/member/coupon/check.action";

	// (首次登录获取优惠码)查询是否有抽奖机会
	public static String MEMBER_LOTTERY_CHECK_URL = URL + "/lottery/check.action";

	// (首次登录获取优惠码)中将码查询
	public static String MEMBER_LOTTERY_LUCKY_URL = URL + "/lottery/lucky.action";

	// 一个码养专区抽取优惠券
	public static String MEMBER_COUPON_DRAWS_URL = URL + "/v1/member/coupon/draws.action";

	// 注册绑定临时账号
	public static String LOGIN_QUICK_URL = URL + "/v1/login/quick.action";

	// 获取个人中心信息
	public static String MEMBER_SETTING_GETINFO_URL = URL + "/v1/member/setting/getInfo.action";

	// 设置个人中心头像名称
	public static String MEMBER_SETTING_SETINFO_URL = URL + "/v1/member/setting/setInfo.action";

	// 小件意向列表
	public static String ORDERINTEMTION_TOADD_URL = URL + "/v1/member/orderIntemtion/toAdd.action";

	// 再次购买添加意向单
	public static String ORDERINTEMTION_ADD_URL = URL + "/v1/member/orderIntemtion/add.action";

	// 意向单列表
	public static String ORDERINTEMTION_LIST_URL = URL + "/v1/member/orderIntemtion/list.action";

	// 意向单详情
	public static String ORDERINTEMTION_DETAIL_URL = URL + "/v1/member/orderIntemtion/detail.action";

	// 意向单对话
	public static String ORDERINTEMTION_DIALOGUE_URL = URL + "/v1/member/orderIntemtion/dialogue.action";

	// 意向单对话发送内容
	public static String ORDERINTEMTION_SENDMSG_URL = URL + "/v1/member/orderIntemtion/sendMsg.action";

	// 意向单调成已完成点击接口
	public static String ORDERINTEMTION_URL = URL + "/v1/member/orderIntemtion/cancelOrComplete.action";

	//再次购买列表
	public static String BUGAGAIN_LIST_URL = URL + "/v1/member/bugAgain/list.action";

	//再次购买列表
	public static String BUGAGAIN_SPULIST_URL = URL + "/v1/member/bugAgain/v2/spuList.action";

	//我留下的足迹
	public static String BUGAGAIN_GOODSHISTORY_URL = URL + "/v1/member/bugAgain/goodsHistory.action";

	//看了又看
	public static String GOODS_RECOMMEND_URL = URL + "/v1/goods/recommend.action";

	//生成优惠码获取优惠券记录
	public static String MEMBER_COUPON_GETINVITERS_URL = URL + "/v1/member/coupon/getInviters.action";

	//限时抢购
	public static String FLASHSALE_DETAIL_PAGE_URL = URL + "/v1/flashSale/detail/page.action";

	//我的积分变化记录
	public static String MEMBER_POINT_ORDER_EXCHANGE_RECORD_URL = URL + "/v1/member/point/order/exchange/record.action";

	//积分列表
	public static String MEMBER_POINT_LIST_URL = URL + "/v1/member/point/list.action";

	//积分商城商品详情
	public static String POINT_MALL_GOODS_DETAILS_URL = URL + "/v1/point/mall/goods/details.action";

	//积分商城
	public static String POINT_MALL_DATA_URL = URL + "/v1/point/mall/data.action";

	//积分商城分类（兑换专区的）
	public static String POINT_MALL_POINTS_CATEGORY_URL = URL + "/v1/point/mall/points/category.action";

	//积分订单提交
	public static String MEMBER_POINT_ORDER_SUBMIT_URL = URL + "/v1/member/point/order/submit.action";

	//积分订单生成
	public static String MEMBER_POINT_ORDER_CREATE_URL = URL + "/v1/member/point/order/create.action";

	//积分订单物流信息
	public static String MEMBER_POINT_ORDER_TRACKING_URL = URL + "/v1/member/point/order/tracking.action";


}
