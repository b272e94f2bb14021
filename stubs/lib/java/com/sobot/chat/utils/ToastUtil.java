/*
 * Stand-in for the customer-service SDK's ToastUtil (com.sobot.chat, not served by the registry):
 * shows a short toast.
 */
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
