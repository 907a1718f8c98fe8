/*
 * Looks up a string resource id through the context and sets the text on the given view.
 */
package com.common.util.text;

import android.content.Context;
import android.widget.TextView;

/**
 * 文本工具类
 */
public class StringUtils {

    /**
     * 把字符串资源设置到TextView上
     */
    public static void setText(Context context, int stringId, TextView view) {
        view.setText(context.getResources().getString(stringId));
    }
}
