package com.teltera.qdcpos.rest.transferobjects.customers;

/**
 * Pairs a state name with its ID for the StateList in CustomerMasterDataResponse; the ID field has
 * the same name, StateID, as in the customer requests.
 */
public class StateList {

    private String State;
    private String StateID;

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }
}
