/*
 * Holds an animation frame index together with a ToyStatus, both as public mutable fields.
 */
package com.elnomex.clicker.util;

public class AnimationStatus {
    public int animFrame;
    public ToyStatus toyStatus;

    public AnimationStatus(int animFrame, ToyStatus toyStatus) {
        this.animFrame = animFrame;
        this.toyStatus = toyStatus;
    }
}
