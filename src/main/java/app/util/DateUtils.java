/*
 * Tests whether a moment's time of day lies in a start-inclusive, end-exclusive window.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 判断时间是否在时段内，如 {"22:00","06:00"}，可跨零点；起止相同视为无时段
     */
    public static boolean isInDate(Date date, String[] range, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Round-tripping through the pattern keeps only its fields, so now, begin and end
            // share one base day and compare as times of day.
            long now = format.parse(format.format(date)).getTime();
            long begin = format.parse(range[0]).getTime();
            long end = format.parse(range[1]).getTime();
            if (begin <= end) {
                return now >= begin && now < end;
            }
            // Wrapping range: with {"22:00","06:00"} and HH:mm, 23:30 and 05:00 match but 12:00
            // does not; equal ends take the branch above and match nothing.
            return now >= begin || now < end;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
