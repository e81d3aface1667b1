package component;

import android.content.Context;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import library.LibraryResult;
import library.MediaQuery;

/**
 * The music library, loaded once from the media store off the main thread.
 */
public class AppComponent {
    private static AppComponent instance;
    private final LibraryResult library;

    private AppComponent(LibraryResult library) {
        this.library = library;
    }

    /** Reads the library on an I/O thread; the single gives the loaded component. */
    public static Single<AppComponent> load(final Context context) {
        return Single.fromCallable(new Callable<AppComponent>() {
            @Override
            public AppComponent call() {
                MediaQuery query = new MediaQuery(context);
                instance = new AppComponent(new LibraryResult(query.queryTracks(), query.queryAlbumArt()));
                return instance;
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The loaded component, or null before the first load. */
    public static AppComponent getInstance() {
        return instance;
    }

    public LibraryResult getLibrary() {
        return library;
    }
}
