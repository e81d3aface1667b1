/*
 * Puts the platform clear icon at the end of an auto-complete field. A touch release over that
 * icon's width at the right edge is treated as a clear request and passed to the listener, if one
 * is set. The text itself is not cleared here.
 */
package com.weltalin.app2019.maxvideoplayer.widgets1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete box with a clear button at its end; a tap on the button is handed to the
 * OnClearListener.
 */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public interface OnClearListener {
        void onClear();
    }

    private OnClearListener onClearListener;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The slots are left, top, right, bottom, so the icon sits at index 2, which onTouchEvent
        // reads.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            if (onClearListener != null) {
                onClearListener.onClear();
            }
            // The touch is consumed even with no listener, so a release over the icon never
            // reaches the field's own touch handling. Down and move events still do.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
