package app.imageloader;

/**
 * LoadListener is the call-back that receives [LoadTask] instance
 * after the task had finished.
 */
public interface LoadListener {

    /**
     * Notifies about the end of request processing.
     *
     * @param task finished [LoadTask]
     */
    void onTaskFinished(LoadTask task);
}
