package com.pelnelix.library.widget.timeWheel.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * @param date the picked time; the fields the picker does not show keep today's values
     * @param v    the view the picker was shown for, or null
     */
    void onTimeSelect(Date date, View v);
}
