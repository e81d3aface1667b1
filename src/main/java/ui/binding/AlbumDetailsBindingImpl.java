/*
 * Connects the album details views to the fields of AlbumDetailsBinding. A static table gives each
 * view id a slot number, mapBindings fills an array by those slots, and the private constructor
 * casts each slot into its field. The dirty-flag methods only record whether a rebind is pending,
 * and executeBindings clears that record without touching any view.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class AlbumDetailsBindingImpl extends AlbumDetailsBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    // Slot 0 is kept for the root view, so the ids take slots 1 to 11 and mapBindings needs an
    // array of 12. Adding an id means raising that count and adding a matching cast.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.action_close, 1);
    viewIds.put(R.id.album_name, 2);
    viewIds.put(R.id.action_more, 3);
    viewIds.put(R.id.coordinator, 4);
    viewIds.put(R.id.appbar, 5);
    viewIds.put(R.id.cover_layout, 6);
    viewIds.put(R.id.cover_frame, 7);
    viewIds.put(R.id.cover, 8);
    viewIds.put(R.id.padding_view, 9);
    viewIds.put(R.id.recycler, 10);
    viewIds.put(R.id.action_shuffle, 11);
  }

  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public AlbumDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the hierarchy under root and stores each view whose id is in viewIds at
    // that id's slot. For example, the view with id album_name lands in slot 2 and becomes
    // albumName.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
  }

  private AlbumDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.ImageButton) bindings[3]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        );
    // The root view sits in slot 0. Its tag is cleared first, then setRootTag records this binding
    // on the root so the library can look the binding up from the view.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the same lock that invalidateAll uses, so an
    // invalidation that arrives afterwards sets them again and is handled on the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
