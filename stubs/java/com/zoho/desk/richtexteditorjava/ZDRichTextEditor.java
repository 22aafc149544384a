/*
 * Stand-in for the rich text editor library's ZDRichTextEditor (not served by any registry): a
 * plain View that keeps the text it is given and hands it back to its edit listener. It has no
 * page to load, so it reports its page as finished once it is attached.
 */
package com.zoho.desk.richtexteditorjava;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ZDRichTextEditor extends View {

    private String content = "";
    private ZDEditorUtils.EditorListener editListener;
    private ZDEditorUtils.OnPageFinishedListener pageFinishedListener;

    public ZDRichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setOnEditListener(ZDEditorUtils.EditorListener listener) {
        editListener = listener;
    }

    public void setOnPagefinishedListener(ZDEditorUtils.OnPageFinishedListener listener) {
        pageFinishedListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (pageFinishedListener != null) {
                    pageFinishedListener.onPageFinished();
                }
            }
        });
    }

    public void setFocusToContent() {
        requestFocus();
    }

    public void setThreadContent(String html, boolean isHtml) {
        content = html == null ? "" : html;
        if (editListener != null) {
            editListener.onContentChanged(content);
        }
    }

    public void setExternalCSS(String url) {
    }
}
