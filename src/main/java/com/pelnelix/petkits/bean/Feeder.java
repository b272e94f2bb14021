/*
 * Wraps whichever of an F1, F2 or F3 object matches the device's sub-type, created once in the
 * constructor, and forwards every call to it unchanged. Both constructors check the sub-type in
 * the order F1, F2, F3 and set at most one field, passing the serial number straight through. If
 * the sub-type matches none of the three, all fields stay null and every method returns null
 * instead of a Maybe or Observable. Callers must therefore null-check before subscribing.
 */
package com.pelnelix.petkits.bean;

import com.fenmedex.sdk.device.AutoFeedData;
import com.fenmedex.sdk.device.DeviceDetailData;
import com.fenmedex.sdk.device.DeviceEvent;
import com.fenmedex.sdk.device.F1;
import com.fenmedex.sdk.device.F2;
import com.fenmedex.sdk.device.F3;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class Feeder {

    /**
     * At most one of these three is non-null, and that one receives every forwarded call below.
     */
    private F1 mF1;
    private F2 mF2;
    private F3 mF3;

    /**
     * If the device answers true to more than one check, the first in F1, F2, F3 order wins and
     * the rest stay null.
     */
    public Feeder(Device device) {
        if (device.isFeederF1()) {
            mF1 = new F1(device.getSerialNo());
        } else if (device.isFeederF2()) {
            mF2 = new F2(device.getSerialNo());
        } else if (device.isFeederF3()) {
            mF3 = new F3(device.getSerialNo());
        }
    }

    /**
     * Same selection as the Device constructor, for callers that hold only the sub-type and serial
     * number.
     */
    public Feeder(DeviceSubType deviceSubType, String deviceSerialNumber) {
        if (deviceSubType.isFeederF1()) {
            mF1 = new F1(deviceSerialNumber);
        } else if (deviceSubType.isFeederF2()) {
            mF2 = new F2(deviceSerialNumber);
        } else if (deviceSubType.isFeederF3()) {
            mF3 = new F3(deviceSerialNumber);
        }
    }

    /**
     * Every forwarding method follows this pattern: it tries the fields in F1, F2, F3 order and
     * returns the first non-null field's result.
     */
    public Maybe<Boolean> isDevicePasswordCorrect(String password) {
        if (mF1 != null) return mF1.isDevicePasswordCorrect(password);
        if (mF2 != null) return mF2.isDevicePasswordCorrect(password);
        if (mF3 != null) return mF3.isDevicePasswordCorrect(password);
        // Reached only when no field was created; the result is a null reference, not an empty
        // Maybe.
        return null;
    }

    /**
     * Hands back the wrapped object's stream as is, so its subscription and disposal stay with the
     * caller.
     */
    public Observable<ArrayList<AutoFeedData>> listenToDeviceStatus() {
        if (mF1 != null) return mF1.listenToDeviceStatus();
        if (mF2 != null) return mF2.listenToDeviceStatus();
        if (mF3 != null) return mF3.listenToDeviceStatus();
        return null;
    }

    public Observable<DeviceEvent> listenToDeviceEvent() {
        if (mF1 != null) return mF1.listenToDeviceEvent();
        if (mF2 != null) return mF2.listenToDeviceEvent();
        if (mF3 != null) return mF3.listenToDeviceEvent();
        return null;
    }

    public Maybe<Boolean> clearDeviceEvent(String devicePassword) {
        if (mF1 != null) return mF1.clearDeviceEvent(devicePassword);
        if (mF2 != null) return mF2.clearDeviceEvent(devicePassword);
        if (mF3 != null) return mF3.clearDeviceEvent(devicePassword);
        return null;
    }

    public Maybe<ArrayList<AutoFeedData>> queryDeviceStatus() {
        if (mF1 != null) return mF1.queryDeviceStatus();
        if (mF2 != null) return mF2.queryDeviceStatus();
        if (mF3 != null) return mF3.queryDeviceStatus();
        return null;
    }

    public Maybe<DeviceDetailData> queryDeviceDetail() {
        if (mF1 != null) return mF1.queryDeviceDetail();
        if (mF2 != null) return mF2.queryDeviceDetail();
        if (mF3 != null) return mF3.queryDeviceDetail();
        return null;
    }

    /**
     * The password, audio flag and minute value are passed on unchanged, with no range check on
     * minute here.
     */
    public Maybe<Boolean> feedManual(String devicePassword, boolean playAudio, int minute) {
        if (mF1 != null) return mF1.feedManual(devicePassword, playAudio, minute);
        if (mF2 != null) return mF2.feedManual(devicePassword, playAudio, minute);
        if (mF3 != null) return mF3.feedManual(devicePassword, playAudio, minute);
        return null;
    }

    /**
     * The argument named newDevicePassword is passed as the password argument of feedAuto, and the
     * list is not copied or checked here.
     */
    public Maybe<Boolean> feedAuto(String newDevicePassword, List<AutoFeedData> autoFeedDataList) {
        if (mF1 != null) return mF1.feedAuto(newDevicePassword, autoFeedDataList);
        if (mF2 != null) return mF2.feedAuto(newDevicePassword, autoFeedDataList);
        if (mF3 != null) return mF3.feedAuto(newDevicePassword, autoFeedDataList);
        return null;
    }

    /**
     * Both passwords go to the wrapped object, which decides whether the old one is accepted.
     */
    public Maybe<Boolean> changeDevicePassword(String oldDevicePassword, String newDevicePassword) {
        if (mF1 != null) return mF1.changeDevicePassword(oldDevicePassword, newDevicePassword);
        if (mF2 != null) return mF2.changeDevicePassword(oldDevicePassword, newDevicePassword);
        if (mF3 != null) return mF3.changeDevicePassword(oldDevicePassword, newDevicePassword);
        return null;
    }
}
