package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 ScanLoginConfirmBean 直接解析
 */
public class ScanLoginConfirmBean {


}
