package com.zoho.deskportalsdk.android.model;

/**
 * A value the app fills in on the add-ticket screen for the field with this api name. A field
 * that is not editable shows the value but cannot be changed.
 */
public class PreFillTicketFiled {

    private String fieldApiName;

    private Object fieldValue;

    private boolean isEditable;

    public PreFillTicketFiled(String fieldApiName, Object fieldValue, boolean isEditable) {
        this.fieldApiName = fieldApiName;
        this.fieldValue = fieldValue;
        this.isEditable = isEditable;
    }

    public String getFieldApiName() {
        return fieldApiName;
    }

    public Object getFieldValue() {
        return fieldValue;
    }

    public boolean isEditable() {
        return isEditable;
    }
}
