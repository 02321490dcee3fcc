/*
 * Treats null and zero-length text as empty, for strings and for EditText contents.
 */
package com.garderio.wao.util;

import android.widget.EditText;

/**
 * 字符串判空
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    //输入框内容是否为空
    public static boolean isEmpty(EditText editText) {
        // A null EditText counts as empty.
        return editText == null || isEmpty(editText.getText().toString());
    }
}
