/*
 * A callback that receives the holder of a tapped row and the view the holder's click listener
 * reported.
 */
package listeners;

import android.view.View;

public interface ItemClickable<H> {
    void handleClick(H holder, View view);
}
