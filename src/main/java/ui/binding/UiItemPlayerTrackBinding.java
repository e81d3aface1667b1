/*
 * Gives typed access to a player track item's cover image and the CardView around it, and inflates
 * R.layout.ui_item_player_track through the data binding library. Both fields are final and set
 * only in the constructor. Both inflate overloads end in DataBindingUtil.inflate, the
 * three-argument one with the default component, and the result is cast to this type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public abstract class UiItemPlayerTrackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView coverFrame;

  protected UiItemPlayerTrackBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, CardView coverFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.coverFrame = coverFrame;
  }

  @NonNull
  public static UiItemPlayerTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiItemPlayerTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    // The cast throws ClassCastException if the library maps this layout to a type outside this
    // hierarchy.
    return (UiItemPlayerTrackBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.ui_item_player_track, root, attachToRoot, component);
  }
}
