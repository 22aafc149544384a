/*
 * Runs a reply or edit screen built around a rich-text editor and a list of attachments, leaving
 * the actual server calls to subclasses through the abstract edit, add, uploadAttachments and
 * sendTicket methods. A picked file (request 101) or a camera photo (request 102) reaches
 * checkAndAddAttachments, which adds a row, records the file in attachmentListTobeUploaded and
 * starts uploadAttachments; observeUpload then moves each finished upload into attachmentList
 * under the same integer key. Sending goes sendTicket, sendWhenUploaded, then
 * webViewListener.reply, which calls edit or add, and finishWhenSent closes the screen on success.
 * The editor's text is mirrored into mTypedContent through onContentChanged. That text,
 * attachmentList and camUri are written by onSaveInstanceState and rebuilt by
 * saveFromInstanceState.
 */
package com.zoho.deskportalsdk.android.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zoho.desk.richtexteditorjava.ZDEditorUtils;
import com.zoho.desk.richtexteditorjava.ZDRichTextEditor;
import com.zoho.deskportalsdk.R;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskLocalAttachment;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.DrawableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DeskBaseReplyActivity extends DeskBaseActivity {
    private EditText commentBox;
    protected TextView attachment_bar;
    /**
     * Attachments that already exist on the server, either loaded through loadAttachment or
     * finished by observeUpload, keyed by the row's integer key.
     */
    protected HashMap<Integer, DeskAttachment> attachmentList = new HashMap<>();
    /**
     * Picked files whose upload has not reported yet, keyed by the value of
     * tobeUploadAttachmentIndex at the moment they were picked.
     */
    protected HashMap<Integer, DeskAttachment> attachmentListTobeUploaded = new HashMap<>();
    private ZDRichTextEditor webView;
    protected ScrollView attchment_scroller;
    /**
     * Content URI created in onCameraPermissionSuccess for the camera app to write into. It is
     * saved with the instance state so that the request-102 result can still be read if the
     * activity was recreated in the meantime.
     */
    Uri camUri;
    /**
     * Number of uploads still pending. It goes up in checkAndAddAttachments and down when an
     * upload reports or its pending row is removed. sendWhenUploaded refuses to send while it is
     * above zero.
     */
    protected int attachmentCount = 0;
    /**
     * While true, onCreateOptionsMenu hides the send and attach items. finishWhenSent clears it
     * again when the server refuses the content.
     */
    protected boolean isSendPressed = false;
    /**
     * One-shot flag, so that onResume focuses the editor only on the first resume.
     */
    private boolean isWebFocussed = true;
    protected String mTypedContent = "";
    protected int uploadAttachmentIndex = 0;
    /**
     * Next key for a picked file. loadAttachment starts it at the number of loaded attachments, so
     * with two loaded attachments (keys 0 and 1) the next picked files get keys 2, then 3.
     */
    private int tobeUploadAttachmentIndex = 0;
    /**
     * Chooses edit over add when the editor hands over its content in reply.
     */
    protected boolean isEdit = false;
    protected boolean isDraft = false;

    /**
     * Subclasses need to call this before onResume, which reads webView. The two listeners route
     * the editor's content into mTypedContent and the send path, and the page-loaded event into
     * onWebPageFinished.
     */
    protected void setWebView(ZDRichTextEditor webView) {
        this.webView = webView;
        this.webView.setOnEditListener(webViewListener);
        this.webView.setOnPagefinishedListener(onPageFinishedListener);
    }

    /**
     * Clicking or focusing the comment box hides the attachment scroller, and losing focus shows
     * it again, so attchment_scroller has to be set before the box can take focus.
     */
    public void setCommentBox(EditText commentBox) {
        this.commentBox = commentBox;
        this.commentBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean forFocused) {
                if (forFocused) {
                    attchment_scroller.setVisibility(View.GONE);
                } else {
                    attchment_scroller.setVisibility(View.VISIBLE);
                }
            }
        });
        this.commentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attchment_scroller.setVisibility(View.GONE);
                attachment_bar.setVisibility(View.GONE);
            }
        });
    }

    public abstract void edit(String content);

    public abstract void add(String content, final boolean isDraft);

    /**
     * checkAndAddAttachments passes the MIME type as the first argument. The index is the file's
     * key in attachmentListTobeUploaded, and it is the same key that observeUpload expects
     * together with the row's view.
     */
    public abstract void uploadAttachments(String fileName, String name, Uri uri, final View view, final int index);

    /**
     * Called from the send menu item in onOptionsItemSelected.
     */
    public abstract void sendTicket(MenuItem item);

    /**
     * Sends once every picked file is uploaded. The editor's text goes the way the editor hands
     * it over: to reply, then to add or edit.
     */
    protected void sendWhenUploaded() {
        // A positive count means some picked file has not finished uploading, so sending would
        // leave it out; the user only gets a toast.
        if (attachmentCount > 0) {
            Toast.makeText(this, R.string.DeskPortal_Toastmsg_yet_to_upload_attachments, Toast.LENGTH_SHORT).show();
            return;
        }
        // Setting the flag before invalidating makes the rebuilt menu hide send and attach, so the
        // content cannot be sent twice while the request runs.
        isSendPressed = true;
        supportInvalidateOptionsMenu();
        // mTypedContent is what onContentChanged last reported; reply then dispatches it to edit
        // or add on the main thread.
        webViewListener.reply(mTypedContent, true);
    }

    /**
     * Finishes with RESULT_OK once the server has what was sent (with its answer as JSON under
     * resultKey, when one is given); a refusal shows failedMessage and offers send again.
     */
    protected <T> void finishWhenSent(LiveData<DeskModelWrapper<T>> sent, final int failedMessage, final String resultKey) {
        // The observer is tied to this activity's lifecycle. A null wrapper, or one with neither
        // data nor an error, changes nothing.
        sent.observe(this, new Observer<DeskModelWrapper<T>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<T> result) {
                if (result == null) {
                    return;
                }
                if (result.getData() != null) {
                    // When resultKey is null, the caller gets RESULT_OK with no data intent.
                    // Otherwise it gets the result serialized by Gson as a JSON string under that
                    // key.
                    setResult(RESULT_OK, resultKey == null ? null : new Intent().putExtra(resultKey, new Gson().toJson(result.getData())));
                    finish();
                } else if (result.getErrorModel() != null) {
                    showError(DeskBaseReplyActivity.this, null, result.getErrorModel(), true, failedMessage, 0, null);
                    // Clearing the flag and rebuilding the menu brings back the send and attach
                    // items so the user can try again.
                    isSendPressed = false;
                    supportInvalidateOptionsMenu();
                }
            }
        });
    }

    /**
     * Follows a picked file's upload. Once uploaded it moves from attachmentListTobeUploaded to
     * attachmentList under the same key; a failed upload loses its row.
     */
    protected void observeUpload(LiveData<DeskModelWrapper<DeskAttachment>> upload, final View view, final int index) {
        upload.observe(this, new Observer<DeskModelWrapper<DeskAttachment>>() {
            @Override
            public void onChanged(@Nullable DeskModelWrapper<DeskAttachment> result) {
                // The row may have been removed while it uploaded.
                if (result == null || attachmentListTobeUploaded.remove(index) == null) {
                    return;
                }
                attachmentCount--;
                view.findViewById(R.id.desk_sdk_upload_progress).setVisibility(View.GONE);
                if (result.getData() != null) {
                    // Keeping the same key lets the row's remove dialog in checkAndAddAttachments
                    // find the finished upload in attachmentList.
                    attachmentList.put(index, result.getData());
                } else {
                    showError(DeskBaseReplyActivity.this, null, result.getErrorModel(), true, R.string.DeskPortal_Errormsg_upload_attachment_general, 0, null);
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The label counts pending plus finished attachments; for example, one still
                // uploading and two uploaded shows 3.
                attachment_bar.setText(getString(R.string.DeskPortal_Label_form_attachments, attachmentListTobeUploaded.size() + attachmentList.size()));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("typedContent", mTypedContent);
        // Only attachmentList is written. The size strings stored in it are parsed back as longs
        // in saveFromInstanceState.
        outState.putSerializable("attachmentList", attachmentList);
        outState.putString("camUri", camUri != null ? camUri.toString() : null);
    }

    protected ZDEditorUtils.EditorListener webViewListener = new ZDEditorUtils.EditorListener() {
        @Override
        public void reply(String content, boolean isHtmlFormat) {
            // Posting to the UI thread lets edit and add touch views no matter which thread the
            // editor calls reply from.
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isEdit) {
                        edit(content);
                    } else {
                        add(content, isDraft);
                    }
                }
            };

            runOnUiThread(mRunnable);
        }

        @Override
        public void atMentioned(String s) {
        }

        @Override
        public void onContentChanged(String content) {
            // Keeps mTypedContent in step with the editor; sendWhenUploaded and
            // onSaveInstanceState both read it.
            mTypedContent = content;
        }

        @Override
        public void saveDraft(String s) {

        }

        @Override
        public void editDraft(String s) {

        }

        @Override
        public void validateThreadContent(String s) {

        }

        @Override
        public void onEnterKey() {

        }
    };
    private ZDEditorUtils.OnPageFinishedListener onPageFinishedListener = new ZDEditorUtils.OnPageFinishedListener() {
        @Override
        public void onPageFinished() {
            // Once the editor page has loaded, focus goes to its content on the main thread, and
            // only then is the subclass hook called.
            DeskBaseReplyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setFocusToContent();
                    onWebPageFinished();
                }
            });
        }
    };

    /**
     * Empty by default; subclasses override it to act after the editor page has loaded.
     */
    protected void onWebPageFinished() {

    }

    /**
     * forwardReply 1 loads the content as it is. Other values wrap it in a grey-bordered
     * blockquote, and 0 also adds an "On <date> <sender> wrote" line when the sender's address is
     * known. Content that is blank after trimming empties the editor and leaves mTypedContent
     * unchanged.
     */
    public void loadThread(DeskTicketThreadResponse data, DeskUtil deskUtil, int forwardReply) {
        if (data.getContent() != null) {
            if (TextUtils.isEmpty(data.getContent().trim())) {
                webView.setThreadContent("", true);
                return;
            }
        }
        mTypedContent = data.getContent();
        if (forwardReply != 1) {
            // Quote the original content; replies also get an "On <date> <sender> wrote" header
            String head = "<br /><br /><blockquote style=\"border-left: 1px dotted rgb(229, 229, 229); margin-left: 5px; padding-left: 5px\">";
            if (forwardReply == 0 && data.getFromEmail() != null) {
                // The created time passes through getDisplayTime and then getFullDisplayDate to
                // become the date shown in the header line.
                head = head + "<br />----&nbsp On &nbsp" + deskUtil.getFullDisplayDate(deskUtil.getDisplayTime(data.getCreatedTime())) + "&nbsp" + data.getFromEmail() + "&nbsp wrote &nbsp----<br /><br />";
            }
            mTypedContent = head + data.getContent() + "</blockquote>";
        }
        webView.setThreadContent(mTypedContent, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed right away. The other items run their action and then still fall
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.desk_ticket_attach_newfiles) {
            openFileChooser(item);
        } else if (item.getItemId() == R.id.desk_send_newticket) {
            sendTicket(item);
        } else if (item.getItemId() == R.id.open_camera) {
            openCamera(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.desk_newticket_menu, menu);
        MenuItem item = menu.findItem(R.id.desk_send_newticket);
        MenuItem attachmenu = menu.findItem(R.id.attach);
        // While a send is in flight, hiding both items blocks a second send and new attachments.
        if (isSendPressed) {
            item.setVisible(false);
            attachmenu.setVisible(false);
        }
        // Below API 21, the attach and send icons are tinted with the theme's
        // textColorPrimaryInverse through DrawableHelper; a missing color falls back to 0.
        if (Build.VERSION.SDK_INT < 21) {
            final TypedValue typedValue = new TypedValue();
            final TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{android.R.attr.textColorPrimaryInverse});
            int color = a.getColor(0, 0);
            Drawable drawableicon = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.desk_ic_attach_file_black_24dp);
            drawableicon = DrawableHelper.withContext(this)
                    .withColor(color)
                    .withDrawable(drawableicon)
                    .tint()
                    .get();
            attachmenu.setIcon(drawableicon);
            Drawable drawablesend = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.desk_ic_send);
            drawablesend = DrawableHelper.withContext(this)
                    .withColor(color)
                    .withDrawable(drawablesend)
                    .tint()
                    .get();
            item.setIcon(drawablesend);
            // The TypedArray is recycled only after both icons have read the color.
            a.recycle();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Rebuilds the attachment rows from server attachments. Each one is keyed by its position in
     * att, and the layout is cleared first so that rows are not duplicated. An empty list leaves
     * the scroller hidden and the label showing zero.
     */
    protected void loadAttachment(List<DeskAttachmentResponse> att) {
        final LinearLayout attachment_scroll_layout = (LinearLayout) findViewById(R.id.deskTicketAttachmentLayout);
        attachment_scroll_layout.removeAllViews();
        if (att.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);

            for (int index = 0; index < att.size(); index++) {
                DeskAttachmentResponse attachment = att.get(index);
                final View attachViewLayout = inflater.inflate(R.layout.desk_conversation_attachment_layout, attachment_scroll_layout, false);
                attachment_scroll_layout.addView(attachViewLayout);
                final ScrollView myStringScrollView = (ScrollView) findViewById(R.id.deskTicketAttachmentScrollLayout);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) myStringScrollView.getLayoutParams();
                int count = attachment_scroll_layout.getChildCount();
                int valueInPixels = DeskUtil.dpToPx(this, 60);
                // The scroller grows by 60 dp per row and is capped at four rows; for example, six
                // attachments give 240 dp, and the rest scroll.
                if (count > 3) {
                    count = 4;
                }
                layoutParams.height = valueInPixels * (count);
                myStringScrollView.setLayoutParams(layoutParams);
                final TextView attachment_name = (TextView) attachViewLayout.findViewById(R.id.desk_Sdk_attachment_name);
                ImageView img = (ImageView) attachViewLayout.findViewById(R.id.desk_sdk_file_icon);
                TextView size = (TextView) attachViewLayout.findViewById(R.id.desk_sdk_file_size);
                ImageView rmv = (ImageView) attachViewLayout.findViewById(R.id.desk_sdk_remove_file);

                // The position stored as the tag is the key the remove dialog uses on
                // attachmentList.
                rmv.setTag(index);
                attachment_name.setText(attachment.getName());
                img.setImageResource(DeskUtil.getAttachmentResource(attachment.getName()));
                size.setText(DeskUtil.readableFileSize(attachment.getSize()));
                DeskAttachment attachments = new DeskAttachment();
                attachments.setId(attachment.getId());
                attachments.setName(attachment.getName());
                // The size is kept as a string because DeskAttachment stores it that way;
                // saveFromInstanceState parses it back with Long.parseLong.
                attachments.setSize(attachment.getSize() + "");
                attachmentList.put(index, attachments);

                rmv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(DeskBaseReplyActivity.this);
                        if (DeskUtil.isDarkTheme(DeskBaseReplyActivity.this)) {
                            alertDialogbuilder = new AlertDialog.Builder(DeskBaseReplyActivity.this, R.style.desk_AlertDialog_Dark);
                        }
                        alertDialogbuilder.setMessage(R.string.DeskPortal_Label_delete_attachment_alert_msg);
                        alertDialogbuilder.setCancelable(false).setNegativeButton(getResources().getString(R.string.DeskPortal_Options_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                                .setPositiveButton(getResources().getString(R.string.DeskPortal_Options_ok),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // The tag is a boxed Integer, so this removes the
                                                // same key that put used.
                                                attachmentList.remove(v.getTag());
                                                attachment_scroll_layout.removeView(attachViewLayout);
                                                if (attachment_scroll_layout.getChildCount() <= 0) {
                                                    findViewById(R.id.deskTicketAttachmentScrollLayout).setVisibility(View.GONE);
                                                }

                                                // For one to four remaining rows, the height is
                                                // recomputed from the first row's measured height
                                                // plus its vertical margins. For example, rows 150
                                                // px high with 8 px top and bottom margins give 3 ×
                                                // 150 + 24 + 24 = 498 px.
                                                if (attachment_scroll_layout.getChildCount() <= 4 && attachment_scroll_layout.getChildCount() >= 1) {
                                                    ScrollView myStringScrollView = (ScrollView) findViewById(R.id.deskTicketAttachmentScrollLayout);
                                                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) myStringScrollView.getLayoutParams();
                                                    LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) attachment_scroll_layout.getChildAt(0).getLayoutParams();
                                                    layoutParams.width = myStringScrollView.getWidth();
                                                    int count = attachment_scroll_layout.getChildCount();
                                                    layoutParams.height = (attachment_scroll_layout.getChildAt(0).getHeight() * (count)) + (linear.topMargin * count) + (linear.bottomMargin * count);
                                                    myStringScrollView.setLayoutParams(layoutParams);
                                                }
                                                attachment_bar.setText(getString(R.string.DeskPortal_Label_form_attachments, attachmentListTobeUploaded.size() + attachmentList.size()));

                                            }
                                        });

                        alertDialogbuilder.create().show();
                    }
                });
            }
            attchment_scroller.setVisibility(View.VISIBLE);
        }
        // Keys for newly picked files continue after the loaded ones, so the two kinds never share
        // a key in the maps.
        uploadAttachmentIndex = attachmentList.size();
        tobeUploadAttachmentIndex = attachmentList.size();
        attachment_bar.setText(getString(R.string.DeskPortal_Label_form_attachments, attachmentList.size()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 comes from the document chooser started in onStoragePermissionSuccess; the
        // returned intent is handed to GetAttachmentDataTask.
        if (requestCode == 101 && data != null) {
            new GetAttachmentDataTask(this, data, null).execute();
        } else if (requestCode == 102 && camUri != null && resultCode == RESULT_OK) {
            DeskLocalAttachment localAttachment = DeskUtil.getInstance(getApplicationContext()).getFileDataFrmFileCam(camUri);
            if (localAttachment != null) {
                checkAndAddAttachments(localAttachment);
            } else {
                Toast.makeText(this, getResources().getString(R.string.DeskPortal_Errormsg_upload_attachment_general), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the keyboard on the editor once, on the first resume where the editor is visible.
        if (webView.getVisibility() == View.VISIBLE && isWebFocussed) {
            isWebFocussed = false;
            setFocus();
        }
    }

    @Override
    protected void checkAndAddAttachments(DeskLocalAttachment localAttachment) {
        super.checkAndAddAttachments(localAttachment);
        // The size is divided by 1,000,000 and must come out below 20. For example, 19,500,000
        // gives 19.5 and is accepted, while 20,000,000 gives 20.0 and only shows the size toast.
        if (((double) localAttachment.getSize() / 1000000) < 20) {
            final Uri uri = localAttachment.getDataUri();
            final String mimeType = localAttachment.getMimeType();
            final String name = localAttachment.getName();
            final LinearLayout attachment_scroll_layout = (LinearLayout) findViewById(R.id.deskTicketAttachmentLayout);
            LayoutInflater inflater = LayoutInflater.from(this);

            final View attachViewLayout = inflater.inflate(R.layout.desk_conversation_attachment_layout, attachment_scroll_layout, false);
            final TextView attachment_name = (TextView) attachViewLayout.findViewById(R.id.desk_Sdk_attachment_name);
            ImageView img = (ImageView) attachViewLayout.findViewById(R.id.desk_sdk_file_icon);
            TextView size = (TextView) attachViewLayout.findViewById(R.id.desk_sdk_file_size);
            final ProgressBar progressBar = (ProgressBar) attachViewLayout.findViewById(R.id.desk_sdk_upload_progress);
            progressBar.setVisibility(View.VISIBLE);
            ImageView rmv = (ImageView) attachViewLayout.findViewById(R.id.desk_sdk_remove_file);

            img.setImageResource(DeskUtil.getAttachmentResource(name));
            attachment_name.setText(name);
            size.setText(DeskUtil.readableFileSize(localAttachment.getSize()));
            // The row's tag holds its key, so the remove dialog can look it up in either map.
            attachViewLayout.setTag(tobeUploadAttachmentIndex);

            rmv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(DeskBaseReplyActivity.this);
                    if (DeskUtil.isDarkTheme(DeskBaseReplyActivity.this)) {
                        alertDialogbuilder = new AlertDialog.Builder(DeskBaseReplyActivity.this, R.style.desk_AlertDialog_Dark);
                    }
                    alertDialogbuilder.setMessage(R.string.DeskPortal_Label_delete_attachment_alert_msg);
                    alertDialogbuilder.setCancelable(false).setNegativeButton(getResources().getString(R.string.DeskPortal_Options_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                            .setPositiveButton(getResources().getString(R.string.DeskPortal_Options_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            // A row whose upload finished lives in attachmentList.
                                            // Otherwise it is still pending, so it leaves the
                                            // pending map and the pending count drops;
                                            // observeUpload then ignores its late result.
                                            if (attachmentList.get(attachViewLayout.getTag()) != null) {
                                                attachmentList.remove(attachViewLayout.getTag());
                                            } else {
                                                attachmentListTobeUploaded.remove(attachViewLayout.getTag());
                                                attachmentCount--;
                                            }
                                            attachment_scroll_layout.removeView(attachViewLayout);
                                            if (attachment_scroll_layout.getChildCount() <= 0) {
                                                findViewById(R.id.deskTicketAttachmentScrollLayout).setVisibility(View.GONE);
                                            }

                                            if (attachment_scroll_layout.getChildCount() <= 4 && attachment_scroll_layout.getChildCount() >= 1) {
                                                ScrollView myStringScrollView = (ScrollView) findViewById(R.id.deskTicketAttachmentScrollLayout);
                                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) myStringScrollView.getLayoutParams();
                                                LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) attachment_scroll_layout.getChildAt(0).getLayoutParams();
                                                layoutParams.width = myStringScrollView.getWidth();
                                                int count = attachment_scroll_layout.getChildCount();
                                                layoutParams.height = (attachment_scroll_layout.getChildAt(0).getHeight() * (count)) + (linear.topMargin * count) + (linear.bottomMargin * count);
                                                myStringScrollView.setLayoutParams(layoutParams);
                                            }
                                            attachment_bar.setText(getString(R.string.DeskPortal_Label_form_attachments, attachmentListTobeUploaded.size() + attachmentList.size()));

                                        }
                                    });

                    alertDialogbuilder.create().show();
                }
            });
            // Counted as pending before the upload starts, so sendWhenUploaded blocks until
            // observeUpload or a removal brings the count back down.
            attachmentCount++;
            DeskAttachment attachments = new DeskAttachment();
            attachments.setName(name);
            // Placeholder holding only the name; observeUpload drops it and stores the uploaded
            // attachment under the same key.
            attachmentListTobeUploaded.put(tobeUploadAttachmentIndex, attachments);
            // View changes are posted to the main thread, because this method can be reached from
            // any thread that produced the local attachment.
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    attachment_scroll_layout.addView(attachViewLayout);
                    int count = attachment_scroll_layout.getChildCount();
                    if (count > 3) {
                        count = 4;
                    }
                    ScrollView myStringScrollView = (ScrollView) findViewById(R.id.deskTicketAttachmentScrollLayout);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) myStringScrollView
                            .getLayoutParams();
                    // The same 60 dp-per-row height, capped at four rows, that loadAttachment
                    // uses.
                    layoutParams.height = DeskUtil.dpToPx(DeskBaseReplyActivity.this, 60) * count;
                    myStringScrollView.setLayoutParams(layoutParams);
                    attachment_bar.setText(getString(R.string.DeskPortal_Label_form_attachments, attachmentListTobeUploaded.size() + attachmentList.size()));
                    attchment_scroller.setVisibility(View.VISIBLE);
                }
            };

            runOnUiThread(mRunnable);
            uploadAttachments(mimeType, name, uri, attachViewLayout, tobeUploadAttachmentIndex);
            // Incremented only after the upload call, so the view tag, the pending map and
            // uploadAttachments all share one key for this file.
            tobeUploadAttachmentIndex++;

        } else {
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DeskBaseReplyActivity.this, getResources().getString(R.string.DeskPortal_Errormsg_upload_attachment_size), Toast.LENGTH_LONG).show();
                }
            };

            runOnUiThread(mRunnable);
        }
    }

    /**
     * Restores what onSaveInstanceState wrote, under the same keys. Saved attachments are turned
     * back into responses so that loadAttachment can redraw their rows.
     */
    protected void saveFromInstanceState(Bundle inState) {
        mTypedContent = inState.getString("typedContent");
        attachmentList = (HashMap<Integer, DeskAttachment>) inState.getSerializable("attachmentList");
        if (!TextUtils.isEmpty(inState.getString("camUri"))) {
            camUri = Uri.parse(inState.getString("camUri"));
        }
        List<DeskAttachmentResponse> attachments = new ArrayList<>();
        for (Integer pos : attachmentList.keySet()) {
            DeskAttachment deskAttachment = attachmentList.get(pos);
            DeskAttachmentResponse attachmentResponse = new DeskAttachmentResponse();
            attachmentResponse.setId(deskAttachment.getId());
            attachmentResponse.setName(deskAttachment.getName());
            attachmentResponse.setSize(Long.parseLong(deskAttachment.getSize()));
            attachments.add(attachmentResponse);
        }
        // Clearing is needed because loadAttachment puts every attachment back, keyed by its new
        // list position. Keys are renumbered in the map's iteration order, so saved keys 0 and 2
        // come back as 0 and 1.
        attachmentList.clear();
        loadAttachment(attachments);

    }

    protected void setFocus() {
        // Focus is requested 100 ms later, and the keyboard opens only if the editor actually took
        // focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webView.requestFocus()) {
                    InputMethodManager keyboard =
                            (InputMethodManager) getApplicationContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(webView, 1);
                }
            }
        }, 100);
    }

    /**
     * Inserts an empty image row into MediaStore to get a URI for the camera app to write into;
     * the result comes back as request 102.
     */
    @Override
    protected void onCameraPermissionSuccess() {
        ContentValues values = new ContentValues();
        camUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, camUri);
        try {
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException ex) {
            Toast toast = Toast.makeText(this, R.string.DeskPortal_Errormsg_no_apps_found, Toast.LENGTH_SHORT);
            toast.show();
        }catch(SecurityException e){
            // A SecurityException when starting the camera leads to asking for camera access
            // again.
            requestForCamera();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // On devices without a camera feature, the camera item is hidden.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            menu.findItem(R.id.open_camera).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Opens a chooser for openable files of any type, with multiple selection on API 18 and above;
     * the choice arrives in onActivityResult as request 101.
     */
    @Override
    protected void onStoragePermissionSuccess() {
        super.onStoragePermissionSuccess();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, 101);
    }
}
