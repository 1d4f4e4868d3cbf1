/*
 * The setters store one step's settings and return this for chaining. show() inflates the
 * description, attaches the stored button listeners and adds a full-screen Layer to
 * android.R.id.content. On every layout and draw the Layer measures the anchor's rectangle again,
 * dims the screen with a highlight there, places the description relative to that rectangle and
 * consumes all touches. A touch outside the description goes to the outside-touch listener and
 * ends the step when it is dismissable. dismiss sets layer and description to null, and null means
 * the step is not showing.
 */
package com.BrabeRel.AlbumSongsLyrics.CustomClass.Tutorial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One step of an on-screen tutorial: a dim layer over the activity with a rounded highlight
 * around an anchor view and a description layout below it (Gravity.BOTTOM) or centred on it
 * (Gravity.CENTER). The same object may be set up again and shown for the next step.
 */
public class TutorialOverlay {

    private final Activity activity;
    private View anchor;
    private int overlayColor = 0xCC000000;
    private int highlightColor = 0x00000000;
    /**
     * Corner radius of the highlight in pixels; 0 gives square corners.
     */
    private float radius;
    /**
     * Grows the highlight past the anchor on every side, in pixels.
     */
    private float margin;
    /**
     * 0 means the step shows no description layout.
     */
    private int descriptionRes;
    private int gravity = Gravity.BOTTOM;
    /**
     * Added to the description's y before it is clamped to the layer.
     */
    private int offsetY;
    /**
     * Whether a touch outside the description ends the step; false unless it is set.
     */
    private boolean dismissable;
    private View.OnTouchListener outsideTouchListener;
    // Kept by view id and applied to the description each time it is inflated.
    private final SparseArray<View.OnClickListener> buttonListeners = new SparseArray<>();

    /**
     * The layer currently on screen, or null. Touch handling compares against it to tell whether a
     * Layer still belongs to the current step.
     */
    private Layer layer;
    private View description;

    /**
     * Instances come only from create.
     */
    private TutorialOverlay(Activity activity) {
        this.activity = activity;
    }

    public static TutorialOverlay create(Activity activity) {
        return new TutorialOverlay(activity);
    }

    public TutorialOverlay anchorTo(View view) {
        anchor = view;
        return this;
    }

    public TutorialOverlay setOverlayColor(int color) {
        overlayColor = color;
        return this;
    }

    public TutorialOverlay setHighlightColor(int color) {
        highlightColor = color;
        return this;
    }

    public TutorialOverlay setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public TutorialOverlay setMargin(float margin) {
        this.margin = margin;
        return this;
    }

    public TutorialOverlay setDescription(int layoutRes, int gravity) {
        descriptionRes = layoutRes;
        this.gravity = gravity;
        return this;
    }

    public TutorialOverlay setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public TutorialOverlay setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        return this;
    }

    public TutorialOverlay setOutSideTouchHideListener(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        return this;
    }

    public TutorialOverlay setButtonListener(int viewId, View.OnClickListener listener) {
        // Stored even while a step is showing, so the listener carries over to later show() calls.
        buttonListeners.put(viewId, listener);
        // Already showing: attach at once.
        if (description != null) {
            View button = description.findViewById(viewId);
            if (button != null) button.setOnClickListener(listener);
        }
        return this;
    }

    /** Adds the layer over the activity's content, replacing a step that is still showing. */
    public void show() {
        // Removing the old layer first means calling show twice never stacks two layers.
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An activity without a content view shows nothing.
        if (content == null) return;
        layer = new Layer(activity);
        if (descriptionRes != 0) {
            // Inflated against the layer with attach false, so it gets FrameLayout params that
            // addView keeps.
            description = LayoutInflater.from(activity).inflate(descriptionRes, layer, false);
            for (int i = 0; i < buttonListeners.size(); i++) {
                View button = description.findViewById(buttonListeners.keyAt(i));
                if (button != null) button.setOnClickListener(buttonListeners.valueAt(i));
            }
            // The FrameLayout measures the description as a normal child; Layer.onLayout then
            // replaces the position it would get.
            layer.addView(description);
        }
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the layer; does nothing when it is not showing. */
    public void dismiss() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        description = null;
    }

    /** The dim layer: paints the overlay and highlight and places the description. */
    private class Layer extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        Layer(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns it back on so the dim is painted.
            setWillNotDraw(false);
            // Clickable so the layer takes touches and the views under it do not react while a
            // step is showing.
            setClickable(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }

        // The anchor's rect in this layer's coordinates, grown by the margin.
        private void updateHole() {
            // Empty when there is no anchor. The whole screen is then dimmed, and the description
            // is placed from a zero rectangle at the top-left, moved down by offsetY.
            hole.setEmpty();
            if (anchor == null) return;
            int[] anchorPos = new int[2];
            int[] layerPos = new int[2];
            anchor.getLocationInWindow(anchorPos);
            getLocationInWindow(layerPos);
            // Subtracting the layer's own window position gives layer coordinates; an anchor at
            // 100, 300 with the layer at 0, 80 gives 100, 220.
            float left = anchorPos[0] - layerPos[0];
            float top = anchorPos[1] - layerPos[1];
            hole.set(left - margin, top - margin, left + anchor.getWidth() + margin, top + anchor.getHeight() + margin);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            updateHole();
            if (description == null) return;
            int w = description.getMeasuredWidth();
            int h = description.getMeasuredHeight();
            // Centred on the highlight horizontally and then clamped to stay inside the layer; a
            // hole centre of 60 with a 200 px description gives x -40, clamped to 0.
            int x = (int) (hole.centerX() - w / 2f);
            // Any gravity other than CENTER puts the description's top at the bottom of the
            // highlight.
            int y = gravity == Gravity.CENTER ? (int) (hole.centerY() - h / 2f) : (int) hole.bottom;
            y += offsetY;
            x = Math.max(0, Math.min(x, getWidth() - w));
            y = Math.max(0, Math.min(y, getHeight() - h));
            description.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getWidth() == 0 || getHeight() == 0) return;
            updateHole();
            // Drawing into an offscreen layer lets SRC replace the dim pixels of this layer only,
            // instead of writing straight onto the window below.
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(overlayColor);
            if (!hole.isEmpty()) {
                // SRC replaces the dim pixels inside the hole with the highlight colour.
                paint.setColor(highlightColor);
                canvas.drawRoundRect(hole, radius, radius, paint);
            }
            canvas.restoreToCount(save);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event is consumed, and only ACTION_DOWN acts, so one tap triggers the listener
            // and the dismiss once.
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
            // A down inside the description that its own children did not handle is consumed
            // without ending the step.
            if (description != null && event.getX() >= description.getLeft() && event.getX() < description.getRight()
                    && event.getY() >= description.getTop() && event.getY() < description.getBottom()) {
                return true;
            }
            // Read before the listener runs: it may set up and show the next step on this object.
            boolean dismissThisStep = dismissable;
            if (outsideTouchListener != null) outsideTouchListener.onTouch(this, event);
            // layer == this checks that the listener has not shown a new step; if it had,
            // dismissing here would remove the new layer.
            if (dismissThisStep && layer == this) dismiss();
            return true;
        }
    }
}
