/*
 * One-method contract that lets SwitchCityAdapter show any bean by its display name.
 */
package com.quavator.yanjinnews.bean;

/**
 * 城市切换列表中的一项
 */
public interface SwitchCityBean {
    String getName();
}
