/*
 * Adds nothing to FeederDevice beyond a constructor passing the sn through.
 */
package com.fenmedex.sdk.device;

public class F3 extends FeederDevice {
    public F3(String sn) {
        super(sn);
    }
}
