package com.pelnelix.petkits.bean;

/**
 * 云端喂食计划接口信息（添加、修改计划的返回）
 */
public class Plan {
}
