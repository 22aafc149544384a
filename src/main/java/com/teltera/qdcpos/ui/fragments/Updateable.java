/*
 * Declares a single update method that takes no arguments and returns nothing.
 */
package com.teltera.qdcpos.ui.fragments;

public interface Updateable {
    void update();
}
