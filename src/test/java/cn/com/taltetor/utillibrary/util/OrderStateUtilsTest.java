/*
 * Checks OrderStateUtils' state titles and the state list, read by its index constants.
 */
package cn.com.taltetor.utillibrary.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The order states' places and titles, which the order details screens show. */
public class OrderStateUtilsTest {

    @Test
    public void pendingStockHasItsTitleAndPlaceHoweverManyInstancesThereAre() {
        // A first instance is made and dropped, so the second must still hold 11 states rather
        // than more.
        new OrderStateUtils();
        OrderStateUtils states = new OrderStateUtils();
        assertEquals("待备货", OrderStateUtils.getStateTitle("pendingStock"));
        assertEquals("pendingStock", states.getStateSize().get(OrderStateUtils.PENDINGSTOCK));
        assertEquals("waitingPrint", states.getStateSize().get(OrderStateUtils.WAITINGPRINT));
        assertEquals(11, states.getStateSize().size());
    }
}
