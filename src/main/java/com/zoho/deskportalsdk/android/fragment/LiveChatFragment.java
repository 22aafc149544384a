/*
 * Fragment that only inflates the live chat layout and returns it, with no other logic.
 */
package com.zoho.deskportalsdk.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zoho.deskportalsdk.R;

public class LiveChatFragment extends Fragment {

    private View rootView;
    int i = 0;

    public LiveChatFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is also kept in rootView.
        rootView = inflater.inflate(R.layout.fragment_live_chat, container, false);
        return rootView;
    }

}
