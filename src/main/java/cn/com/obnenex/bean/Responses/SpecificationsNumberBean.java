/*
 * Reads three totals from the response object: totalKind as an int, and totalPrice and
 * totalQuantity as doubles, so fractional quantities survive. Each reads 0 when its key is absent.
 */
package cn.com.obnenex.bean.Responses;

/**
 * 类说明：接口的完整返回（returnResult、returnCode、returnMsg 及 response），以 SpecificationsNumberBean 直接解析
 */
public class SpecificationsNumberBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int totalKind;
        private double totalPrice;
        private double totalQuantity;

        public int getTotalKind() {
            return totalKind;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getTotalQuantity() {
            return totalQuantity;
        }
    }
}
