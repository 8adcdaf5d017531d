/*
 * Static table of the selectable toys, read by index in ToyView.getToyAndScale. The order of the
 * array, not the ID field, decides which index selects which toy. Each entry pairs a drawable with
 * press and release sounds in the order setUpSounds loads them. All three entries use pressFrames
 * 1 and releaseFrames 0, so a tap animates frames 0 to 2 and back.
 */
package com.elnomex.clicker.toy;

import com.elnomex.clicker.R;
import com.elnomex.clicker.util.ShapeF;

public class Toys {

    public static Toy[] toys = {
            new Toy(0,
                    "clicker1",
                    505,
                    947,
                    new ShapeF(347,192,255,232),
                    0,
                    1,
                    0,
                    R.drawable.toy1,
                    new int[] {R.raw.toy1_p_2,R.raw.toy1_r_2}),

            new Toy(2,
                    "clicker3",
                    376,
                    506,
                    new ShapeF(51,182,198),
                    0,
                    1,
                    0,
                    R.drawable.toy2,
                    new int[] {R.raw.toy2_p,R.raw.toy2_r}),

            new Toy(1,
                    "clicker2",
                    600,
                    1148,
                    new ShapeF(392,152,302,304),
                    0,
                    1,
                    0,
                    R.drawable.toy3,
                    new int[] {R.raw.toy3_p,R.raw.toy3_r})
    };
}
