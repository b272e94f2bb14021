/*
 * Adds nothing to FeederDevice beyond a constructor passing the sn through.
 */
package com.fenmedex.sdk.device;

public class F2 extends FeederDevice {
    public F2(String sn) {
        super(sn);
    }
}
