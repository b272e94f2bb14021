package com.fenmedex.sdk.device;

public enum DeviceEvent {
    //正常状态
    NORMAL,
    //堵住
    BLOCKED,
    //没有粮食的事件
    NO_FOODS,
    //电机损坏的事件
    MOTOR_DAMAGED
}
