/*
 * Holds a nested listener interface that receives a float progress value through onChanged.
 */
package com.fenmedex.app.utils.http;

public class HTTPCallback {

    public interface progress {
        void onChanged(float pt);
    }
}
