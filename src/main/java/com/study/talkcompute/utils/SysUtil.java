/*
 * Answers package questions through the PackageManager: whether a package is installed, this app's
 * version and package name, and the SHA-1 fingerprint of its first signing certificate. Each
 * lookup catches its own failure and returns false, an empty string or null instead of throwing.
 */
package com.study.talkcompute.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Facts about this app and the apps installed beside it.
 */
public class SysUtil {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetch only basic info, enough to test existence; a missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * SHA-1 of the app's signing certificate as colon-separated hex ("AB:CD:..."), as the
     * third-party consoles ask for; null when it cannot be read.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first signature is hashed; the catch below also covers the digest algorithm
            // being unavailable.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // Masking with 0xFF stops negative bytes from sign-extending, so each byte prints
                // as exactly two upper-case hex digits; for example, the byte -1 gives FF.
                sb.append(String.format("%02X", digest[i] & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
