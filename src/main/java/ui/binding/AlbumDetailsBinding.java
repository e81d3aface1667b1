/*
 * Holds typed references to the views of the album details screen and inflates that layout through
 * DataBindingUtil. The concrete subclass finds each view and hands it to the protected
 * constructor, which keeps it in a public final field so callers reach views directly. Both
 * inflate overloads end in the same DataBindingUtil call.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weltalin.app2019.maxvideoplayer.R;

public abstract class AlbumDetailsBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  public final ImageButton moreButton;

  public final FloatingActionButton shuffleButton;

  public final TextView albumName;

  public final AppBarLayout appBarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView coverImage;

  public final CardView coverFrame;

  public final ConstraintLayout coverLayout;

  public final Toolbar toolbar;

  public final RecyclerView recyclerView;

  /**
   * Argument order must match the order in which the subclass casts its binding slots. Swapping
   * two arguments of the same type, such as the two ImageButtons, compiles fine but binds each
   * field to the other view.
   */
  protected AlbumDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageButton moreButton, FloatingActionButton shuffleButton,
      TextView albumName, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
      ImageView coverImage, CardView coverFrame, ConstraintLayout coverLayout, Toolbar toolbar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.moreButton = moreButton;
    this.shuffleButton = shuffleButton;
    this.albumName = albumName;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.coverImage = coverImage;
    this.coverFrame = coverFrame;
    this.coverLayout = coverLayout;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  /**
   * Supplies the component registered with DataBindingUtil.setDefaultComponent, which is null
   * unless one was set.
   */
  public static AlbumDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil inflates R.layout.fragment_details_album and returns the binding class
   * registered for it. With attachToRoot false the new view is not added to root, and root only
   * supplies layout parameters.
   */
  public static AlbumDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<AlbumDetailsBinding>inflate(inflater, R.layout.fragment_details_album, root, attachToRoot, component);
  }
}
