/*
 * Fills TrackAltItemBinding's three text fields from the inflated row: ids map to slots 1 to 3,
 * mapBindings fills a 4-entry array, and the constructor casts them. The flag methods only track
 * pending rebinds.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class TrackAltItemBindingImpl extends TrackAltItemBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // The slots run title, subtitle, duration, which is the reverse of the base constructor's
    // argument order.
    viewIds.put(R.id.track_title, 1);
    viewIds.put(R.id.track_subtitle, 2);
    viewIds.put(R.id.track_duration, 3);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public TrackAltItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 is the three mapped ids plus slot 0 for the root LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
  }

  private TrackAltItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots go in reversed, 3 then 2 then 1, so that slot 3 (track_duration) becomes
    // trackDuration.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // The root LinearLayout is kept privately; its tag is cleared before setRootTag stores this
    // binding on it.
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
    // Zeroes the flags under the lock, so hasPendingBindings is false until the next
    // invalidateAll.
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
