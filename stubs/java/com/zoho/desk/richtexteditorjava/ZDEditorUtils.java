/*
 * Stand-in for the rich text editor library's ZDEditorUtils (not served by any registry): the
 * editor's listener interfaces.
 */
package com.zoho.desk.richtexteditorjava;

public class ZDEditorUtils {

    public interface EditorListener {
        void reply(String content, boolean isHtmlFormat);

        void atMentioned(String mention);

        void onContentChanged(String content);

        void saveDraft(String content);

        void editDraft(String content);

        void validateThreadContent(String content);

        void onEnterKey();
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }
}
