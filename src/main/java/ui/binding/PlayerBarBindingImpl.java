/*
 * Concrete binding for the player bar layout. The constructor uses sViewsWithIds to map the view
 * tree into a five-slot array and passes all five views, root included, to the base class. It then
 * stores the binding on the root and marks it dirty. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings, and executeBindings only clears it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class PlayerBarBindingImpl extends PlayerBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_cover_art, 1);
        sViewsWithIds.put(R.id.player_title, 2);
        sViewsWithIds.put(R.id.player_subtitle, 3);
        sViewsWithIds.put(R.id.action_play_pause, 4);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public PlayerBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlayerBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 4 is the play/pause button, slot 0 the root
        // layout and slot 1 the cover, while slots 3 and 2 go to subtitle and title.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout here is the base-class field filled from slot 0, so this clears the root
        // view's tag before setRootTag stores the binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Read under the same lock that invalidateAll() and executeBindings() write under.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
