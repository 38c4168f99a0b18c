package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.i0;

import b.a.b.b.i;

/**
 * A linear layout that paints one foreground drawable over its children. The drawable's bounds are
 * recomputed in draw only after a size change, a changed layout, a new foreground or a new gravity.
 */
public class c_2 extends i0 {
    private final Rect r = new Rect();
    private final Rect s = new Rect();
    private int t_2 = 119;
    /**
     * When true the foreground is placed against the full view size; when false it is placed
     * inside the padding.
     */
    protected boolean u = true;
    /**
     * Set by onSizeChanged, by onLayout when changed is true, and by the foreground and gravity
     * setters. Cleared by draw once the bounds are recomputed.
     */
    boolean v = false;
    private Drawable q;

    public c_2(Context context) {
        this(context, null);
    }

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes absent from the XML keep the field defaults: gravity 119, and foreground
        // inside padding true.
        TypedArray array = e.c(context, attrs, i.ForegroundLinearLayout, defStyle, 0);
        t_2 = array.getInt(i.ForegroundLinearLayout_android_foregroundGravity, t_2);

        final Drawable d = array.getDrawable(i.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            // Only a non-null drawable is applied, so a missing attribute leaves no foreground.
            setForeground(d);
        }

        u = array.getBoolean(i.ForegroundLinearLayout_foregroundInsidePadding, true);
        array.recycle();
    }

    @Override
    public int getForegroundGravity() {
        return t_2;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        // Only a changed value triggers relayout. The test uses the value as passed, before the
        // defaults below are added.
        if (this.t_2 != foregroundGravity) {
            // A gravity with no horizontal part gets START, and one with no vertical part gets
            // TOP. Passing 0 stores START | TOP.
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.t_2 = foregroundGravity;

            if (this.t_2 == 119 && q != null) {
                Rect padding = new Rect();
                q.getPadding(padding);
            }

            v = true;
            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The foreground must be accepted here, or invalidations it sends through its callback
        // would not redraw this view.
        return super.verifyDrawable(who) || who == q;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (q != null) {
            q.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (q != null && q.isStateful()) {
            q.setState(getDrawableState());
        }
    }

    @TargetApi(21)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        if (q != null) {
            q.setHotspot(x, y);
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
        return q;
    }

    /**
     * Sets the drawable used as a foreground for this LinearLayout. The
     * foreground drawable, if non-null, is always drawn on top of the children.
     *
     * @param drawable The Drawable to be drawn on top of the children.
     */
    @Override
    public void setForeground(Drawable drawable) {
        if (q != drawable) {
            if (q != null) {
                // Detaching the old drawable's callback and its scheduled actions keeps it from
                // invalidating this view after it is replaced.
                q.setCallback(null);
                unscheduleDrawable(q);
            }

            q = drawable;

            if (drawable != null) {
                // A view marked as not drawing skips draw(), so drawing is enabled only while a
                // foreground exists.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // A new stateful drawable starts from the view's current state instead of
                    // waiting for the next state change.
                    drawable.setState(getDrawableState());
                }
                if (t_2 == 119) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            v = true;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (q != null) {
            final Drawable foreground = this.q;
            // Without a pending change, the bounds set on an earlier pass are reused.
            if (v) {
                v = false;
                final Rect selfBounds = this.r;
                final Rect overlayBounds = this.s;
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (u) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    // Example: w 100, h 50 and padding 10 on every side give bounds (10, 10, 90,
                    // 40).
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(),
                            h - getPaddingBottom());
                }

                // Places a box of the drawable's intrinsic size inside selfBounds according to the
                // gravity, and writes it into overlayBounds.
                Gravity.apply(t_2, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(),
                        selfBounds,
                        overlayBounds);
                foreground.setBounds(overlayBounds);
            }
            // Drawn after super.draw so it lies over the children.
            foreground.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        v = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a flag already set by onSizeChanged when this layout pass reports no change.
        v |= changed;
    }
}
