package com.teltera.qdcpos.ui.activities;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.teltera.qdcpos.components.CustomProgressDialog;

/**
 * Base of every screen: one loader dialog at a time and toasts. The REST callbacks hide the
 * loader after every reply, so hiding is safe when nothing is shown.
 */
public class BaseActivity extends AppCompatActivity {

    private CustomProgressDialog progressDialog;

    public void showLoader() {
        showLoader("Loading...");
    }

    public void showLoader(String message) {
        hideLoader();
        if (isFinishing())
            return;
        progressDialog = new CustomProgressDialog(this, message);
        progressDialog.show();
    }

    public void hideLoader() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    public void hideLoaderFailure() {
        hideLoader();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        hideLoader();
        super.onDestroy();
    }
}
