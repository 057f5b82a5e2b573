/*
 * An OkHttp interceptor that gives every outgoing request an Accept header of application/json. It
 * replaces any Accept value already set, because Request.Builder.header overwrites, and then
 * continues the chain.
 */
package retrofit.gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 默认请求头：声明接受 JSON
 */
public class DefaultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
