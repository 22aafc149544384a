/*
 * Callback that PickupCart and PickupOrderCache call from notifyChange when items change.
 */
package com.teltera.qdcpos.utils;

public interface IPickupItemChangedListener {

    void itemsChanged() ;
}
