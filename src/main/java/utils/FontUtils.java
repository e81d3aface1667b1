package utils;

/**
 * Links and fonts shared by the screens.
 */
public class FontUtils {
    /** The store's page of this maker's other apps, opened by the drawer's "more" item. */
    public static String moreAppsUrl = "market://search?q=pub:weltalin";
}
