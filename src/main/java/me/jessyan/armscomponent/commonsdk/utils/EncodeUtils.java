/*
 * Base64-encodes bytes into a single string with no line breaks.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.util.Base64;

public class EncodeUtils {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
