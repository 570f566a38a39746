/*
 * Generic wrapper for server responses; only the data part has a getter.
 */
package com.zenrezo.dramaad.http.model;

/**
 * desc   : 统一接口数据结构
 */
public class HttpData<T> {

    /** 返回码 */
    private int code;
    /** 提示语 */
    private String msg;
    /** 数据 */
    private T data;

    public T getData() {
        return data;
    }
}
