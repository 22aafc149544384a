package com.zoho.deskportalsdk.android.model;

/**
 * What a repository LiveData emits: the data on success, or the error model on failure.
 */
public class DeskModelWrapper<T> {

    private T data;

    private DeskErrorModel errorModel;

    public DeskModelWrapper(T data) {
        this.data = data;
    }

    public DeskModelWrapper(DeskErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public DeskErrorModel getErrorModel() {
        return errorModel;
    }
}
