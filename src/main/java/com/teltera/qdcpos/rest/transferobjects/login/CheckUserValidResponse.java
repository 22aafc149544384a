/*
 * Holds a status string and a message string as a mutable bean with the implicit no-argument
 * constructor. Neither value is checked or defaulted, so both read as null until their setters
 * run.
 */
package com.teltera.qdcpos.rest.transferobjects.login;

import java.io.Serializable;

public class CheckUserValidResponse implements Serializable {
    private String Status;
    private String Message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
