/*
 * Shows the main content layout as the home screen and binds it with ButterKnife; the inflated
 * view is kept in a field and returned as is.
 */
package com.teltera.qdcpos.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.teltera.qdcpos.R;

public class HomeFragment extends BaseFragment {



    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.content_main, container, false);
        ButterKnife.bind(this,view);

        return view;
    }

}
