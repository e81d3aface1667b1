package utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

import data.AppItem;

/**
 * Links, fonts and the cross-promotion list shared by the screens.
 */
public class FontUtils {
    /** The store's page of this maker's other apps, opened by the drawer's "more" item. */
    public static String moreAppsUrl = "market://search?q=pub:weltalin";

    /** The apps of the cross-promotion lists; nothing fills it in this build. */
    public static ArrayList<AppItem> apps = new ArrayList<>();

    /** The typeface of the app names in those lists. */
    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }
}
