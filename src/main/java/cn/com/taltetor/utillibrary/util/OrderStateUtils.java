/*
 * Translates order and after-sales status keys, passed as plain strings, into Chinese titles,
 * descriptions and integer positions. Order keys map to positions 0 to 10 and after-sales keys to
 * 0 to 7, in the same order the constructor adds them to three static lists shared by every
 * instance. getStateTitle and getProgressState read those lists, so an instance must be built
 * before they give real results; the other lookups compare against constants and work without one.
 * Most lookups call equals on the argument, so a null there throws NullPointerException;
 * getProgressState returns 0 instead. Unknown keys give -1, null or an empty string, depending on
 * the method.
 */
package cn.com.taltetor.utillibrary.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class OrderStateUtils {

    // 订单状态位置
    public static final int PENDINGPAYMENT = 0;
    /**
     * These values equal the indexes at which the constructor adds each key and title, so a result
     * of getStatePosition can index mOrderStateTitleList directly.
     */
    public static final int PENDINGSHIPMENT = 1;
    public static final int SHIPPED = 2;
    public static final int FAILED = 3;
    public static final int CANCELED = 4;
    public static final int DENIED = 5;
    public static final int PENDINGEXTRACT = 6;
    public static final int EXTRACTED = 7;
    public static final int COMPLETED = 8;
    public static final int WAITINGPRINT = 9;
    public static final int PENDINGSTOCK = 10;

    //售后详情描述
    public static final String RETURN_GOODS_REPLY_DETAILS = "您已提交申请，正等待商家受理";
    /**
     * Returned by getAfterDetailsServiceState when the type is returnGoods; several texts are
     * identical to the matching CHANGE_GOODS_*_DETAILS constant, so the two groups can't be told
     * apart by value.
     */
    public static final String RETURN_GOODS_ACCEPT_DETAILS = "商家已受理并正在跟进";
    public static final String RETURN_GOODS_CONFIRM_DETAILS = "商家已同意申请，请您退货并填写物流信息";
    public static final String RETURN_GOODS_WAIT_DETAILS = "您已寄出商品，等待商家收件";
    public static final String RETURN_GOODS_RECEIVE_DETAILS = "商家已收到您的退货，正在验货";
    public static final String RETURN_GOODS_REFUND_DETAILS = "商家已确定退款，请稍等";
    public static final String RETURN_GOODS_RESEND_DETAILS = "重新发货";
    public static final String RETURN_GOODS_FINISH_DETAILS = "退款已成功，感谢您的支持";


    /**
     * Returned by getAfterDetailsServiceState when the type is changeGoods.
     */
    public static final String CHANGE_GOODS_REPLY_DETAILS = "您已提交申请，正等待商家受理";
    public static final String CHANGE_GOODS_ACCEPT_DETAILS = "商家已受理并正在跟进";
    public static final String CHANGE_GOODS_CONFIRM_DETAILS = "商家已同意申请，请您退货并填写物流信息";
    public static final String CHANGE_GOODS_WAIT_DETAILS = "您已寄出商品，等待商家收件";
    public static final String CHANGE_GOODS_RECEIVE_DETAILS = "商家已收到您的退货，正在验货";
    public static final String CHANGE_GOODS_REFUND_DETAILS = "客服确定退款";
    public static final String CHANGE_GOODS_RESEND_DETAILS = "商家已重新发货，请注意查收";
    public static final String CHANGE_GOODS_FINISH_DETAILS = "您已收货，感谢您的支持";


    /**
     * Shorter labels returned by getAfterServiceState for returnGoods.
     */
    public static final String RETURN_GOODS_REPLY = "客户已申请售后";
    public static final String RETURN_GOODS_ACCEPT = "商家已受理并正在跟进";
    public static final String RETURN_GOODS_CONFIRM = "同意申请，请寄回商品";
    public static final String RETURN_GOODS_WAIT = "商家正等待收件";
    public static final String RETURN_GOODS_RECEIVE = "商家已收件并正在验货";
    public static final String RETURN_GOODS_REFUND = "商家正在退款";
    public static final String RETURN_GOODS_RESEND = "重新发货";
    public static final String RETURN_GOODS_FINISH = "退款成功";


    /**
     * Shorter labels returned by getAfterServiceState for changeGoods.
     */
    public static final String CHANGE_GOODS_REPLY = "客户已申请售后";
    public static final String CHANGE_GOODS_ACCEPT = "商家已受理并正在跟进";
    public static final String CHANGE_GOODS_CONFIRM = "同意申请，请寄回商品";
    public static final String CHANGE_GOODS_WAIT = "商家正等待收件";
    public static final String CHANGE_GOODS_RECEIVE = "商家已收件并正在验货";
    public static final String CHANGE_GOODS_REFUND = "客服确定退款";
    public static final String CHANGE_GOODS_RESEND = "已重新发货，请确认收货";
    public static final String CHANGE_GOODS_FINISH = "客户已收货";


    /**
     * Used for both return and exchange flows by getAfterPosition; the order matches the
     * constructor's adds to mOrderProcessStateList, so for a known key getAfterPosition and
     * getProgressState return the same number.
     */
    public static final int RETURN_GOODS_REPLY_TYPE = 0;
    public static final int RETURN_GOODS_ACCEPT_TYPE = 1;
    public static final int RETURN_GOODS_CONFIRM_TYPE = 2;
    public static final int RETURN_GOODS_WAIT_TYPE = 3;
    public static final int RETURN_GOODS_RECEIVE_TYPE = 4;
    public static final int RETURN_GOODS_REFUND_TYPE = 5;
    public static final int RETURN_GOODS_RESEND_TYPE = 6;
    public static final int RETURN_GOODS_FINISH_TYPE = 7;


    /**
     * Keys are matched with case-sensitive String.equals, so callers must pass these exact
     * spellings.
     */
    private static final String shipped = "shipped";//已发货,运输中
    private static final String canceled = "canceled";//取消
    private static final String denied = "denied";//拒绝
    private static final String pendingExtract = "pendingExtract";//待自提
    private static final String extracted = "extracted";//已提取
    private static final String pendingPayment = "pendingPayment";//待支付
    private static final String pendingShipment = "pendingShipment";//等待发货
    private static final String completed = "completed";//完成
    /**
     * The field name differs from the key it holds; lookups match the string "waitingPrint", which
     * maps to WAITINGPRINT.
     */
    private static final String openCodeList = "waitingPrint";//待开码单
    private static final String failed = "failed";//失败
    private static final String pendingStock = "pendingStock";//待备货


    /**
     * After-sales keys; the constructor adds them in this order except that resend comes before
     * finish.
     */
    private static final String reply = "reply";//客户已申请售后
    private static final String accept = "accept";//商家已受理并正在跟进
    private static final String confirm = "confirm";//同意申请,请寄回商品
    private static final String wait = "wait";//商家正等待收件
    private static final String receive = "receive";//商家已收件并正在验货
    private static final String refund = "refund";//客服确定退款
    private static final String finish = "finish";//完成
    private static final String resend = "resend";//重新发货

    /**
     * Used only by getAfterstate; RECEIVE and FINISH differ from the RETURN_GOODS_/CHANGE_GOODS_
     * labels for the same keys.
     */
    private static final String WAIT = "商家正等待收件";
    private static final String ACCEPT = "商家已受理并正在跟进";
    private static final String CONFIRM = "同意申请，请寄回商品";
    private static final String RECEIVE = "客服确定收货";
    private static final String REPLY = "客户已申请售后";
    private static final String FINISH = "完成";
    private static final String REFUND = "客服确定退款";
    private static final String RESEND = "重新发货";



    /**
     * Used only by getAfterstate; there is no entry for waitingPrint or pendingStock, so those
     * keys fall through to an empty string there.
     */
    private static final String SHIPPED_DESCRIBE = "已发货,运输中";
    private static final String DENIED_DESCRIBE = "拒绝";
    private static final String FAILED_DESCRIBE = "失败";
    private static final String PENDINGEXTRACT_DESCRIBE = "待自提";
    private static final String EXTRACTED_DESCRIBE = "已提取";
    private static final String COMPLETED_DESCRIBE = "完成";
    private static final String CANCELED_DESCRIBE = "取消";
    private static final String PENDINGPAYMENT_DESCRIBE = "待支付";
    private static final String PENDINGSHIPMENT_DESCRIBE = "等待发货";

    /**
     * Type keys that pick the return or exchange text set in the getAfter*ServiceState and
     * getAfterTypeState methods.
     */
    private static final String CHANGE_GOODS = "changeGoods";
    private static final String RETURN_GOODS = "returnGoods";


    /**
     * Static, so every instance shares, and each constructor call rewrites, the same lists.
     */
    private static final ArrayList<String> mOrderStateList = new ArrayList<>();
    /**
     * Filled with the eight after-sales keys; read by index in getProgressState.
     */
    private static final ArrayList<String> mOrderProcessStateList = new ArrayList<>();
    /**
     * Read by fixed index in getStateTitle.
     */
    private static final ArrayList<String> mOrderStateTitleList = new ArrayList<>();

    /**
     * All three lists are static and are filled only here, so the static lookup getStateTitle
     * needs at least one instance to have been created first. Each construction fills the title
     * and state lists afresh, so they keep eleven entries however many instances exist.
     */
    public OrderStateUtils() {
        mOrderStateTitleList.clear();
        mOrderStateList.clear();
        // Title order must follow the position constants, since getStateTitle reads index 0 for
        // pendingPayment up to index 10 for pendingStock.
        mOrderStateTitleList.add("等待付款");
        mOrderStateTitleList.add("备货中");
        mOrderStateTitleList.add("等待收货");
        mOrderStateTitleList.add("失败");
        mOrderStateTitleList.add("已取消");
        mOrderStateTitleList.add("订单已被拒绝");
        mOrderStateTitleList.add("待自提");
        mOrderStateTitleList.add("已自提");
        mOrderStateTitleList.add("交易成功");
        mOrderStateTitleList.add("待开码单");
        mOrderStateTitleList.add("待备货");
        // Same order as the titles, so an index into this list names the state whose title sits at
        // that index.
        mOrderStateList.add(pendingPayment);
        mOrderStateList.add(pendingShipment);
        mOrderStateList.add(shipped);
        mOrderStateList.add(failed);
        mOrderStateList.add(canceled);
        mOrderStateList.add(denied);
        mOrderStateList.add(pendingExtract);
        mOrderStateList.add(extracted);
        mOrderStateList.add(completed);
        mOrderStateList.add(openCodeList);
        mOrderStateList.add(pendingStock);

        // This list is not cleared first, so a second construction appends eight more entries; the
        // de-duplication below removes them.
        mOrderProcessStateList.add(reply);
        mOrderProcessStateList.add(accept);
        mOrderProcessStateList.add(confirm);
        mOrderProcessStateList.add(wait);
        mOrderProcessStateList.add(receive);
        mOrderProcessStateList.add(refund);
        mOrderProcessStateList.add(resend);
        mOrderProcessStateList.add(finish);

        // 去重并保持原有顺序
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>(mOrderProcessStateList.size());
        // Example: after a second construction the list holds reply … finish twice, 16 entries;
        // the set keeps the first occurrence of each, leaving eight in the original order, so the
        // indexes stay 0 to 7.
        linkedHashSet.addAll(mOrderProcessStateList);
        // Clearing before refilling is required; otherwise the set's eight entries would be
        // appended after the sixteen old ones.
        mOrderProcessStateList.clear();
        mOrderProcessStateList.addAll(linkedHashSet);

    }

    /**
     * Returns the key string "confirm", not its display text, for callers to compare status values
     * against.
     */
    public static String getConfirm() {
        return confirm;
    }

    /**
     * Reads mOrderStateTitleList by index, so it throws IndexOutOfBoundsException if called before
     * any instance exists; a null type throws NullPointerException.
     */
    public static String getStateTitle(String type) {
        if (type.equals(pendingPayment)) {
            return mOrderStateTitleList.get(0);
        } else if (type.equals(pendingShipment)) {
            return mOrderStateTitleList.get(1);
        } else if (type.equals(shipped)) {
            return mOrderStateTitleList.get(2);
        } else if (type.equals(failed)) {
            return mOrderStateTitleList.get(3);
        } else if (type.equals(canceled)) {
            return mOrderStateTitleList.get(4);
        } else if (type.equals(denied)) {
            return mOrderStateTitleList.get(5);
        } else if (type.equals(pendingExtract)) {
            return mOrderStateTitleList.get(6);
        } else if (type.equals(extracted)) {
            return mOrderStateTitleList.get(7);
        } else if (type.equals(completed)) {
            return mOrderStateTitleList.get(8);
        } else if (type.equals(openCodeList)) {
            return mOrderStateTitleList.get(9);
        } else if (type.equals(pendingStock)) {
            return mOrderStateTitleList.get(10);
        }
        // Reached for any unknown key, including the after-sales keys.
        return null;
    }

    /**
     * Returns the shared static list itself, so a later construction clears and refills what the
     * caller holds.
     */
    public ArrayList<String> getStateSize() {
        return mOrderStateList;
    }

    /**
     * Same mapping as the fixed indexes in getStateTitle; for example "waitingPrint" gives
     * WAITINGPRINT, 9.
     */
    public int getStatePosition(String type) {
        if (type.equals(pendingPayment)) {
            return PENDINGPAYMENT;
        } else if (type.equals(pendingShipment)) {
            return PENDINGSHIPMENT;
        } else if (type.equals(shipped)) {
            return SHIPPED;
        } else if (type.equals(failed)) {
            return FAILED;
        } else if (type.equals(canceled)) {
            return CANCELED;
        } else if (type.equals(denied)) {
            return DENIED;
        } else if (type.equals(pendingExtract)) {
            return PENDINGEXTRACT;
        } else if (type.equals(extracted)) {
            return EXTRACTED;
        } else if (type.equals(completed)) {
            return COMPLETED;
        } else if (type.equals(openCodeList)) {
            return WAITINGPRINT;
        } else if (type.equals(pendingStock)) {
            return PENDINGSTOCK;
        }
        // -1 marks an unknown key; it is not a valid list index.
        return -1;
    }

    /**
     * Maps after-sales keys to 0 to 7; for example "resend" gives RETURN_GOODS_RESEND_TYPE, 6. The
     * same numbers are returned for exchanges.
     */
    public int getAfterPosition(String type) {
        if (type.equals(reply)) {
            return RETURN_GOODS_REPLY_TYPE;
        } else if (type.equals(accept)) {
            return RETURN_GOODS_ACCEPT_TYPE;
        } else if (type.equals(confirm)) {
            return RETURN_GOODS_CONFIRM_TYPE;
        } else if (type.equals(wait)) {
            return RETURN_GOODS_WAIT_TYPE;
        } else if (type.equals(receive)) {
            return RETURN_GOODS_RECEIVE_TYPE;
        } else if (type.equals(refund)) {
            return RETURN_GOODS_REFUND_TYPE;
        } else if (type.equals(resend)) {
            return RETURN_GOODS_RESEND_TYPE;
        } else if (type.equals(finish)) {
            return RETURN_GOODS_FINISH_TYPE;
        }
        return -1;
    }

    /**
     * Like getStatePosition but covers only nine of the eleven order keys.
     */
    public int getAfterStatePosition(String type) {
        if (type.equals(pendingPayment)) {
            return PENDINGPAYMENT;
        } else if (type.equals(pendingShipment)) {
            return PENDINGSHIPMENT;
        } else if (type.equals(shipped)) {
            return SHIPPED;
        } else if (type.equals(failed)) {
            return FAILED;
        } else if (type.equals(canceled)) {
            return CANCELED;
        } else if (type.equals(denied)) {
            return DENIED;
        } else if (type.equals(pendingExtract)) {
            return PENDINGEXTRACT;
        } else if (type.equals(extracted)) {
            return EXTRACTED;
        } else if (type.equals(completed)) {
            return COMPLETED;
        }
        // Also returned for "waitingPrint" and "pendingStock", which getStatePosition maps to 9
        // and 10.
        return -1;
    }

    /**
     * Accepts both after-sales and order keys; after-sales keys are checked first, returning the
     * short labels declared after the keys.
     */
    public String getAfterstate(String type) {
        if (type.equals(reply)) {
            return REPLY;
        } else if (type.equals(accept)) {
            return ACCEPT;
        } else if (type.equals(confirm)) {
            return CONFIRM;
        } else if (type.equals(wait)) {
            return WAIT;
        } else if (type.equals(receive)) {
            return RECEIVE;
        } else if (type.equals(refund)) {
            return REFUND;
        } else if (type.equals(resend)) {
            return RESEND;
        } else if (type.equals(finish)) {
            return FINISH;
        } else if (type.equals(pendingPayment)) {
            return PENDINGPAYMENT_DESCRIBE;
        } else if (type.equals(pendingShipment)) {
            return PENDINGSHIPMENT_DESCRIBE;
        } else if (type.equals(shipped)) {
            return SHIPPED_DESCRIBE;
        } else if (type.equals(failed)) {
            return FAILED_DESCRIBE;
        } else if (type.equals(canceled)) {
            return CANCELED_DESCRIBE;
        } else if (type.equals(denied)) {
            return DENIED_DESCRIBE;
        } else if (type.equals(pendingExtract)) {
            return PENDINGEXTRACT_DESCRIBE;
        } else if (type.equals(extracted)) {
            return EXTRACTED_DESCRIBE;
        } else if (type.equals(completed)) {
            return COMPLETED_DESCRIBE;
        }
        // Unknown keys give an empty string here, unlike the null the other text lookups return.
        return "";
    }

    /**
     * The type is compared first; a null type throws, while a null state only throws once the type
     * matches returnGoods or changeGoods.
     */
    public String getAfterServiceState(String state, String type) {
        if (type.equals(RETURN_GOODS)) {
            if (state.equals(reply)) {
                return RETURN_GOODS_REPLY;
            } else if (state.equals(accept)) {
                return RETURN_GOODS_ACCEPT;
            } else if (state.equals(confirm)) {
                return RETURN_GOODS_CONFIRM;
            } else if (state.equals(wait)) {
                return RETURN_GOODS_WAIT;
            } else if (state.equals(receive)) {
                return RETURN_GOODS_RECEIVE;
            } else if (state.equals(refund)) {
                return RETURN_GOODS_REFUND;
            } else if (state.equals(resend)) {
                return RETURN_GOODS_RESEND;
            } else if (state.equals(finish)) {
                return RETURN_GOODS_FINISH;
            }
        } else if (type.equals(CHANGE_GOODS)) {
            // Example: state "resend" with type "changeGoods" returns CHANGE_GOODS_RESEND, while
            // the same state with "returnGoods" returns RETURN_GOODS_RESEND.
            if (state.equals(reply)) {
                return CHANGE_GOODS_REPLY;
            } else if (state.equals(accept)) {
                return CHANGE_GOODS_ACCEPT;
            } else if (state.equals(confirm)) {
                return CHANGE_GOODS_CONFIRM;
            } else if (state.equals(wait)) {
                return CHANGE_GOODS_WAIT;
            } else if (state.equals(receive)) {
                return CHANGE_GOODS_RECEIVE;
            } else if (state.equals(refund)) {
                return CHANGE_GOODS_REFUND;
            } else if (state.equals(resend)) {
                return CHANGE_GOODS_RESEND;
            } else if (state.equals(finish)) {
                return CHANGE_GOODS_FINISH;
            }
        }
        // Null for an unknown type, or for a known type with an unknown state.
        return null;
    }

    /**
     * Same branching as getAfterServiceState, but returns the longer *_DETAILS texts.
     */
    public String getAfterDetailsServiceState(String state, String type) {
        if (type.equals(RETURN_GOODS)) {
            if (state.equals(reply)) {
                return RETURN_GOODS_REPLY_DETAILS;
            } else if (state.equals(accept)) {
                return RETURN_GOODS_ACCEPT_DETAILS;
            } else if (state.equals(confirm)) {
                return RETURN_GOODS_CONFIRM_DETAILS;
            } else if (state.equals(wait)) {
                return RETURN_GOODS_WAIT_DETAILS;
            } else if (state.equals(receive)) {
                return RETURN_GOODS_RECEIVE_DETAILS;
            } else if (state.equals(refund)) {
                return RETURN_GOODS_REFUND_DETAILS;
            } else if (state.equals(resend)) {
                return RETURN_GOODS_RESEND_DETAILS;
            } else if (state.equals(finish)) {
                return RETURN_GOODS_FINISH_DETAILS;
            }
        } else if (type.equals(CHANGE_GOODS)) {
            if (state.equals(reply)) {
                return CHANGE_GOODS_REPLY_DETAILS;
            } else if (state.equals(accept)) {
                return CHANGE_GOODS_ACCEPT_DETAILS;
            } else if (state.equals(confirm)) {
                return CHANGE_GOODS_CONFIRM_DETAILS;
            } else if (state.equals(wait)) {
                return CHANGE_GOODS_WAIT_DETAILS;
            } else if (state.equals(receive)) {
                return CHANGE_GOODS_RECEIVE_DETAILS;
            } else if (state.equals(refund)) {
                return CHANGE_GOODS_REFUND_DETAILS;
            } else if (state.equals(resend)) {
                return CHANGE_GOODS_RESEND_DETAILS;
            } else if (state.equals(finish)) {
                return CHANGE_GOODS_FINISH_DETAILS;
            }
        }
        // Null for an unknown type, or for a known type with an unknown state.
        return null;
    }

    /**
     * Returns the exchange label for changeGoods and the return label for returnGoods; null
     * otherwise.
     */
    public String getAfterTypeState(String type) {
        if (type.equals(CHANGE_GOODS)) {
            return "换货";
        } else if (type.equals(RETURN_GOODS)) {
            return "退货";
        }
        return null;
    }

    /**
     * Finds the key's index in mOrderProcessStateList; for example "refund" is at index 5.
     */
    public int getProgressState(String type) {
        int position = 0;
        for (int i = 0; i < mOrderProcessStateList.size(); i++) {
            // equals is called on the list element, so a null type just fails to match instead of
            // throwing.
            if (mOrderProcessStateList.get(i).equals(type)) {
                position = i;
            }
        }
        // Stays 0 when nothing matches, when the list is still empty before any instance is built,
        // or when type is "reply", so the caller can't tell these apart.
        return position;
    }
}
