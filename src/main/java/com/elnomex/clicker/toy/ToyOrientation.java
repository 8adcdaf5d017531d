/*
 * Distinguishes portrait-shaped from landscape-shaped view sizes for ToyView.
 */
package com.elnomex.clicker.toy;

public enum ToyOrientation {
    VERTICAL, HORIZONTAL
}
