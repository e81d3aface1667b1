/*
 * Turns an inflated layout root into its generated binding object for the data binding framework.
 * A static table, filled once when the class loads, maps each of fifteen layout resource ids to a
 * small code. getDataBinder looks up the id, checks the root view's tag against the one string
 * expected for that layout, and builds the matching binding class. Layouts missing from the table
 * give null, and a tag that is absent or wrong ends in an exception. collectDependencies gives the
 * framework one more mapper, taken from the baseAdapters library.
 */
package com.weltalin.app2019.maxvideoplayer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import binding.ActivityHomeBinding;
import binding.ActivityPermissionBinding;
import binding.ActivityPlayerBinding;
import binding.FragmentBrowseBinding;
import binding.FragmentDetailsAlbumBinding;
import binding.FragmentDetailsArtistBinding;
import binding.FragmentListAlbumBinding;
import binding.FragmentListArtistBinding;
import binding.FragmentListTrackBinding;
import binding.UiComponentMiniPlayerBinding;
import binding.UiItemAlbumBinding;
import binding.UiItemArtistBinding;
import binding.UiItemPlayerTrackBinding;
import binding.UiItemTrackBinding;
import binding.UiItemTrackAltBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps each layout resource to the code used to pick its binding class.
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(15);

  static {
    // Codes run from 1 to 15 and none is 0, because SparseIntArray.get returns 0 for a missing
    // key, and getDataBinder reads 0 as "not one of these layouts". A new layout needs both an
    // entry here and a matching case in the switch below.
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.activity_home, 1);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.activity_permission, 2);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.activity_player, 3);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.fragment_browse, 4);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.fragment_details_album, 5);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.fragment_details_artist, 6);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.fragment_list_album, 7);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.fragment_list_artist, 8);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.fragment_list_track, 9);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.ui_component_mini_player, 10);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.ui_item_album, 11);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.ui_item_artist, 12);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.ui_item_player_track, 13);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.ui_item_track, 14);
    layoutIdToCode.put(com.weltalin.app2019.maxvideoplayer.R.layout.ui_item_track_alt, 15);
  }

  /**
   * Resolves a single root view. Example: a layoutId equal to R.layout.ui_item_track maps to code
   * 14. The tag must then be exactly "layout/ui_item_track_0", and a new UiItemTrackBinding
   * wrapping component and view is returned. A tag of "layout/ui_item_track_1", or any other
   * value, throws IllegalArgumentException naming the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unmapped layoutId gives 0 here, so every check is skipped and the method returns null
    // rather than throwing.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped, so views from other layouts
      // need no tag. For a mapped layout, a null tag throws before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with equals against a String, so a tag of another type, such as
      // an Integer, fails the check and throws the same IllegalArgumentException.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_permission_0".equals(tag)) {
            return new ActivityPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_browse_0".equals(tag)) {
            return new FragmentBrowseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_details_album_0".equals(tag)) {
            return new FragmentDetailsAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_album is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_details_artist_0".equals(tag)) {
            return new FragmentDetailsArtistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details_artist is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_list_album_0".equals(tag)) {
            return new FragmentListAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_album is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_list_artist_0".equals(tag)) {
            return new FragmentListArtistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_artist is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_list_track_0".equals(tag)) {
            return new FragmentListTrackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_track is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/ui_component_mini_player_0".equals(tag)) {
            return new UiComponentMiniPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_component_mini_player is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/ui_item_album_0".equals(tag)) {
            return new UiItemAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_album is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/ui_item_artist_0".equals(tag)) {
            return new UiItemArtistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_artist is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/ui_item_player_track_0".equals(tag)) {
            return new UiItemPlayerTrackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_player_track is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/ui_item_track_0".equals(tag)) {
            return new UiItemTrackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_track is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/ui_item_track_alt_0".equals(tag)) {
            return new UiItemTrackAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_track_alt is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the table, because each mapped code either returns a
    // binding or throws inside its case.
    return null;
  }

  /**
   * This overload takes several root views. A null or empty array returns null before any lookup,
   * and only the first view's tag is checked for null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view == null || view.length == 0) {return null;}
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a mapped layout whose first view has a tag falls through to
      // the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns a list holding exactly one mapper, a new baseAdapters DataBinderMapperImpl on each
   * call. The initial capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
