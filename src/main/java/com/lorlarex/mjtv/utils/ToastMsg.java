/*
 * Shows toasts with the given context: success messages for a short time, errors for a long one.
 */
package com.lorlarex.mjtv.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMsg {
    private Context context;

    public ToastMsg(Context context) {
        this.context = context;
    }

    public void toastIconSuccess(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastIconError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
