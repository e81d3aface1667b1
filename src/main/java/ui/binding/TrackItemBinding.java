/*
 * Holds the number, title and duration TextViews of one track row and inflates that row layout
 * through DataBindingUtil.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weltalin.app2019.maxvideoplayer.R;

public abstract class TrackItemBinding extends ViewDataBinding {
  public final TextView trackDuration;

  public final TextView trackNumber;

  public final TextView trackTitle;

  /**
   * Argument order is duration, number, title. All three share one type, so the order is checked
   * only by the resulting text placement.
   */
  protected TrackItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView trackDuration, TextView trackNumber, TextView trackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trackDuration = trackDuration;
    this.trackNumber = trackNumber;
    this.trackTitle = trackTitle;
  }

  public static TrackItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.ui_item_track; with attachToRoot false, root only supplies the row's layout
   * parameters.
   */
  public static TrackItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<TrackItemBinding>inflate(inflater, R.layout.ui_item_track, root, attachToRoot, component);
  }
}
