package cn.com.obnenex.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：积分兑换订单状态 → 显示标题
 * Like OrderStateUtils, the table is static and filled by the constructor, so callers create an
 * instance before the static getStateTitle lookup. An unknown state gives null.
 */
public class PointsStateUtil {

    private static final String pendingPayment = "pendingPayment";//待支付
    private static final String pendingShipment = "pendingShipment";//等待发货
    private static final String shipped = "shipped";//已发货
    private static final String completed = "completed";//已完成
    private static final String canceled = "canceled";//已取消
    private static final String failed = "failed";//失败
    private static final String denied = "denied";//已拒绝

    private static final Map<String, String> mStateTitleMap = new HashMap<>();

    public PointsStateUtil() {
        mStateTitleMap.put(pendingPayment, "待支付");
        mStateTitleMap.put(pendingShipment, "待发货");
        mStateTitleMap.put(shipped, "已发货");
        mStateTitleMap.put(completed, "已完成");
        mStateTitleMap.put(canceled, "已取消");
        mStateTitleMap.put(failed, "失败");
        mStateTitleMap.put(denied, "已拒绝");
    }

    public static String getStateTitle(String state) {
        return mStateTitleMap.get(state);
    }
}
