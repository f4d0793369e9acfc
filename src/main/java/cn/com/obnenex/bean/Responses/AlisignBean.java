package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口返回中 response 部分的数据，以 ResponseClass<AlisignBean> 解析
 */
public class AlisignBean {

    private String sign;

    public String getSign() {
        return sign;
    }
}
