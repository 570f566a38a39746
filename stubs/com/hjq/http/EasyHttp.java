// Stand-in for the EasyHttp library: asynchronous GET over OkHttp, JSON parsed with Gson, callbacks on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static volatile String server;

    public static void setServer(String url) {
        server = url;
    }

    public static GetRequest get(LifecycleOwner owner) {
        return new GetRequest(owner);
    }

    public static final class GetRequest {
        private final LifecycleOwner owner;
        private IRequestApi api;

        private GetRequest(LifecycleOwner owner) {
            this.owner = owner;
        }

        public GetRequest api(IRequestApi api) {
            this.api = api;
            return this;
        }

        @SuppressWarnings("unchecked")
        public void request(OnHttpListener<?> listener) {
            OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
            Type type = resultType(listener);
            try {
                CLIENT.newCall(new Request.Builder().url(url()).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(() -> target.onHttpFail(e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try (response) {
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code() + " for " + call.request().url());
                            }
                            Object result = GSON.fromJson(response.body().string(), type);
                            if (result == null) {
                                throw new IOException("Empty response body from " + call.request().url());
                            }
                            deliver(() -> target.onHttpSuccess(result));
                        } catch (Exception e) {
                            deliver(() -> target.onHttpFail(e));
                        }
                    }
                });
            } catch (Exception e) {
                deliver(() -> target.onHttpFail(e));
            }
        }

        private HttpUrl url() throws IllegalAccessException {
            HttpUrl.Builder url = HttpUrl.get(System.getProperty("easyhttp.server", server) + api.getApi()).newBuilder();
            // Every non-static, non-synthetic field that is not null, up the superclass chain,
            // becomes a query parameter named after the field; the EasyHttp annotations
            // @HttpIgnore and @HttpRename are not honoured in this stub.
            for (Class<?> c = api.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null) {
                        url.addQueryParameter(field.getName(), String.valueOf(value));
                    }
                }
            }
            return url.build();
        }

        private void deliver(Runnable callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.run();
                }
            });
        }
    }

    private static Type resultType(OnHttpListener<?> listener) {
        for (Type t : listener.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == OnHttpListener.class) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
