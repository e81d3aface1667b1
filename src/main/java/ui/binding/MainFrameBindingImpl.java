/*
 * Builds MainFrameBinding: an include table creates the mini player's binding in slot 1, viewIds
 * puts main_frame in slot 2, and the root takes slot 0. The pending check, executeBindings and
 * invalidateAll each also cover the included binding, so the two always rebind together.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class MainFrameBindingImpl extends MainFrameBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    // The include table is sized 3 to match the binding array. setIncludes(0, …) marks the include
    // as a child of the root in slot 0 and stores its binding in slot 1.
    includes = new ViewDataBinding.IncludedLayouts(3);
    includes.setIncludes(0, new String[]{"ui_component_mini_player"}, new int[]{1}, new int[]{R.layout.ui_component_mini_player});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.main_frame, 2);
  }

  private long mDirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public MainFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
  }

  private MainFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count where the other bindings here pass 0.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[2]
        , (ui.binding.PlayerBarBinding) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This binding's own flags are checked first; the player bar is asked only when they are
      // clear.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (miniPlayer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the player bar's bindings inside this pass rather than waiting for its own schedule.
    executeBindingsOn(miniPlayer);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 rather than 0x1, then invalidates the player bar too. A full invalidation
        // therefore marks both bindings dirty.
        mDirtyFlags = 0x2L;
    }
    miniPlayer.invalidateAll();

    requestRebind();
  }

}
