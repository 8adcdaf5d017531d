package com.elnomex.clicker;

/**
 * The work that a Gear does on each of its steps.
 */
public interface Action {
    void playAction();
}
