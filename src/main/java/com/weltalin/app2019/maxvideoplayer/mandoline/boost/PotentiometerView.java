/*
 * Shows its image turned about its center, like a knob, by an angle computed from setProgress.
 * Values 0 to 1000 sweep the image from -135 to about 135 degrees, and invalidate makes the next
 * draw use the new angle.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.boost;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PotentiometerView extends ImageView {
	private PotentiometerListener listener = null;
	private float angle = 0.0f;

	protected PotentiometerView() {
		super(null);
	}

	public PotentiometerView(Context context) {
		super(context);
	}

	public PotentiometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas is rotated before the image is drawn, so the whole image turns about the
		// view's center.
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public void setPotentiometerListener(PotentiometerListener listener) {
		this.listener = listener;
	}

	public void setProgress(int value) {
		// 0 gives -135 degrees, 500 gives about 0.14, and 1000 gives about 135.27.
		angle = ((float) value) / 3.7F - 135.0F;
		invalidate();
	}

	public interface PotentiometerListener {
	}

}
