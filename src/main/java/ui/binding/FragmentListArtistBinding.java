/*
 * Gives typed access to the artist list layout's RecyclerView and inflates that layout through the
 * data binding library. Both inflate overloads reach DataBindingUtil.inflate with
 * R.layout.fragment_list_artist. The three-argument one supplies the default component, and the
 * returned binding is cast to this type.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weltalin.app2019.maxvideoplayer.R;

public abstract class FragmentListArtistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentListArtistBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentListArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentListArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    // If the library maps fragment_list_artist to anything other than a subclass of this type,
    // this cast throws ClassCastException.
    return (FragmentListArtistBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_list_artist, root, attachToRoot, component);
  }
}
