package cn.com.taltetor.utillibrary.util;

/**
 * 类说明：商品单位。服务器单位编码 kilogram / meter / yard / piece，
 * 对应显示 公斤 / 米 / 码 / 件，筛选编号 "0" / "1" / "2" / "3"。
 */
public class UnitUtil {

    private static final String[] CODES = {"kilogram", "meter", "yard", "piece"};
    private static final String[] NAMES = {"公斤", "米", "码", "件"};

    /**
     * 单位编码转显示文字，未知的原样返回。例："meter" → "米"，"yard" → "码"，"kg" → "kg"
     */
    public static String getUnit(String unit) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(unit)) {
                return NAMES[i];
            }
        }
        return unit;
    }

    /**
     * 单位（显示文字或编码）转筛选编号，未知返回 null（不按单位筛选）。
     * 例："公斤" → "0"，"meter" → "1"，"码" → "2"，"null" → null
     */
    public static String getUnitNumber(String unit) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(unit) || NAMES[i].equals(unit)) {
                return String.valueOf(i);
            }
        }
        return null;
    }
}
