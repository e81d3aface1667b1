/*
 * Holds typed references to the views of an explanation panel: title, text, icon, button and four
 * Space views. It has no inflate helper, so only the concrete binding built by the library fills
 * it.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ExplanationBinding extends ViewDataBinding {
  public final Button button;

  public final TextView explanation;

  public final TextView explanationTitle;

  public final ImageView icon;

  /**
   * Unlike most bindings here, the root ConstraintLayout is a public field, and the concrete
   * binding works on it directly.
   */
  public final ConstraintLayout rootLayout;

  public final Space paddingView1;

  public final Space paddingView2;

  public final Space paddingView3;

  public final Space paddingView4;

  /**
   * paddingView1 to paddingView4 take slots 1, 4, 6 and 8 in the concrete binding, so their order
   * here must match those casts.
   */
  protected ExplanationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView explanation, TextView explanationTitle, ImageView icon,
      ConstraintLayout rootLayout, Space paddingView1, Space paddingView2, Space paddingView3,
      Space paddingView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.explanation = explanation;
    this.explanationTitle = explanationTitle;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.paddingView1 = paddingView1;
    this.paddingView2 = paddingView2;
    this.paddingView3 = paddingView3;
    this.paddingView4 = paddingView4;
  }

}
