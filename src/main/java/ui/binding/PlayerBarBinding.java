/*
 * Holds final references to the player bar's play/pause button, root LinearLayout, cover image and
 * two text views, all set once by the constructor. Instances come from a subclass such as
 * PlayerBarBindingImpl, which supplies the views in the order of the constructor's parameters.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class PlayerBarBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton playPauseButton;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView coverArt;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * In PlayerBarBindingImpl, rootLayout is also the binding's root view.
   */
  protected PlayerBarBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton playPauseButton, LinearLayout rootLayout, ImageView coverArt,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playPauseButton = playPauseButton;
    this.rootLayout = rootLayout;
    this.coverArt = coverArt;
    this.subtitle = subtitle;
    this.title = title;
  }
}
