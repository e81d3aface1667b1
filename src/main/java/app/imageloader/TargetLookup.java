package app.imageloader;

import android.widget.ImageView;

/**
 * TargetLookup is the call-back that receives [LoadTask] instance and
 * performs request for [ImageView] that is correct on current time.
 */
public interface TargetLookup {

    /**
     * Returns [ImageView] at current moment for given [LoadTask].
     *
     * @param task [LoadTask] whose target is looked up
     * @return ImageView object for given request
     */
    ImageView viewFor(LoadTask task);
}
