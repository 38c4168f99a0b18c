/*
 * Robolectric tests that build the layout with or without XML attributes, lay it out at 100 by 50
 * with 10 pixels of padding, and draw it. They then check the foreground's bounds, its stored
 * gravity and the state copied onto it.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import fr.melsanix.app.myvatapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundLinearLayoutTest {

    /**
     * Measures exactly, lays out and draws once, so the first draw uses up the bounds flag. The
     * padding matters only when the foreground is placed inside it.
     */
    private static ForegroundLinearLayout layoutAndDraw(AttributeSet attrs) {
        ForegroundLinearLayout layout = new ForegroundLinearLayout(RuntimeEnvironment.getApplication(), attrs);
        layout.setPadding(10, 10, 10, 10);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 50);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return layout;
    }

    @Test
    public void foregroundFromXmlIsPlacedByGravityOnFullSizeOrInsidePadding() {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@drawable/keyboard_key")
                .addAttribute(android.R.attr.foregroundGravity, "bottom|right");
        ForegroundLinearLayout fullSize = layoutAndDraw(attrs.build());
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, fullSize.getForegroundGravity());
        // The drawable is 8 by 8, so BOTTOM | RIGHT in (0, 0, 100, 50) puts it in the bottom-right
        // corner.
        assertEquals(new Rect(92, 42, 100, 50), fullSize.getForeground().getBounds());

        attrs.addAttribute(R.attr.foregroundInsidePadding, "false");
        // With the attribute false, placement is inside (10, 10, 90, 40), so the corner moves in
        // by the padding.
        assertEquals(new Rect(82, 32, 90, 40), layoutAndDraw(attrs.build()).getForeground().getBounds());
    }

    @Test
    public void settersPlaceForegroundAndItsStateFollowsTheView() {
        ForegroundLinearLayout layout = layoutAndDraw(null);
        assertNull(layout.getForeground());
        StateListDrawable foreground = new StateListDrawable();
        Drawable key = layout.getContext().getDrawable(R.drawable.keyboard_key);
        foreground.addState(new int[] {android.R.attr.state_pressed}, key);
        foreground.addState(new int[0], key);
        layout.setForeground(foreground);
        layout.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
        // CENTER_HORIZONTAL has no vertical part, so the setter adds TOP.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, layout.getForegroundGravity());
        layout.setPressed(true);
        // setPressed leads to drawableStateChanged, which copies the view's state onto the
        // stateful foreground.
        assertArrayEquals(layout.getDrawableState(), foreground.getState());
        // Laying out at the same bounds reports no change, so it is the flag set by the setters
        // that makes this draw recompute.
        layout.layout(0, 0, 100, 50);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // Centred: (100 - 8) / 2 = 46 from the left, and the top edge is at 0.
        assertEquals(new Rect(46, 0, 54, 8), foreground.getBounds());

        Drawable next = layout.getContext().getDrawable(R.drawable.keyboard_key);
        layout.setForeground(next);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        // With no layout in between, the flag set by setForeground alone makes this draw place the
        // new drawable at the same spot.
        assertEquals(new Rect(46, 0, 54, 8), next.getBounds());
    }
}
