// Stand-in for MPAndroidChart's LargeValueFormatter (library not served by Maven Central).
package com.github.mikephil.charting.formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shortens large numbers with a suffix: 856 gives "856", 5821 gives "5.8k", 10500 gives "10k",
 * 101800 gives "102k", 7800000 gives "7.8m", 1000000000 gives "1b".
 */
public class LargeValueFormatter extends ValueFormatter {

    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int power = 0;
        while (Math.abs(v) >= 1000 && power < SUFFIX.length - 1) {
            v /= 1000;
            power++;
        }
        BigDecimal rounded = new BigDecimal(v).setScale(Math.abs(v) >= 10 ? 0 : 1, RoundingMode.HALF_EVEN);
        if (rounded.abs().compareTo(BigDecimal.valueOf(1000)) >= 0 && power < SUFFIX.length - 1) {
            rounded = rounded.divide(BigDecimal.valueOf(1000)).setScale(1, RoundingMode.HALF_EVEN);
            power++;
        }
        return rounded.stripTrailingZeros().toPlainString() + SUFFIX[power];
    }
}
