/*
 * Draws the image clipped to the largest circle that fits at the view's centre, then strokes an
 * optional ring along its edge. Each draw rebuilds the clip path from the current size, so a
 * resize needs no extra handling, and setBorderWidth redraws at once.
 */
package com.BrabeRel.AlbumSongsLyrics.CustomClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view drawn as a circle, with an optional white ring of setBorderWidth pixels
 * (0 = no ring). The theme screen uses the ring to mark the selected colour.
 */
public class CircularImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; negative values passed to setBorderWidth are stored as 0.
     */
    private int borderWidth = 0;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderWidth(int px) {
        borderWidth = Math.max(0, px);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before the view has a size there is no circle to clip to, so the image draws normally.
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        // The radius comes from the shorter side. For example, 200 x 120 gives a radius of 60
        // centred at 100, 60, and the image outside that circle is cut off.
        float r = Math.min(w, h) / 2f;

        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        // save and restoreToCount keep the clip to the image only, so the ring below is drawn
        // without it.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (borderWidth > 0) {
            // The stroke is centred on the circle, so pull it in by half its width.
            borderPaint.setStrokeWidth(borderWidth);
            // For example, r 60 and width 4 draw at radius 58, so the ring covers 56 to 60 and
            // stays inside the image's circle.
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
        }
    }
}
