// Stand-in for npBase's AntiShakeUtils (the npBase library is not served): the pause after a click
// during which further clicks count as repeats.
package npBase.BaseCommon.util;

public class AntiShakeUtils {
    private static long coldTime = 1000L;

    public static void setColdTimeClick(long millisecond) {
        coldTime = millisecond;
    }
}
