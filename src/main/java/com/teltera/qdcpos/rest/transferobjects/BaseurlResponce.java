/*
 * Holds a single API base URL string with a getter and setter.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class BaseurlResponce {
    private String APIBaseURL;

    public String getAPIBaseURL() {
        return APIBaseURL;
    }

    public void setAPIBaseURL(String APIBaseURL) {
        this.APIBaseURL = APIBaseURL;
    }
}
