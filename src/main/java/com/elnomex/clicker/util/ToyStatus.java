/*
 * The four phases of a toy's press and release cycle.
 */
package com.elnomex.clicker.util;

public enum ToyStatus {
    PRESSING, PRESSED, RELEASING, RELEASED
}
