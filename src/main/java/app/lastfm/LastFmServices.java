package app.lastfm;

import android.content.Context;

import fs.t_2;

import gp.ac_2;
import gp.d_2;
import gp.u_2;
import gp.x_2;

import hc.n_2;

import hd.h_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * init must run first. Until then getApi, getHttpClient and getImageLoader return null.
 */
public class LastFmServices {

    private static LastFmApi api;

    private static t_2 imageLoader;

    private static x_2 httpClient;

    private static LastFmApi createApi(x_2 okHttpClient) {
        return new n_2.a_2()
                .a("https://ws.audioscrobbler.com/")
                .a(okHttpClient)
                .a(h_2.a())
                .a(he.a_2.a())
                .a()
                .a(LastFmApi.class);
    }

    private static t_2 createImageLoader(final Context context, final x_2 httpClient) {

        return new t_2.a_2(context)
                .a(new em.a_2(httpClient))
                .a();
    }

    public static x_2 getHttpClient() {
        return httpClient;
    }

    public static void init(Context context) {
        // The client is built first because both the API and the image loader are created from it.
        httpClient = createHttpClient(context);
        api = createApi(httpClient);
        imageLoader = createImageLoader(context, httpClient);
    }

    public static LastFmApi getApi() {
        return api;
    }

    private static x_2 createHttpClient(Context context) {
        x_2.a_2 b = new x_2.a_2();

        // Adds the API key to every request.
        b.a(new u_2() {
            @Override
            public ac_2 a(u_2.a_2 chain) throws IOException {
                gp.t_2 url = chain.a().a().o()
                        .a("api_key", "YOUR_LASTFM_API_KEY")
                        .c();

                return chain.a(chain.a().e()
                        .a(url)
                        .a());
            }
        });

        // Tries the cached response first and falls back to the network.
        b.a(new u_2() {
            @Override
            public ac_2 a(u_2.a_2 chain) throws IOException {
                d_2.a_2 cacheControl = new d_2.a_2()
                        .a(30, TimeUnit.DAYS)
                        .b(30, TimeUnit.DAYS)
                        .c();

                ac_2 response = chain.a(chain.a().e()
                        .a(cacheControl.d())
                        .a());
                if (response.d()) {
                    return response;
                } else {
                    // The first response is closed before the unchanged original request is sent
                    // again.
                    response.close();
                    return chain.a(chain.a());
                }
            }
        });

        File cacheDir = context.getCacheDir();
        // 128 * 1024 * 1024 = 134,217,728, placed in the app's cache directory.
        b.a(new gp.c_2(cacheDir, 128 * 1024 * 1024));

        return b.a();
    }

    public static t_2 getImageLoader() {
        return imageLoader;
    }
}
