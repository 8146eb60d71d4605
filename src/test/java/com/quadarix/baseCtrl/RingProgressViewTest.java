package com.quadarix.baseCtrl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingProgressViewTest {
    /** Ring colour at an angle (0 = 3 o'clock, clockwise) on the ring's centre line. */
    private static int at(RingProgressView v, int progress, double deg) {
        v.setProgress(progress);
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        double r = Math.toRadians(deg);
        return b.getPixel((int) Math.round(50 + 40 * Math.cos(r)), (int) Math.round(50 + 40 * Math.sin(r)));
    }

    /** Progress runs clockwise from the top; past a quarter the arc goes on below 3 o'clock. */
    @Test
    public void progressArcRunsClockwiseFromTheTop() {
        RingProgressView v = new RingProgressView(RuntimeEnvironment.getApplication());
        v.setColors("#0000FF", "#FF0000", 10);
        v.layout(0, 0, 100, 100);

        assertEquals(Color.RED, at(v, 25, 315));
        assertEquals(Color.BLUE, at(v, 25, 45));
        assertEquals(Color.RED, at(v, 50, 45));
        assertEquals(Color.BLUE, at(v, 50, 135));
    }
}
