/*
 * Computes surface sizes for five aspect modes in applyAspectRatio, and grows or shrinks the
 * surface under a two-finger pinch. Both paths write the new width and height into the activity's
 * shared layout params and set the holder's buffer size. Every touch goes to a scale detector and
 * a gesture detector, and a confirmed single tap becomes a click on the parent view. ratioMode and
 * aspectRatio keep the mode and ratio last applied, so setAspectRatio can reapply a mode with the
 * ratio given last.
 */
package com.weltalin.app2019.maxvideoplayer.Extra1;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/**
 * A SurfaceView that sizes itself for aspect modes and pinch zoom. Aspect changes read the player
 * and params of Extra_activiry1. Pinch writes to the static views and params of
 * Extra_activiry1, which must already be set up.
 */
public class ResizeSurfaceView1 extends SurfaceView {

    final int swipeThreshold = 10;
    float screenWidth;
    float screenHeight;
    Context context;
    GestureDetector gestureDetector;
    boolean isVolumeAdjusting;
    boolean isSeeking;
    boolean isDragging;
    private ScaleGestureDetector scaleDetector;
    boolean isAutoSize;
    private float aspectRatio;
    private float zoomLevel;
    private int videoWidth;
    private int videoHeight;
    private int ratioMode;
    private ViewGroup.LayoutParams layoutParams;
    private int baseWidth;
    private int baseHeight;
    private int marginPx;
    private double currentRatio;
    private double currentScale;
    private AudioManager audioManager;
    private boolean touchEnabled;

    public ResizeSurfaceView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentRatio = 0;
        this.touchEnabled = true;
        this.isAutoSize = true;
        this.aspectRatio = 0;
        this.zoomLevel = 0;
        // Mode 1 is the start, so the activity's first ratio tap moves to mode 2.
        this.ratioMode = 1;
        this.baseWidth = 2000;
        this.baseHeight = 2000;
        this.currentScale = 0;

        this.context = context;
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.marginPx = dpToPx(context, 18);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast: 18 dp at density 2.75 is 49.5,
     * giving 50.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Modes: 0 keeps the native height when the video is smaller than the screen both ways, 3
     * covers the screen with one side overflowing, 4 fits inside the parent, 2 stretches to the
     * screen, and 1 (or 0 for a larger video) fits inside the screen.
     */
    public void applyAspectRatio(int mode, float ratio) {
        Pair<Integer, Integer> screenSize = DisplayUtils.getScreenSize(context);
        int screenW = screenSize.first;
        int screenH = screenSize.second;

        float screenRatio = (float) screenW / screenH;

        // a ratio that is (nearly) zero, as before any is stored, falls back to the screen's own
        float targetRatio;
        if (ratio <= 0.01f) {
            targetRatio = screenRatio;
        } else {
            targetRatio = ratio;
        }

        // Requires the player of Extra_activiry1 to exist with its video size known.
        videoHeight = Extra_activiry1.mediaPlayer.getVideoHeight();
        videoWidth = Extra_activiry1.mediaPlayer.getVideoWidth();
        // Mode 0 example: a 640×360 video with ratio 1.78 on a 2340×1080 screen gives 360 × 1.78 =
        // 640 wide and 360 high.
        if (mode == 0 && videoWidth < screenW && videoHeight < screenH) {
            Extra_activiry1.surfaceLayoutParams.width = (int) (videoHeight * targetRatio);
            Extra_activiry1.surfaceLayoutParams.height = videoHeight;
        } else if (mode == 3) {
            // On a 1080×2340 portrait screen (ratio 0.46) with ratio 1.78, the screen is narrower,
            // so width is about 2340 × 1.78 = 4160 and height is 2340, overflowing the screen's
            // width.
            Extra_activiry1.surfaceLayoutParams.width = screenRatio > targetRatio ? screenW : (int) (screenH * targetRatio);
            layoutParams = Extra_activiry1.surfaceLayoutParams;
            layoutParams.height = screenRatio < targetRatio ? screenH : (int) (screenW / targetRatio);
        } else if (mode == 4) {
            ViewGroup parent = (ViewGroup) getParent();
            float parentRatio = (float) parent.getWidth() / parent.getHeight();
            // This uses the parent's current size, so it gives a meaningful size only after the
            // parent has been laid out; Math.round rounds to the nearest pixel where the other
            // modes truncate.
            Extra_activiry1.surfaceLayoutParams.width = parentRatio < targetRatio ? parent.getWidth() : Math.round(parent.getHeight() * targetRatio);
            Extra_activiry1.surfaceLayoutParams.height = parentRatio > targetRatio ? parent.getHeight() : Math.round(parent.getWidth() / targetRatio);
        } else {
            // Mode 2 sets stretchMode, which forces the full screen size on both sides; any other
            // mode reaching here fits the ratio inside the screen.
            Integer stretchMode = (mode == 2) ? 1 : null;
            // On a 2340×1080 screen (ratio 2.17) with ratio 1.78, the screen is wider, so width is
            // 1080 × 1.78 = 1920 and height stays 1080.
            Extra_activiry1.surfaceLayoutParams.width = stretchMode != null || screenRatio < targetRatio ? screenW : (int) (screenH * targetRatio);
            layoutParams = Extra_activiry1.surfaceLayoutParams;
            layoutParams.height = stretchMode != null || screenRatio > targetRatio ? screenH : (int) (screenW / targetRatio);
        }

        // setSurfaceSize sets the buffer to the computed size, and the later setFixedSize replaces
        // it with the video's own pixel size, so the buffer ends at the video's size.
        setSurfaceSize(Extra_activiry1.surfaceLayoutParams.width, Extra_activiry1.surfaceLayoutParams.height);
        invalidate();
        getHolder().setFixedSize(videoWidth, videoHeight);
        // Saved after sizing, so getRatioMode returns the mode last applied, which the activity's
        // ratio button steps from.
        this.ratioMode = mode;
        this.aspectRatio = ratio;
    }

