package com.zenrezo.dramaad.app;

/**
 * desc   : 主页各个 tab 的 Fragment 基类（无单独标题栏，沿用 Activity 的状态栏设置）
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {
}
