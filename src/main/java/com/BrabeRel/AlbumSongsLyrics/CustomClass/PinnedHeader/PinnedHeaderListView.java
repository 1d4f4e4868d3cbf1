/*
 * Keeps a detached header view and draws it after the list's own children, moved down by the top
 * padding and up by headerTop. updatePinnedHeader sets visibility, text and headerTop from the
 * first two visible rows. onLayout and text changes measure the header again against the list's
 * width. Since the header is only drawn and never attached, it receives no touch events.
 */
package com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that draws a header view over its top edge, showing the section of the first visible
 * row. The adapter calls {@link #updatePinnedHeader} from its onScroll. The header view is not a
 * child of the list: it is measured, laid out and drawn here by hand.
 */
public class PinnedHeaderListView extends ListView {
    private View headerView;
    /**
     * False until the adapter first reports a section, and false again whenever it passes null.
     */
    private boolean headerVisible;
    /**
     * Off by default, so the header stays fully opaque while it is pushed up.
     */
    private boolean transparencyChanges;
    // How far the header is pushed up (0 or negative) by the next section's first row.
    private int headerTop;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // A new header stays hidden until the next updatePinnedHeader call; requestLayout leads to
        // onLayout, which measures it.
        headerVisible = false;
        requestLayout();
    }

    /** When enabled, the header fades out as the next section pushes it up. */
    public void setEnableHeaderTransparencyChanges(boolean enable) {
        transparencyChanges = enable;
    }

    /**
     * Shows text (the first visible row's section) in the header, or hides it when text is null.
     * nextRowStartsSection is true when the second visible row begins a new section, so that row
     * pushes the header up as it reaches the top.
     */
    public void updatePinnedHeader(String text, boolean nextRowStartsSection) {
        if (headerView == null) return;
        if (text == null) {
            headerVisible = false;
            invalidate();
            return;
        }
        // Only a TextView header receives the text; any other view is shown unchanged.
        if (headerView instanceof TextView && !text.contentEquals(((TextView) headerView).getText())) {
            ((TextView) headerView).setText(text);
            // The header is not attached, so a text change does not lay it out again by itself.
            layoutHeader();
        }
        headerVisible = true;
        // Reset on every call, so a header pushed up earlier snaps back when no new section
        // follows.
        headerTop = 0;
        View next = getChildAt(1);
        if (nextRowStartsSection && next != null) {
            // The distance from the list's content top to the second visible child's top. For
            // example, a 40 px header with that row at 25 px gives headerTop -15, so the header
            // slides up with the row.
            int bottom = next.getTop() - getPaddingTop();
            int height = headerView.getHeight();
            if (bottom < height) headerTop = bottom - height;
        }
        invalidate();
    }

    private void layoutHeader() {
        // Before the list has a width there is nothing to measure against; onLayout calls this
        // again later.
        if (headerView == null || getWidth() == 0) return;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        int lpWidth = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int lpHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width follows the header's own params within the list width minus horizontal
        // padding; MATCH_PARENT in a 400 px list with 16 px padding on each side measures 368 px.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight(), lpWidth);
        // A positive fixed height is used exactly. WRAP_CONTENT, MATCH_PARENT or missing params
        // let the header choose its own height.
        int heightSpec = lpHeight > 0
                ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        // Laid out at 0, 0; the padding offset is applied later by translating the canvas.
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header covers the rows under it.
        super.dispatchDraw(canvas);
        if (headerView == null || !headerVisible) return;
        int height = headerView.getHeight();
        int alpha = 255;
        if (transparencyChanges && height > 0) {
            // Fades in step with the push: a 40 px header with headerTop -10 gives 255 * 30 / 40 =
            // 191.
            alpha = 255 * (height + headerTop) / height;
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + headerTop);
        if (alpha < 255) {
            // A layer is saved only when fading, and alpha is clamped at 0 for the case where
            // headerTop exceeds the height.
            canvas.saveLayerAlpha(0, 0, headerView.getWidth(), height, Math.max(alpha, 0));
        }
        headerView.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
