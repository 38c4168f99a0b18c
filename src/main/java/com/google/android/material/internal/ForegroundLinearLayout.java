/*
 * Attributes read at construction and calls to the setters feed one drawable, whose callback, view
 * state and hotspot are kept in step with the view. A single flag, shared by the size, layout and
 * setter hooks, marks its placement as stale, and only draw clears it. Draw then places the
 * drawable by gravity within either the full size or the padded area and paints it after the
 * children. Changing foregroundInPadding after layout does not set the flag, so the new placement
 * waits for the next resize, changed layout or setter call.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * A linear layout that paints one foreground drawable over its children. The drawable's bounds are
 * recomputed in draw only after a size change, a changed layout, a new foreground or a new gravity.
 */
public class ForegroundLinearLayout extends LinearLayoutCompat {
    /**
     * The area the drawable is placed within, either the whole view or the padded box, reused by
     * every recompute in draw rather than allocated per frame.
     */
    private final Rect selfBounds = new Rect();
    /**
     * Receives the result of Gravity.apply and is then handed to the drawable's setBounds.
     */
    private final Rect overlayBounds = new Rect();
    /**
     * FILL by default, which makes Gravity.apply stretch the drawable over all of selfBounds
     * whatever its intrinsic size.
     */
    private int foregroundGravity = Gravity.FILL;
    /**
     * When true the foreground is placed against the full view size; when false it is placed
     * inside the padding.
     */
    protected boolean foregroundInPadding = true;
    /**
     * Set by onSizeChanged, by onLayout when changed is true, and by the foreground and gravity
     * setters. Cleared by draw once the bounds are recomputed.
     */
    boolean foregroundBoundsChanged = false;
    /**
     * Null when no foreground is set, and draw then paints only what the superclass draws.
     */
    private Drawable foreground;

    /**
     * Passes no attributes, so every field keeps its default.
     */
    public ForegroundLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * defStyle 0 means no theme attribute is consulted for a default style.
     */
    public ForegroundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes absent from the XML keep the field defaults: gravity FILL, and foreground
        // inside padding true.
        TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        // The stored flags are taken as the XML gives them, so "bottom|right" becomes BOTTOM |
        // RIGHT. Unlike setForegroundGravity, no START or TOP default is added here.
        foregroundGravity = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

        final Drawable d = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Only a non-null drawable is applied, so a missing attribute leaves no foreground.
            setForeground(d);
        }

        // This is read after setForeground, but only draw consults it, so the order does not
        // change placement.
        foregroundInPadding = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // The array is recycled last because it must not be read after this call.
        array.recycle();
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        // Only a changed value triggers relayout. The test uses the value as passed, before the
        // defaults below are added.
        if (this.foregroundGravity != foregroundGravity) {
            // A gravity with no horizontal part gets START, and one with no vertical part gets
            // TOP. Passing 0 stores START | TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                // The relative mask also counts a plain LEFT or RIGHT as a horizontal part, so
                // those get no START.
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                // Example: CENTER_HORIZONTAL has a horizontal part but no vertical one, so it is
                // stored as CENTER_HORIZONTAL | TOP.
                foregroundGravity |= Gravity.TOP;
            }

            // The stored value can differ from the raw argument, so repeating a call such as
            // setForegroundGravity(0) compares 0 with START | TOP and relayouts again.
            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            // The flag, not the layout pass, is what makes draw recompute, because a layout that
            // keeps the same bounds leaves it as it was.
            foregroundBoundsChanged = true;
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The foreground must be accepted here, or invalidations it sends through its callback
        // would not redraw this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    /**
     * Ends any running state transition of the foreground at once, as the superclass does for the
     * view's own drawables.
     */
    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Drawables that are not stateful are skipped, since setState has nothing to select on
        // them.
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    /**
     * setHotspot exists only from Lollipop, and the framework only calls this override on those
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }

    /**
     * Returns the drawable used as a foreground for this LinearLayout. The
     * foreground drawable, if non-null, is always drawn on top of the children.
     *
     * @return A Drawable or null if no foreground was set.
     */
    @Override
    public Drawable getForeground() {
        return foreground;
    }

    /**
     * Sets the drawable used as a foreground for this LinearLayout. The
     * foreground drawable, if non-null, is always drawn on top of the children.
     *
     * @param drawable The Drawable to be drawn on top of the children.
     */
    @Override
    public void setForeground(Drawable drawable) {
        // Passing the drawable already set does nothing: no relayout, no redraw and no state copy.
        if (foreground != drawable) {
            if (foreground != null) {
                // Detaching the old drawable's callback and its scheduled actions keeps it from
                // invalidating this view after it is replaced.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // A view marked as not drawing skips draw(), so drawing is enabled only while a
                // foreground exists.
                setWillNotDraw(false);
                // With this view as callback, the drawable's redraw requests reach the view, and
                // verifyDrawable accepts them.
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // A new stateful drawable starts from the view's current state instead of
                    // waiting for the next state change.
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            // These run both for a new drawable and for null: placement becomes stale, layout is
            // redone, and the repaint erases the old image.
            foregroundBoundsChanged = true;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (foreground != null) {
            // Without a pending change, the bounds set on an earlier pass are reused.
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                // The size comes from the laid-out frame, so the rectangles below are in the
                // view's own coordinates, starting at 0, 0.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (foregroundInPadding) {
                    // Example: a 100 by 50 view gives (0, 0, 100, 50), whatever its padding.
                    selfBounds.set(0, 0, w, h);
                } else {
                    // Example: w 100, h 50 and padding 10 on every side give bounds (10, 10, 90,
                    // 40).
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                            h - getPaddingBottom());
                }

                // Places a box of the drawable's intrinsic size inside selfBounds according to the
                // gravity, and writes it into overlayBounds.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(),
                        selfBounds,
                        overlayBounds);
                // Example: BOTTOM | RIGHT with an 8 by 8 drawable in (0, 0, 100, 50) gives (92,
                // 42, 100, 50).
                foreground.setBounds(overlayBounds);
            }
            // Drawn after super.draw so it lies over the children.
            foreground.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize always makes the placement stale, even if the following layout reports no
        // change.
        foregroundBoundsChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a flag already set by onSizeChanged when this layout pass reports no change.
        foregroundBoundsChanged |= changed;
    }
}
