// Stand-in for npBase's VerifyUtil (the npBase library is not served): checks an e-mail address.
package npBase.BaseCommon.util.common;

import java.util.regex.Pattern;

public class VerifyUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean verifyEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
