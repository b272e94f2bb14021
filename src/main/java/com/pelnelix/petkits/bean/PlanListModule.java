package com.pelnelix.petkits.bean;

/**
 * 云端喂食计划列表接口信息
 */
public class PlanListModule {
}
