/*
 * Holds three process-wide singletons: one OkHttpClient with a disk cache, plus the Retrofit
 * LastFmApi and the Picasso loader. Both of the latter are built on that client, so they share its
 * interceptors and its cache. init must be called with a Context before the getters return
 * anything but null, and calling it again replaces all three.
 */
package app.lastfm;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;



import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class LastFmServices {

    private static LastFmApi api;

    private static Picasso imageLoader;

    private static OkHttpClient httpClient;

    /** The web service's address; the setting "lastfm.base_url" (a system property) points it elsewhere. */
    static String baseUrl() {
        return System.getProperty("lastfm.base_url", "https://ws.audioscrobbler.com/");
    }

    /**
     * Gson parses the JSON bodies. The RxJava2 adapter also permits reactive return types, though
     * the declared calls return plain Call.
     */
    private static LastFmApi createApi(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LastFmApi.class);
    }

    /**
     * Picasso downloads through the shared client, so image fetches also get the API key parameter
     * and the cache-first interceptor.
     */
    private static Picasso createImageLoader(final Context context, final OkHttpClient httpClient) {

        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(httpClient))
                .build();
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * The order matters: the client must exist before the API and Picasso are built on it.
     */
    public static void init(Context context) {
        httpClient = createHttpClient(context);
        api = createApi(httpClient);
        imageLoader = createImageLoader(context, httpClient);
    }

    public static LastFmApi getApi() {
        return api;
    }

    private static OkHttpClient createHttpClient(Context context) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();

        // Adds the API key to every request.
        b.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The parameter is added before the cache is consulted, so cached entries are
                // keyed by the URL that includes it.
                HttpUrl url = chain.request().url().newBuilder()
                        .addQueryParameter("api_key", "YOUR_LASTFM_API_KEY")
                        .build();

                return chain.proceed(chain.request().newBuilder()
                        .url(url)
                        .build());
            }
        });

        // Tries the cached response first and falls back to the network.
        b.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Accepts stored entries up to 30 days stale. With onlyIfCached, OkHttp answers
                // with an unsuccessful 504 instead of using the network when nothing usable is
                // cached.
                CacheControl.Builder cacheControl = new CacheControl.Builder()
                        .maxAge(30, TimeUnit.DAYS)
                        .maxStale(30, TimeUnit.DAYS)
                        .onlyIfCached();

                Response response = chain.proceed(chain.request().newBuilder()
                        .cacheControl(cacheControl.build())
                        .build());
                // On a miss or a failed cached answer, the response is closed to release its body.
                // The original request is then sent again, free to use the network.
                if (response.isSuccessful()) {
                    return response;
                } else {
                    response.close();
                    return chain.proceed(chain.request());
                }
            }
        });

        File cacheDir = context.getCacheDir();
        // The limit is 128 MiB, in the app's cache directory.
        b.cache(new Cache(cacheDir, 128 * 1024 * 1024));

        return b.build();
    }

    public static Picasso getImageLoader() {
        return imageLoader;
    }
}
