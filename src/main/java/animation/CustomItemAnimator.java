package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the track lists: the default animations, without the change cross-fade.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
