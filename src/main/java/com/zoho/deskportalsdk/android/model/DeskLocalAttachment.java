/*
 * Holds a file's Uri, MIME type, name and size, filled through its setters; unlike the server
 * models it carries no Gson or Room annotations.
 */
package com.zoho.deskportalsdk.android.model;

import android.net.Uri;

/**
 * A file picked on the device, before it is uploaded.
 */
public class DeskLocalAttachment {

    private Uri dataUri;

    private String mimeType;

    private String name;

    private long size;

    public DeskLocalAttachment() {
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
