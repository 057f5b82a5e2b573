/*
 * Retrofit streaming GET calls for a full URL: one plain, and one that sends a RANGE header so a
 * download resumes from an offset.
 */
package download2;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
    
    @GET
    @Streaming
    Observable<ResponseBody> downloadFromOffset(@Header("RANGE") String range, @Url String url);
}
