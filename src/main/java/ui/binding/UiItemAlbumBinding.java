/*
 * Gives typed access to an album item layout's cover image, the CardView framing it, an info
 * FrameLayout and a name TextView, and inflates R.layout.ui_item_album through the data binding
 * library. The fields are final and set only by the constructor, in parameter order. Both inflate
 * overloads end in DataBindingUtil.inflate, the three-argument one supplying the default
 * component.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public abstract class UiItemAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView coverFrame;

  @NonNull
  public final FrameLayout infoFrame;

  @NonNull
  public final TextView name;

  protected UiItemAlbumBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, CardView coverFrame, FrameLayout infoFrame, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.coverFrame = coverFrame;
    this.infoFrame = infoFrame;
    this.name = name;
  }

  @NonNull
  public static UiItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UiItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    // With attachToRoot false the parent only supplies layout parameters and the view is not added
    // to it. The cast fails if the library maps this layout to another type.
    return (UiItemAlbumBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.ui_item_album, root, attachToRoot, component);
  }
}
