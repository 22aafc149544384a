/*
 * Callback pair for handing a result string in and reading one back.
 */
package com.teltera.qdcpos.utils;

public interface PrinterCallback {

    public void onReturnString(String result);
    public String getResult();
}
