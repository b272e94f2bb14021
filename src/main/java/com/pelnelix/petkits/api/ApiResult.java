package com.pelnelix.petkits.api;

import java.io.Serializable;

/**
 * 网络请求通用结果类
 */
public class ApiResult implements Serializable {

}
