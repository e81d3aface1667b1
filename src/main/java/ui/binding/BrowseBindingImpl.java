/*
 * Fills BrowseBinding's fields from the inflated browse layout: viewIds gives each id a slot,
 * mapBindings fills the slots, and the constructor casts them. The flag methods only track whether
 * a rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class BrowseBindingImpl extends BrowseBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // The tabs take slot 1 and the pager slot 2, which leaves slot 0 for the root.
    viewIds.put(R.id.tabs, 1);
    viewIds.put(R.id.pager, 2);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public BrowseBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size 3 is the two mapped ids plus the root slot. It must grow if an id is added.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  private BrowseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.viewpager.widget.ViewPager) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        );
    // Clears the root's tag before setRootTag stores this binding on it.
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
    // The flags are reset under the lock, so only a later invalidateAll makes hasPendingBindings
    // true again.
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
