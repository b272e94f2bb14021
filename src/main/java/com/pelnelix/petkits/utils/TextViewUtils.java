package com.pelnelix.petkits.utils;

import android.widget.TextView;

public class TextViewUtils {

    /** Shows at most maxLength characters of the text, then "…". */
    public static void setEllipsizeText(TextView textView, String text, int maxLength) {
        if (text != null && text.length() > maxLength) {
            textView.setText(text.substring(0, maxLength) + "…");
        } else {
            textView.setText(text);
        }
    }
}
