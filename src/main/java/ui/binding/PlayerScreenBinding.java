/*
 * Holds the views of the player screen layout as public final fields, set once by a constructor
 * that the implementation calls with each view in the listed order. It adds no behaviour of its
 * own: views are reached as binding fields, and the ViewDataBinding base keeps the binding
 * component, the root view and the count of observed fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base binding for R.layout.activity_player: the views the Impl hands over, in its order.
 */
public abstract class PlayerScreenBinding extends ViewDataBinding {
  /**
   * The transport buttons: close, next, previous, repeat mode and shuffle are ImageButtons, while
   * play/pause is a floating action button.
   */
  public final ImageButton closeButton;
  public final ImageButton nextButton;
  public final FloatingActionButton playPauseButton;
  public final ImageButton previousButton;
  public final ImageButton repeatModeButton;
  public final ImageButton shuffleButton;
  /**
   * A LinearLayout and a ConstraintLayout exposed by their ids, which code can use to show, hide
   * or pad those groups.
   */
  public final LinearLayout controls;
  public final ConstraintLayout rootLayout;
  /**
   * Space views take up room in the layout but draw nothing.
   */
  public final Space paddingView;
  public final Space paddingView2;
  public final ViewPager pager;
  /**
   * The playlist position, count and the divider between them are plain texts, set by code as the
   * playlist changes.
   */
  public final TextView playlistCount;
  public final TextView playlistCountDivider;
  public final TextView playlistPosition;
  /**
   * The seek bar for moving through the current track.
   */
  public final SeekBar seekbar;
  public final Toolbar toolbar;
  public final Space toolbarPlaceholder;
  /**
   * Text fields for the current track's album, artist, title, duration and playback position, with
   * the divider text between position and duration.
   */
  public final TextView trackAlbum;
  public final TextView trackArtist;
  public final TextView trackDuration;
  public final TextView trackDurationDivider;
  public final TextView trackPlayback;
  public final TextView trackTitle;

  protected PlayerScreenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, ImageButton nextButton, FloatingActionButton playPauseButton,
      ImageButton previousButton, ImageButton repeatModeButton, ImageButton shuffleButton,
      LinearLayout controls, ConstraintLayout rootLayout, Space paddingView, Space paddingView2,
      ViewPager pager, TextView playlistCount, TextView playlistCountDivider, TextView playlistPosition,
      SeekBar seekbar, Toolbar toolbar, Space toolbarPlaceholder, TextView trackAlbum, TextView trackArtist,
      TextView trackDuration, TextView trackDurationDivider, TextView trackPlayback, TextView trackTitle) {
    // The base gets the binding component, the root view and the number of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is assigned from its parameter by position. Swapping two arguments of the same
    // type would still compile but would wire the wrong view.
    this.closeButton = closeButton;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.repeatModeButton = repeatModeButton;
    this.shuffleButton = shuffleButton;
    this.controls = controls;
    this.rootLayout = rootLayout;
    this.paddingView = paddingView;
    this.paddingView2 = paddingView2;
    this.pager = pager;
    this.playlistCount = playlistCount;
    this.playlistCountDivider = playlistCountDivider;
    this.playlistPosition = playlistPosition;
    this.seekbar = seekbar;
    this.toolbar = toolbar;
    this.toolbarPlaceholder = toolbarPlaceholder;
    this.trackAlbum = trackAlbum;
    this.trackArtist = trackArtist;
    this.trackDuration = trackDuration;
    this.trackDurationDivider = trackDurationDivider;
    this.trackPlayback = trackPlayback;
    this.trackTitle = trackTitle;
  }
}
