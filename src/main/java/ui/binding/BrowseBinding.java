/*
 * Exposes the tab strip and the ViewPager of the browse screen, and inflates that layout through
 * DataBindingUtil.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.weltalin.app2019.maxvideoplayer.R;

public abstract class BrowseBinding extends ViewDataBinding {
  public final ViewPager pager;

  public final TabLayout tabs;

  /**
   * The subclass passes the pager before the tabs here, even though it maps the tabs to the lower
   * slot.
   */
  protected BrowseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ViewPager pager, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.tabs = tabs;
  }

  public static BrowseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is the binding registered for R.layout.fragment_browse. With attachToRoot true the
   * view is also added to root.
   */
  public static BrowseBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.<BrowseBinding>inflate(inflater, R.layout.fragment_browse, root, attachToRoot, component);
  }
}
