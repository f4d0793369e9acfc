package cn.com.obnenex.bean.Responses;

/**
 * 类说明：支付宝登录需要绑定手机号时的数据，代码只声明了该类型的字段
 */
public class BingKeyBean {


}
