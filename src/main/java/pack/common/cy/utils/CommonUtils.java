/*
 * Hashes the package's first signature with MessageDigest and formats the digest as text.
 */
package pack.common.cy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class CommonUtils {

    /**
     * The SHA-1 of the app's signing certificate as upper-case hex pairs joined by ':', or "" when
     * the app carries no signature.
     */
    public static String getSHA1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed, so additional signers do not change the result.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // The mask maps each byte to 0..255: -13 becomes 243 and prints as F3.
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
