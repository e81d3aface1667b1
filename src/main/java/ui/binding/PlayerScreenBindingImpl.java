/*
 * Fills PlayerScreenBinding's fields from the player screen layout. A static table gives 22 view
 * ids their slots, mapBindings fills a 23-entry array, and the constructor casts each slot in the
 * order the base class expects. The binding pushes no values into views: executeBindings only
 * clears the dirty flags that invalidateAll sets, and hasPendingBindings reads them.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public class PlayerScreenBindingImpl extends PlayerScreenBinding {

  private static final ViewDataBinding.IncludedLayouts includes;

  private static final SparseIntArray viewIds;

  static {
    includes = null;
    // Slots 1 to 22 follow the layout's ids: toolbar parts first, then the track text, seek bar,
    // playback controls and the position and duration labels. Slot 0 is the root.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.action_close, 2);
    viewIds.put(R.id.toolbar_placeholder, 3);
    viewIds.put(R.id.pager, 4);
    viewIds.put(R.id.track_title, 5);
    viewIds.put(R.id.track_album, 6);
    viewIds.put(R.id.track_artist, 7);
    viewIds.put(R.id.padding_view, 8);
    viewIds.put(R.id.seekbar, 9);
    viewIds.put(R.id.padding_view_2, 10);
    viewIds.put(R.id.controls, 11);
    viewIds.put(R.id.action_repeat_mode, 12);
    viewIds.put(R.id.action_previous, 13);
    viewIds.put(R.id.action_play_pause, 14);
    viewIds.put(R.id.action_next, 15);
    viewIds.put(R.id.action_shuffle, 16);
    viewIds.put(R.id.playlist_position, 17);
    viewIds.put(R.id.playlist_count_divider, 18);
    viewIds.put(R.id.playlist_count, 19);
    viewIds.put(R.id.track_playback, 20);
    viewIds.put(R.id.track_duration_divider, 21);
    viewIds.put(R.id.track_duration, 22);
  }

  /**
   * Every bit starts set, so a pending rebind is reported until invalidateAll replaces the flags
   * with 0x1.
   */
  private long mDirtyFlags = -1L;

  public PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 23 is the 22 table entries plus the root slot. Both numbers must change together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes, viewIds));
  }

  private PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are listed in the base constructor's argument order, not by slot. For example,
    // slot 14 (action_play_pause) is the third argument, a FloatingActionButton, while slot 12
    // (action_repeat_mode) is the fifth. A view of another type in any slot throws
    // ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[15]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
        , (android.widget.ImageButton) bindings[13]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.ImageButton) bindings[16]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.Space) bindings[8]
        , (android.widget.Space) bindings[10]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (android.widget.SeekBar) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.Space) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[5]
        );
    // rootLayout was set from bindings[0] by the base constructor. Its tag is cleared, then
    // setRootTag records this binding on the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the binding dirty with a rebind scheduled, so executeBindings runs once after
    // construction.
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
    // Takes and clears the flags in one locked step, which keeps this in step with invalidateAll
    // on another thread.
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
