// Stand-in for the EasyHttp library: describes one request by its path relative to the server.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
