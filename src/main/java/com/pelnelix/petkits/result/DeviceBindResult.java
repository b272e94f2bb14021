package com.pelnelix.petkits.result;

/**
 * 设备绑定接口信息
 */
public class DeviceBindResult {
}
