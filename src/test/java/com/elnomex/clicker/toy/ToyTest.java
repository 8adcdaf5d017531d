/*
 * Checks Toy built directly with a 505x947 image and a 347x192 click zone centred at (255,232):
 * how scale() fits it to a view, and how processNowAnimFrame steps frame and status.
 */
package com.elnomex.clicker.toy;

import static org.junit.Assert.assertEquals;

import com.elnomex.clicker.util.AnimationStatus;
import com.elnomex.clicker.util.ShapeF;
import com.elnomex.clicker.util.ToyStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToyTest {

    private static Toy newToy() {
        // Same image and zone sizes as the first toy in MainActivityTest.
        return new Toy(0, "test", 505, 947, new ShapeF(347, 192, 255, 232), 0, 1, 0, 0, null);
    }

    @Test
    public void scaleFillsNinetyPercentOfTheTighterAxisAndCentresTheClickZone() {
        Toy toy = newToy();

        // The Javadoc's example: height limits.
        toy.scale(1080, 1920);
        // 1920/947 = 2.027 is below 1080/505 = 2.139, so height limits: 0.9 x 1920 = 1728, scale
        // 1.825, width 921.5, side margin (1080 - 921.5)/2 = 79.2.
        float scale = 1728f / 947;
        assertEquals(1728f, toy.scaledHeight, 0.01f);
        assertEquals(505 * scale, toy.scaledWidth, 0.01f);
        assertEquals(255 * scale + (1080 - toy.scaledWidth) / 2, toy.scaledClickZone.x, 0.01f);
        assertEquals(232 * scale + (1920 - 1728f) / 2, toy.scaledClickZone.y, 0.01f);
        assertEquals(347 * scale, toy.scaledClickZone.width, 0.01f);

        // A narrow screen: width limits.
        toy.scale(600, 2000);
        // 600/505 = 1.188 is below 2000/947 = 2.112, so width limits: 0.9 x 600 = 540.
        assertEquals(540f, toy.scaledWidth, 0.01f);
        assertEquals(947 * 540f / 505, toy.scaledHeight, 0.01f);
    }

    @Test
    public void releaseBeforeFullPressRewindsToRest() {
        Toy toy = newToy();

        // One pressing step from frame 0 reaches 1 and stays PRESSING, short of fully pressed.
        AnimationStatus status = toy.processNowAnimFrame(ToyStatus.PRESSING);
        assertEquals(1, status.animFrame);
        assertEquals(ToyStatus.PRESSING, status.toyStatus);

        // Releasing from frame 1 reaches 0 in one step and ends RELEASED.
        status = toy.processNowAnimFrame(ToyStatus.RELEASING);
        assertEquals(0, status.animFrame);
        assertEquals(ToyStatus.RELEASED, status.toyStatus);
    }
}
