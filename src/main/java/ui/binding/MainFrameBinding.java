/*
 * Holds the main content frame and the binding of the included mini player layout, and registers
 * that inner binding with this one.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MainFrameBinding extends ViewDataBinding {
  public final FrameLayout mainFrame;

  public final PlayerBarBinding miniPlayer;

  protected MainFrameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout mainFrame, PlayerBarBinding miniPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainFrame = mainFrame;
    this.miniPlayer = miniPlayer;
    // Makes this binding the container of miniPlayer, so the player bar's rebind requests are
    // routed through this outer binding.
    setContainedBinding(this.miniPlayer);
  }
}
