/*
 * Feeder models plus Unknown, chosen from the numeric type code a device reports.
 */
package com.fenmedex.sdk.device;

public enum DeviceType {
    Unknown,F1,F2,F3;

    //code 33 表示F1, 32 表示F2, 20 表示F3
    static DeviceType fromCode(int typeCode) {
        // Any unlisted code, such as the -1 DeviceApi uses for a missing type, gives Unknown.
        switch (typeCode) {
            case 33:
                return F1;
            case 32:
                return F2;
            case 20:
                return F3;
            default:
                return Unknown;
        }
    }
}
