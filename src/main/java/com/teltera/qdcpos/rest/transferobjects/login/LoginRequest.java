package com.teltera.qdcpos.rest.transferobjects.login;

import java.io.Serializable;

/**
 * Login body: the store code as Pin, the user name and the MD5 of the password.
 */
public class LoginRequest implements Serializable {
    private String Pin;
    private String Username;
    private String Password;

    public void setPin(String pin) {
        Pin = pin;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
