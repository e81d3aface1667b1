/*
 * Concrete binding for the artist item layout, whose root is a ConstraintLayout. The constructor
 * uses sViewsWithIds to map the view tree into a five-slot array and passes the four children to
 * the base class. It keeps the root privately, stores the binding on the root and marks it dirty.
 * mDirtyFlags is shared by invalidateAll, hasPendingBindings and executeBindings, and
 * executeBindings only clears it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class UiItemArtistBindingImpl extends UiItemArtistBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids take indices 1 to 4; index 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_frame, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.info_frame, 3);
        sViewsWithIds.put(R.id.name, 4);
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UiItemArtistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UiItemArtistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in base-constructor order: slot 2 is cover, slot 1 coverFrame, slot 3 infoFrame
        // and slot 4 name.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root; the cast throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set; it moves mDirtyFlags from -1L to 0x1L and requests a
        // rebind.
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
