/*
 * Tells whether a string array holds a value, checking each item in order with equals.
 */
package com.telvonix.sdk.util;

public final class TPFArray {
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
