/*
 * Declares the listener that receives the filled VideoStore after loading.
 */
package com.weltalin.app2019.maxvideoplayer.newMethord1;

public interface VideoLoadCallbacks
{
    interface OnLoadedListener
    {
        void onVideosLoaded(VideoStore store);
    }
}
