/*
 * Creates a StringBuilder that already holds the given text.
 */
package common.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 以给定文字开头的StringBuilder
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
