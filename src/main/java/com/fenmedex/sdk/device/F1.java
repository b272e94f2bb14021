/*
 * Adds nothing to FeederDevice beyond a constructor passing the sn through.
 */
package com.fenmedex.sdk.device;

public class F1 extends FeederDevice {
    public F1(String sn) {
        super(sn);
    }
}
