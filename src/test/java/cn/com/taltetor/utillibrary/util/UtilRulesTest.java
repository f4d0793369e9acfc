/*
 * Robolectric checks of the app's price formatting, unit codes, capital numerals and time
 * conversions.
 */
package cn.com.taltetor.utillibrary.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** the money, unit and time rules the app's screens display through */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void pricesRoundHalfUpOnTheDecimalValue() {
        assertEquals("12.50", NumericalValueUtil.getReservedValue(12.5));
        // The double 1.005 is stored slightly below 1.005, so rounding its binary value gives
        // 1.00; 1.01 shows the rounding works on the decimal value.
        assertEquals("1.01", NumericalValueUtil.getReservedValue(1.005));
        assertEquals("3.00", NumericalValueUtil.getReservedValue("3"));
        // 0.1 + 0.2 is 0.30000000000000004 as a double, shown as 0.3.
        assertEquals("0.3", NumericalValueUtil.getReservedOneValue(0.1 + 0.2));
        assertEquals(2.35, NumericalValueUtil.getReservedDoubleValue(2.345), 0);
    }

    @Test
    public void unitsMapBetweenCodesAndNames() {
        assertEquals("米", UnitUtil.getUnit("meter"));
        assertEquals("码", UnitUtil.getUnit("yard"));
        assertEquals("0", UnitUtil.getUnitNumber("公斤"));
        assertEquals("2", UnitUtil.getUnitNumber("yard"));
        assertNull(UnitUtil.getUnitNumber("null"));
    }

    @Test
    public void discountsReadInCapitalNumerals() {
        assertEquals("捌点伍", CapitalizeNumbersUtil.convert(8.5));
        assertEquals("壹佰零伍", CapitalizeNumbersUtil.convert(105));
        assertEquals("壹拾万零伍佰", CapitalizeNumbersUtil.convert(100500));
    }

    @Test
    public void timesFormatFromMillisecondsAndSeconds() throws Exception {
        // Fixes the default zone so the expected wall-clock text holds whatever the machine's zone
        // is; it stays set after the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Seconds become milliseconds: 1700000000 becomes 1700000000000.
        assertEquals("1700000000000", TimestampUtils.formatTimestamp("1700000000"));
        assertEquals(5000, TimestampUtils.gapTimestamp("1700000005000", 1700000000000L));
        assertEquals("2023-11-15 06:13:20", TimeUtil.timestamp2Date("1700000000000", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2021年03月05日", TimeUtil.StringToDate("2021-03-05 10:20:30", "yyyy年MM月dd日"));
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", DateUtil.getTimeStrBySecond(3725));
    }
}
