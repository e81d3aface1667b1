/*
 * Maps Android layout resource ids to the binding classes that wrap an inflated view of those
 * layouts. A static table turns each of fifteen layout ids into a local number from 1 to 15, and
 * the single-view getDataBinder switches on that number. Before it builds a binding, it checks
 * that the view's tag names the expected layout. Layouts missing from the table give null, and
 * collectDependencies adds the library module's mapper so its layouts can be bound as well. The
 * array overload of getDataBinder checks only that the first view has a tag and then returns null.
 */
package com.weltalin.app2019.maxvideoplayer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.AlbumDetailsBindingImpl;
import ui.binding.BrowseBindingImpl;
import ui.binding.ExplanationBindingImpl;
import ui.binding.FragmentListAlbumBindingImpl;
import ui.binding.FragmentListArtistBindingImpl;
import ui.binding.FragmentListTrackBindingImpl;
import ui.binding.FragmentPlayerBindingImpl;
import ui.binding.MainFrameBindingImpl;
import ui.binding.PlayerBarBindingImpl;
import ui.binding.PlayerScreenBindingImpl;
import ui.binding.TrackAltItemBindingImpl;
import ui.binding.TrackItemBindingImpl;
import ui.binding.UiItemAlbumBindingImpl;
import ui.binding.UiItemArtistBindingImpl;
import ui.binding.UiItemPlayerTrackBindingImpl;

import library.LibraryDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers in the switch below. SparseIntArray.get
   * returns 0 for a missing key, so 0 means the layout is not handled here. The initial capacity
   * of 15 matches the number of entries.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(15);

  static  {
      // Each number put here must match a case label in getDataBinder. A new layout needs both an
      // entry here and a case there, or its lookup finds no branch and the method falls through to
      // null.
      layoutIds.put(R.layout.activity_home, 1);
      layoutIds.put(R.layout.activity_permission, 2);
      layoutIds.put(R.layout.activity_player, 3);
    layoutIds.put(R.layout.fragment_browse, 4);
      layoutIds.put(R.layout.fragment_details_album, 5);
      layoutIds.put(R.layout.fragment_details_artist, 6);
      layoutIds.put(R.layout.fragment_list_album, 7);
      layoutIds.put(R.layout.fragment_list_artist, 8);
      layoutIds.put(R.layout.fragment_list_track, 9);
      layoutIds.put(R.layout.ui_component_mini_player, 10);
      layoutIds.put(R.layout.ui_item_album, 11);
      layoutIds.put(R.layout.ui_item_artist, 12);
      layoutIds.put(R.layout.ui_item_player_track, 13);
      layoutIds.put(R.layout.ui_item_track, 14);
      layoutIds.put(R.layout.ui_item_track_alt, 15);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, a layout id absent from the table gives 0, which skips the whole block and
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so for a known layout a missing tag throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact string "layout/<name>_0" for its layout. Any other tag
      // throws IllegalArgumentException naming the layout and the tag it received. The binding
      // class names do not follow the layout names, for example activity_home builds
      // MainFrameBindingImpl, so map them from this switch.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_home_0".equals(tag)) {
            return new MainFrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_permission_0".equals(tag)) {
            return new ExplanationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_player_0".equals(tag)) {
            return new PlayerScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_browse_0".equals(tag)) {
            return new BrowseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_details_album_0".equals(tag)) {
            return new AlbumDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_album is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_details_artist_0".equals(tag)) {
            return new FragmentPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_artist is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_list_album_0".equals(tag)) {
            return new FragmentListAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_album is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_list_artist_0".equals(tag)) {
            return new FragmentListArtistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_artist is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/fragment_list_track_0".equals(tag)) {
            return new FragmentListTrackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_track is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/ui_component_mini_player_0".equals(tag)) {
            return new PlayerBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ui_component_mini_player is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/ui_item_album_0".equals(tag)) {
            return new UiItemAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_album is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/ui_item_artist_0".equals(tag)) {
            return new UiItemArtistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_artist is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/ui_item_player_track_0".equals(tag)) {
            return new UiItemPlayerTrackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_player_track is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/ui_item_track_0".equals(tag)) {
            return new TrackItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_track is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/ui_item_track_alt_0".equals(tag)) {
            return new TrackAltItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_track_alt is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. For a table layout, a missing tag throws, and a present
      // tag still falls through to return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list always holds exactly one mapper, LibraryDataBinderMapper, so the capacity is 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new LibraryDataBinderMapper());
    return result;
  }
}
