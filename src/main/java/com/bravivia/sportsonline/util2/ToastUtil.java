/*
 * Shows messages through one shared Toast, created on the first call and reused, so each new
 * message replaces the current toast's text rather than queuing another toast.
 */
package com.bravivia.sportsonline.util2;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示消息的工具类
 */
public class ToastUtil {
    private static Toast toast = null;
    public static void showToast(Context context, String msg){
        if (toast == null){
            toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
