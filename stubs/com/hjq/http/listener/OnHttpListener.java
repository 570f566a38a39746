// Stand-in for the EasyHttp library: receives the parsed result or the failure of a request.
package com.hjq.http.listener;

public interface OnHttpListener<T> {
    void onHttpSuccess(T result);

    void onHttpFail(Exception e);
}
