/*
 * Builds ExplanationBinding from the inflated layout. Eight ids get slots 1 to 8, mapBindings
 * fills a 9-entry array, and the constructor casts each entry into a field. The dirty flags only
 * track whether a rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class ExplanationBindingImpl extends ExplanationBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // Slots follow the order in which views appear in the table, not the order of the
    // constructor's arguments. For example, button is slot 7 but the first argument.
    viewIds.put(R.id.padding_view_1, 1);
    viewIds.put(R.id.explanation_title, 2);
    viewIds.put(R.id.explanation, 3);
    viewIds.put(R.id.padding_view_2, 4);
    viewIds.put(R.id.icon, 5);
    viewIds.put(R.id.padding_view_3, 6);
    viewIds.put(R.id.button, 7);
    viewIds.put(R.id.padding_view_4, 8);
  }

  private long mDirtyFlags = -1L;

  public ExplanationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 9 is the eight ids plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
  }

  private ExplanationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is passed as rootLayout, so the base class stores the root itself. That is why
    // no private root field is declared here.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.Space) bindings[1]
        , (android.widget.Space) bindings[4]
        , (android.widget.Space) bindings[6]
        , (android.widget.Space) bindings[8]
        );
    // Uses the inherited rootLayout to clear the root's tag before setRootTag records this binding
    // on it.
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
    // Copying and zeroing happen under the same lock that invalidateAll takes, so neither call
    // sees the flags half-updated.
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
