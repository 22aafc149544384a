package com.zoho.deskportalsdk.android.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskLocalAttachment;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.util.ArrayList;

/**
 * Base of every help-desk screen. It applies the SDK theme, sets up the toolbar, asks for the
 * storage and camera permissions before a file or photo is attached, and turns picked files into
 * DeskLocalAttachment objects for checkAndAddAttachments.
 */
public class DeskBaseActivity extends AppCompatActivity {

    /**
     * Error code of an answer that has no content, shown as the screen's empty message.
     */
    public static final int ERROR_CODE_NO_CONTENT = 204;

    private static final int PERMISSIONS_REQUEST_STORAGE = 201;
    private static final int PERMISSIONS_REQUEST_CAMERA = 202;

    /**
     * Remembers whether the storage permission was asked for the camera or for the file chooser.
     */
    private boolean isCameraOption = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme set through ZohoDeskPortalSDK.setThemeResource wins over the SDK's own.
        int theme = DeskUtil.getInstance(getApplicationContext()).getCurrentTheme();
        setTheme(theme != 0 ? theme : R.style.DeskTheme);
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses the layout's desk_toolbar as the action bar, with the title in desk_title.
     */
    protected void setUpToolbar(CharSequence title, boolean showBack) {
        Toolbar toolbar = findViewById(R.id.desk_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
        TextView titleView = findViewById(R.id.desk_title);
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for storage access first; onStoragePermissionSuccess opens the chooser.
     */
    public void openFileChooser(MenuItem item) {
        isCameraOption = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionSuccess();
        } else {
            askPermission(R.string.DeskPortal_Label_storage_permission_msg, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_STORAGE);
        }
    }

    /**
     * The photo is stored through the media store, so storage access comes first, then
     * onCameraPermissionSuccess takes the photo.
     */
    public void openCamera(MenuItem item) {
        isCameraOption = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onCameraPermissionSuccess();
        } else {
            askPermission(R.string.DeskPortal_Label_storage_permission_msg, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_STORAGE);
        }
    }

    /**
     * Asks for the camera permission, after the camera app refused to start without it.
     */
    public void requestForCamera() {
        isCameraOption = true;
        askPermission(R.string.DeskPortal_Label_camera_permission_msg, Manifest.permission.CAMERA, PERMISSIONS_REQUEST_CAMERA);
    }

    private void askPermission(int messageRes, final String permission, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (DeskUtil.isDarkTheme(this)) {
            builder = new AlertDialog.Builder(this, R.style.desk_AlertDialog_Dark);
        }
        builder.setMessage(getString(messageRes));
        builder.setPositiveButton(getString(R.string.DeskPortal_Options_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(DeskBaseActivity.this, new String[]{permission}, requestCode);
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return;
        }
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (isCameraOption) {
                onCameraPermissionSuccess();
            } else {
                onStoragePermissionSuccess();
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            onCameraPermissionSuccess();
        }
    }

    /**
     * Storage access is granted: subclasses open their file chooser here.
     */
    protected void onStoragePermissionSuccess() {
    }

    /**
     * Storage (and camera) access is granted: subclasses take the photo here.
     */
    protected void onCameraPermissionSuccess() {
    }

    /**
     * Called for each file picked or photo taken. Subclasses list and upload it.
     */
    protected void checkAndAddAttachments(DeskLocalAttachment localAttachment) {
        DeskUtil.checkAndLogMessage("Attachment picked: " + localAttachment.getName());
    }

    /**
     * Shows an error: as a toast when the screen already shows content, otherwise on the error
     * layout with its message and, unless the answer simply had no content, a retry button.
     */
    public static void showError(Context context, View errorLayout, DeskErrorModel errorModel, boolean hasContent,
                                 int serverMsgResource, int emptyMsgResource, View.OnClickListener retryListener) {
        boolean isEmpty = errorModel.getErrorCode() == ERROR_CODE_NO_CONTENT;
        String message;
        if (errorModel.getErrorCode() == DeskErrorModel.NO_NETWORK) {
            message = context.getString(R.string.DeskPortal_Errormsg_no_network);
        } else if (isEmpty && emptyMsgResource != 0) {
            message = context.getString(emptyMsgResource);
        } else if (serverMsgResource != 0) {
            message = context.getString(serverMsgResource);
        } else if (!TextUtils.isEmpty(errorModel.getErrorMsg())) {
            message = errorModel.getErrorMsg();
        } else {
            message = context.getString(R.string.DeskPortal_Errormsg_general);
        }
        if (hasContent || errorLayout == null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        TextView messageView = errorLayout.findViewById(R.id.desk_error_msg);
        if (messageView != null) {
            messageView.setText(message);
        }
        View retry = errorLayout.findViewById(R.id.desk_error_retry);
        if (retry != null) {
            retry.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            retry.setOnClickListener(retryListener);
        }
    }

    /**
     * Resolves the picked URIs (one, or several through ClipData) into attachments off the main
     * thread, with a progress dialog, and hands each to checkAndAddAttachments.
     */
    protected class GetAttachmentDataTask extends AsyncTask<Void, Void, ArrayList<DeskLocalAttachment>> {

        private final Context context;
        private final Intent data;
        private final Uri uri;
        private android.app.AlertDialog prog;

        public GetAttachmentDataTask(Context context, Intent data, Uri uri) {
            this.context = context;
            this.data = data;
            this.uri = uri;
        }

        @Override
        protected void onPreExecute() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setView(LayoutInflater.from(context).inflate(R.layout.layout_progress_dialog, null));
            prog = builder.create();
            prog.show();
        }

        @Override
        protected ArrayList<DeskLocalAttachment> doInBackground(Void... params) {
            ArrayList<DeskLocalAttachment> result = new ArrayList<>();
            if (uri != null) {
                addAttachment(result, uri);
            } else if (data != null) {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        addAttachment(result, clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    addAttachment(result, data.getData());
                }
            }
            return result;
        }

        /**
         * A file that cannot be read is left out.
         */
        private void addAttachment(ArrayList<DeskLocalAttachment> result, Uri uri) {
            DeskLocalAttachment attachment = DeskUtil.getInstance(context).getFileDataFrmFileCam(uri);
            if (attachment != null) {
                result.add(attachment);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<DeskLocalAttachment> result) {
            if (prog != null && prog.isShowing()) {
                prog.dismiss();
            }
            prog = null;
            for (DeskLocalAttachment attachment : result) {
                checkAndAddAttachments(attachment);
            }
        }
    }
}
