package retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson for JSON and decrypts
 * encrypted response fields before parsing.
 */
public class DecryptingGsonConverterFactory extends Converter.Factory {
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static DecryptingGsonConverterFactory createDefault() {
        return create(new Gson(), null);
    }

    public static DecryptingGsonConverterFactory create(Gson gson, AuthParams authParams) {
        return new DecryptingGsonConverterFactory(gson, authParams);
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static DecryptingGsonConverterFactory createWithOptions(AuthParams authParams) {
        return create(new Gson(), authParams);
    }

    private final Gson gson;

    /**
     * authParams is accepted here but not kept; response converters load their keys from stored
     * app info instead.
     */
    private DecryptingGsonConverterFactory(Gson gson, AuthParams authParams) {
        // Fails fast, so a missing Gson shows up when the factory is built rather than on the
        // first request.
        if (gson == null) throw new NullPointerException("Gson is null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is resolved per endpoint type; requests are plain JSON with no encryption
        // step.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Every response goes through the decrypting converter, which leaves bodies without a
        // non-null "type" field unchanged.
        return new DecryptingResponseConverter<>(gson, adapter, null);
    }
}
