package app.imageloader;

import android.widget.ImageView;

import app.lastfm.LastFmImageSource;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ImageLoader is an implementation that holds all the logic of the album image requests. <br>
 * The Logic is following:  <br>
 * 1) Every image request runs as a [LoadTask] on a background executor. <br>
 * 2) Every specific image request is related to instance of [ImageView] that gets
 * this image. <br>
 * 3) Every new request, that is related to the same [ImageView] cancels
 * all previous requests immediately. <br>
 * 4) Every specific [ImageView] instance cannot has two or more requests for image at the same time. <br>
 * 5) Every new request replaces image if it was set before for this [ImageView].
 */
public class ImageLoader implements LoadListener, TargetLookup {

    /**
     * Pending [LoadTask] for each [ImageView]. The record is held from the start
     * of the load until the task is finished or cancelled.
     */
    private final Map<ImageView, LoadTask> viewTasks = new ConcurrentHashMap<>();

    /**
     * Target [ImageView] for each pending [LoadTask]. The record is held from the start
     * of the load until the task is finished or cancelled.
     */
    private final Map<LoadTask, ImageView> taskViews = new ConcurrentHashMap<>();

    /**
     * Queue of the incoming requests which are waiting for being executed.
     */
    private final BlockingQueue<Runnable> queue = new LinkedBlockingDeque<>();

    /**
     * [ThreadPoolExecutor] that runs the load tasks in background threads.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3 , 3, 60L, TimeUnit.SECONDS, queue);

    /**
     * Current source of the images. See [ImageSource] for details.
     */
    private final ImageSource source = new LastFmImageSource();

    /**
     * Cancels the pending task and the image request for given [ImageView].
     *
     * @param view [ImageView] whose loading is cancelled
     */
    public void cancel(ImageView view) {
        // load calls this while already holding the same lock. Java monitors are reentrant, so
        // this does not block.
        synchronized (this) {
            LoadTask task = viewTasks.remove(view);
            if (task != null) {
                taskViews.remove(task);
                // Only drops the task if it has not started yet. A running task goes on, but
                // viewFor now returns null for it.
                executor.remove(task);
            }
            // The source is told to cancel even when no task is pending, because a display started
            // by a finished task can still be aimed at this view.
            source.cancel(view);
        }
    }

    /**
     * Removes the associations of the finished [LoadTask] with its [ImageView].
     * Works in a `synchronized` block like the other functions of this class.
     *
     * @param task finished [LoadTask]
     */
    @Override
    public void onTaskFinished(LoadTask task) {
        synchronized (this) {
            // A task that was cancelled earlier has no record, so nothing else is removed.
            ImageView view = taskViews.remove(task);
            if (view != null) {
                viewTasks.remove(view);
            }
        }
    }

    public void load(ImageRequest request, ImageView view) {

        synchronized (this) {

            // Cancelling first keeps at most one pending task per view. Both maps are filled
            // before execute, so the task's viewFor cannot run before its record exists.
            cancel(view);
            LoadTask task = new LoadTask(request, source, this, this);
            viewTasks.put(view, task);
            taskViews.put(task, view);
            executor.execute(task);
        }
    }

    @Override
    public ImageView viewFor(LoadTask task) {
        synchronized (this) {
            // Returns null once the task was cancelled or has finished.
            return taskViews.get(task);
        }
    }
}
