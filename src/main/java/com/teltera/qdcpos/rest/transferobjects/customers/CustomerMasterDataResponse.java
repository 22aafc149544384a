/*
 * Bundles the lookup data a client needs for entering a customer: lists of PreferenceDetail,
 * RateList and StateList entries, plus string flags saying which inputs are mandatory or shown,
 * bounds on mobile number length, and a default state. Every value is set from outside. The class
 * only stores these values and hands them back.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

import java.util.List;

public class CustomerMasterDataResponse {

    /**
     * The explicit null matches Java's default, so each list stays null rather than empty until
     * its setter runs, and code that iterates a list must check for null first.
     */
    private List<PreferenceDetail> PreferenceDetails = null;
    /**
     * The field RateList has the same name as the type RateList. In an expression the simple name
     * means the field, because a variable obscures a type of the same name. Static use of the
     * class inside this file would therefore need the qualified name, and the StateList field
     * below behaves the same way.
     */
    private List<RateList> RateList = null;
    private List<StateList> StateList = null;
    /**
     * These flags are strings rather than booleans, and this class does not fix which values they
     * accept.
     */
    private String IsAreaLocationMandatory;
    private String IsEmailIdMandatory;
    private String IsMobileNoMandatory;
    /**
     * Both bounds are strings, and nothing checks that the minimum is not above the maximum. A
     * bound such as "10" has to be parsed before it can be compared with a length.
     */
    private String MinMobileDigit;
    private String MaxMobileDigit;
    private String DefaultStateName;
    private String DefaultStateId;
    private String IsShowState;
    private String IsStateMandatory;

    public String getIsShowState() {
        return IsShowState;
    }

    public void setIsShowState(String isShowState) {
        IsShowState = isShowState;
    }

    public String getIsStateMandatory() {
        return IsStateMandatory;
    }

    public void setIsStateMandatory(String isStateMandatory) {
        IsStateMandatory = isStateMandatory;
    }

    public String getDefaultStateName() {
        return DefaultStateName;
    }

    public void setDefaultStateName(String defaultStateName) {
        DefaultStateName = defaultStateName;
    }

    public String getDefaultStateId() {
        return DefaultStateId;
    }

    public void setDefaultStateId(String defaultStateId) {
        DefaultStateId = defaultStateId;
    }

    /**
     * Returns the stored list reference itself rather than a copy, so changes made through it
     * alter this object's list; the other list getters work the same way.
     */
    public List<PreferenceDetail> getPreferenceDetails() {
        return PreferenceDetails;
    }

    public void setPreferenceDetails(List<PreferenceDetail> preferenceDetails) {
        PreferenceDetails = preferenceDetails;
    }

    public List<RateList> getRateList() {
        return RateList;
    }

    public void setRateList(List<RateList> rateList) {
        RateList = rateList;
    }

    public List<StateList> getStateList() {
        return StateList;
    }

    public void setStateList(List<StateList> stateList) {
        StateList = stateList;
    }

    public String getIsAreaLocationMandatory() {
        return IsAreaLocationMandatory;
    }

    public void setIsAreaLocationMandatory(String isAreaLocationMandatory) {
        IsAreaLocationMandatory = isAreaLocationMandatory;
    }

    public String getIsEmailIdMandatory() {
        return IsEmailIdMandatory;
    }

    public void setIsEmailIdMandatory(String isEmailIdMandatory) {
        IsEmailIdMandatory = isEmailIdMandatory;
    }

    public String getIsMobileNoMandatory() {
        return IsMobileNoMandatory;
    }

    public void setIsMobileNoMandatory(String isMobileNoMandatory) {
        IsMobileNoMandatory = isMobileNoMandatory;
    }

    public String getMinMobileDigit() {
        return MinMobileDigit;
    }

    public void setMinMobileDigit(String minMobileDigit) {
        MinMobileDigit = minMobileDigit;
    }

    public String getMaxMobileDigit() {
        return MaxMobileDigit;
    }

    public void setMaxMobileDigit(String maxMobileDigit) {
        MaxMobileDigit = maxMobileDigit;
    }
}
