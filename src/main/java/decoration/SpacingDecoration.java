/*
 * Converts a dp spacing to pixels once, then gives every item half of it on each side, so
 * neighbouring items end up a full spacing apart.
 */
package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space, in dp, around each item of a grid.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacePx;

    public SpacingDecoration(int spaceDp, Context context) {
        // Example: 8 dp at density 2.75 gives 22 px.
        this.spacePx = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The halving is integer division, so an odd size loses a pixel: 23 px gives 11 on each
        // side and 22 between items.
        outRect.set(spacePx / 2, spacePx / 2, spacePx / 2, spacePx / 2);
    }
}
