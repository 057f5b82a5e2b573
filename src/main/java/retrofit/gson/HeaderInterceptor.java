/*
 * Lets the request run unchanged, then rebuilds the response with its body wrapped in a
 * ProgressResponseBody. That body is tied to the listener given at construction, while the status,
 * headers and request of the response are kept as they were.
 */
package retrofit.gson;

import java.io.IOException;

import download2.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.Response;
import progress.ProgressListener;

/**
 * 给下载响应加上进度监听
 */
public class HeaderInterceptor implements Interceptor {
    private final ProgressListener listener;

    public HeaderInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
