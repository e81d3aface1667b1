/*
 * Fills TrackItemBinding's text fields from the inflated track row: three ids get slots 1 to 3,
 * mapBindings fills a 4-entry array, and the constructor casts them. The dirty flags only record
 * whether a rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class TrackItemBindingImpl extends TrackItemBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // The number comes first in slot 1, then the title and duration, so the constructor passes
    // slots 3, 1, 2.
    viewIds.put(R.id.track_number, 1);
    viewIds.put(R.id.track_title, 2);
    viewIds.put(R.id.track_duration, 3);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public TrackItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size 4 covers the root slot and the three ids. It must be raised with any new id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }

  private TrackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Clearing the root's tag and then calling setRootTag leaves this binding attached to the row
    // view.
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    // Any nonzero value makes hasPendingBindings true; requestRebind then schedules
    // executeBindings, which zeroes it again.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
