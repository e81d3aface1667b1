/*
 * Gives typed access to the track list layout's shuffle button and RecyclerView, and inflates that
 * layout through the data binding library. Both inflate overloads reach DataBindingUtil.inflate
 * with R.layout.fragment_list_track, the three-argument one using the default component. Both
 * fields are final and set only in the constructor, so subclasses must pass the views in its
 * order, shuffle button first.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weltalin.app2019.maxvideoplayer.R;

public abstract class FragmentListTrackBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton shuffleButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields;
   * FragmentListTrackBindingImpl passes 0.
   */
  protected FragmentListTrackBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton shuffleButton, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shuffleButton = shuffleButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentListTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentListTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
    return (FragmentListTrackBinding)androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_list_track, root, attachToRoot, component);
  }
}