    public void setSurfaceSize(int width, int height) {
        getHolder().setFixedSize(width, height);
    }

    /**
     * Reads the system brightness setting, or returns 0 when the setting does not exist.
     */
    int getCurrentBrightness() {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reapplies a mode with the ratio given last; before any call that ratio is 0, so the screen's
     * ratio is used.
     */
    public void setAspectRatio(int mode) {
        applyAspectRatio(mode, this.aspectRatio);
    }

    public int getRatioMode() {
        return ratioMode;
    }

    /** Touches on the video go to the pinch and the tap detectors. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event; returning true claims the whole gesture, so later moves
        // and ups arrive here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int h;
        private int w;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            isVolumeAdjusting = isSeeking = isDragging = false;
            isAutoSize = true;
            Extra_activiry1.brightnessIcon.setVisibility(View.GONE);
            Extra_activiry1.brightnessSeek.setVisibility(View.GONE);
            Extra_activiry1.volumeIcon.setVisibility(View.GONE);
            Extra_activiry1.volumeSeek.setVisibility(View.GONE);
            Extra_activiry1.forwardLayout.setVisibility(View.GONE);
            // The compound assignment casts back to int on each event: 1000 × 1.05 gives 1050. The
            // factor is relative to the previous event, so the steps compound over the pinch.
            w *= detector.getScaleFactor();
            h *= detector.getScaleFactor();

            // Below 100 px wide the size snaps back to the surface's laid-out size, which keeps a
            // pinch from shrinking it to nothing.
            if (w < 100) {
                w = Extra_activiry1.getSurfaceWidth();
                h = Extra_activiry1.getSurfaceHeight();

            }
            Log.d("onScale", "scale=" + detector.getScaleFactor() + ", w=" + w + ", h=" + h);
            // The buffer and the shared params both take the new size.
            setSurfaceSize(w, h);
            Extra_activiry1.surfaceLayoutParams.height = h;
            Extra_activiry1.surfaceLayoutParams.width = w;
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pinch clears the other gesture flags and hides the volume, brightness and forward
            // overlays, which the activity must already have bound.
            isVolumeAdjusting = isSeeking = isDragging = false;
            isAutoSize = true;
            Extra_activiry1.brightnessIcon.setVisibility(View.GONE);
            Extra_activiry1.brightnessSeek.setVisibility(View.GONE);
            Extra_activiry1.volumeIcon.setVisibility(View.GONE);
            Extra_activiry1.volumeSeek.setVisibility(View.GONE);
            Extra_activiry1.forwardLayout.setVisibility(View.GONE);
            // Each pinch starts from the surface's laid-out size.
            w = Extra_activiry1.getSurfaceWidth();
            h = Extra_activiry1.getSurfaceHeight();
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + w + ", h=" + h);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + w + ", h=" + h);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            // Claiming the down event lets the detector go on to report taps.
            return true;
        }

        /** A tap on the video shows or hides the controls, as a tap beside it does. */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Fires only after the double-tap timeout passes without a second tap, so a double tap
            // never toggles the controls.
            return ((View) getParent()).performClick();
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // A double tap is only logged and consumed.
            Log.d("Double Tap", "Tapped at: (" + event.getX() + "," + event.getY() + ")");
            return true;
        }
    }
}
