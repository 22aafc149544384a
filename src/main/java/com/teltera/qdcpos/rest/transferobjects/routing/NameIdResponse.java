/*
 * Holds one Name and ID pair as Strings with plain getters and setters; both stay null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.routing;

public class NameIdResponse {
    private String Name;
    private String ID;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
