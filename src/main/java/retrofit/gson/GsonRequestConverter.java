/*
 * Serializes a request object to a JSON request body through the Gson adapter. It always writes
 * UTF-8 with an application/json media type and logs the JSON in dev builds.
 */
package retrofit.gson;

import com.dratevex.apebase.api.ApiHelper;
import com.dratevex.apebase.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestConverter<T> implements Converter<T, RequestBody>{
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the buffered OutputStreamWriter into the Buffer. Without it, the body
        // could be missing text.
        jsonWriter.close();
        // snapshot copies the bytes without consuming them, so readByteString below still gets the
        // full body.
        if(ApiHelper.isDevBuild) LogUtils.e(buffer.snapshot());
        return RequestBody.create(jsonMediaType, buffer.readByteString());
    }
}
