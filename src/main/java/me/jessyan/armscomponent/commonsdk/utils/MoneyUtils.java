/*
 * Formats an amount with exactly two decimals and a dot as separator, whatever the device locale;
 * for example, 10 gives "10.00".
 */
package me.jessyan.armscomponent.commonsdk.utils;

import java.util.Locale;

public class MoneyUtils {
    public static String formatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
