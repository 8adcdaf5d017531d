package com.elnomex.clicker.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeFTest {

    @Test
    public void rectangleEdgeIsOutsideAndJustInsideIsIn() {
        // 100x50 centred at (200,300): x 150..250, y 275..325.
        ShapeF rectangle = new ShapeF(100, 50, 200, 300);

        assertFalse(rectangle.contains(250, 300));
        assertFalse(rectangle.contains(200, 275));
        assertTrue(rectangle.contains(249.9f, 300));
        assertTrue(rectangle.contains(200, 275.1f));
    }

    @Test
    public void circleEdgeIsInsideAndJustBeyondIsOut() {
        ShapeF circle = new ShapeF(5, 10, 10);

        // (13,14) lies 5 from the centre, exactly on the circle.
        assertTrue(circle.contains(13, 14));
        assertFalse(circle.contains(13.1f, 14.1f));
        // Inside the bounding square but outside the circle.
        assertFalse(circle.contains(14, 14));
    }
}
