/*
 * An empty ViewModel with no state or methods beyond its constructor.
 */
package com.zoho.deskportalsdk.android.viewmodel;

import android.arch.lifecycle.ViewModel;

public class DeskTicketsListViewModel extends ViewModel {


    public DeskTicketsListViewModel() {
    }
}
