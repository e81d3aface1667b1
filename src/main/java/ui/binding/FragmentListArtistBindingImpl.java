package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * With no id map, only slot 0 is filled, and that root view is the RecyclerView itself.
 */
public class FragmentListArtistBindingImpl extends FragmentListArtistBinding  {

    @Nullable
    private static final ViewDataBinding.b_2 sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // A null map captures no child views, so the array size passed to a(...) is 1.
        sViewsWithIds = null;
    }
    // Non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    public FragmentListArtistBindingImpl(@Nullable androidx.databinding.e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentListArtistBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Runs after super(...), so recyclerView is already assigned here.
        this.recyclerView.setTag(null);
        a(root);
        // c() comes last, once every field is set, and replaces the initial -1 with 1.
        c();
    }

    @Override
    public void c() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        f();
    }

    /**
     * Read under the same lock that c() and b() write under.
     */
    @Override
    public boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        // Nothing is bound; only the dirty flags are cleared
        long dirtyFlags = 0;
        // Swap to zero under the lock so a concurrent c() is either consumed now or left pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
