/*
 * Holds typed references to the views of the artist details screen and inflates that layout
 * through DataBindingUtil. The concrete binding casts each located view and passes it to the
 * protected constructor, which keeps it in a public final field. Both inflate overloads end in the
 * same DataBindingUtil call.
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

public abstract class ArtistDetailsBinding extends ViewDataBinding {
  public final ImageButton closeButton;

  public final ImageButton moreButton;

  public final FloatingActionButton shuffleButton;

  public final AppBarLayout appBarLayout;

  /**
   * Unlike the album screen, the name TextView comes after appBarLayout in the constructor's
   * argument list, so the subclass must cast its slots in that order.
   */
  public final TextView artistName;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView coverImage;

  public final CardView coverFrame;

  public final ConstraintLayout coverLayout;

  public final Toolbar toolbar;

  public final RecyclerView recyclerView;

  /**
   * The three leading arguments go unchanged to ViewDataBinding; each view argument is assigned
   * once to its final field. Two arguments share the ImageButton type, so an order mistake
   * compiles but swaps the close and more buttons.
   */
  protected ArtistDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageButton moreButton, FloatingActionButton shuffleButton,
      AppBarLayout appBarLayout, TextView artistName, CoordinatorLayout coordinatorLayout,
      ImageView coverImage, CardView coverFrame, ConstraintLayout coverLayout, Toolbar toolbar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.moreButton = moreButton;
    this.shuffleButton = shuffleButton;
    this.appBarLayout = appBarLayout;
    this.artistName = artistName;
    this.coordinatorLayout = coordinatorLayout;
    this.coverImage = coverImage;
    this.coverFrame = coverFrame;
    this.coverLayout = coverLayout;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  /**
   * Passes the component from DataBindingUtil.getDefaultComponent, which is null unless one was
   * registered.
   */
  public static ArtistDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_details_artist; when attachToRoot is false the view is not added to
   * root, and root only supplies layout parameters.
   */
  public static ArtistDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<ArtistDetailsBinding>inflate(inflater, R.layout.fragment_details_artist, root, attachToRoot, component);
  }
}
