/*
 * Static helpers shared across screens: the installed version, screen size and dp/px conversion
 * from a Context, formatting second counts and date gaps as HH:mm:ss, and decimal-exact
 * subtraction. getDateDiff reuses convertTime, and SERVER is the base URL that request code
 * prepends to paths.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * 服务器地址，可由系统属性 lhxd.server 指定
     */
    public static String SERVER = System.getProperty("lhxd.server", "https://203.0.113.10:10000");

    /**
     * 本地版本名称
     */
    public static String localVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string on a failed lookup lets callers show the result without a null
            // check.
            return "";
        }
    }

    /**
     * 本地版本号
     */
    public static int localVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 signals that the package lookup failed.
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100px at density 3 is 33.33, plus 0.5 truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 秒数转为时长 HH:mm:ss
     */
    public static String convertTime(Long seconds) {
        // Unboxes the argument, so seconds must not be null.
        return convertTime(seconds.longValue());
    }

    public static String convertTime(long seconds) {
        // Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00, since %02d
        // pads but never truncates.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 两个时间(yyyy-MM-dd HH:mm:ss)之间的时长 HH:mm:ss
     */
    public static String getDateDiff(String startTime, String endTime) {
        // A fresh formatter per call avoids sharing a SimpleDateFormat between threads; both
        // strings are read in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long diff = format.parse(endTime).getTime() - format.parse(startTime).getTime();
            // Milliseconds are cut to whole seconds, so a 2.9 s gap shows as 00:00:02; an
            // unparsable string gives an empty result instead.
            return convertTime(diff / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 精确减法
     */
    public static double sub(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.3 minus 0.1 yields exactly 0.2
        // instead of the binary 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
