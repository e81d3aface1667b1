/*
 * A callback that receives a clicked item and the view that was tapped.
 */
package listeners;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T item, View view);
}
