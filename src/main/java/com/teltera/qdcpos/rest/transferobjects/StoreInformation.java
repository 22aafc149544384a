/*
 * Describes one branch: its name, location and contact details, the pickup window and slot
 * settings, currency, holiday dates, sharing text and call-centre details. It is a mutable bean
 * with a no-argument constructor. Each setter stores its argument as given and each getter returns
 * it, so no field is computed, formatted or checked here.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.ArrayList;

public class StoreInformation {
    private String BranchName;
    private String BranchCity;
    private String BranchAddress;
    private String BranchLocation;
    private String BusinessName;
    private String BranchMobile;
    private String BranchEmail;
    /**
     * Pickup start, end, time difference and interval are all strings. Any arithmetic on the
     * window, such as stepping from start to end by the interval, needs parsing by the consumer,
     * and an unparseable value is not caught here.
     */
    private String PickUpStartTime;
    private String PickUpEndTime;
    private String PickUpTimeDiff;
    private String TimeInterval;
    private String Currency;
    /**
     * Holds the caller's list itself, not a copy: the setter keeps the reference and the getter
     * returns it, so adding to the returned list changes this object. It is null until set, not
     * empty.
     */
    private ArrayList<HolidayModel> HolidayDate;
    private String ShareMessage;
    /**
     * Stored as a plain string, with no URL parsing or validation on set.
     */
    private String AppURL;
    private String CallcenterMobileNo;
    private String Country;
    /**
     * Dial number and call-centre mobile number are separate fields, and nothing here relates them
     * or checks their format.
     */
    private String DialNumber;

    /**
     * Leaves every field null, including the holiday list, so readers must handle null before
     * iterating.
     */
    public StoreInformation() {
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getBranchCity() {
        return BranchCity;
    }

    public void setBranchCity(String branchCity) {
        BranchCity = branchCity;
    }

    public String getBranchAddress() {
        return BranchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        BranchAddress = branchAddress;
    }

    public String getBranchLocation() {
        return BranchLocation;
    }

    public void setBranchLocation(String branchLocation) {
        BranchLocation = branchLocation;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getBranchMobile() {
        return BranchMobile;
    }

    public void setBranchMobile(String branchMobile) {
        BranchMobile = branchMobile;
    }

    public String getBranchEmail() {
        return BranchEmail;
    }

    public void setBranchEmail(String branchEmail) {
        BranchEmail = branchEmail;
    }

    public String getPickUpStartTime() {
        return PickUpStartTime;
    }

    public void setPickUpStartTime(String pickUpStartTime) {
        PickUpStartTime = pickUpStartTime;
    }

    public String getPickUpEndTime() {
        return PickUpEndTime;
    }

    public void setPickUpEndTime(String pickUpEndTime) {
        PickUpEndTime = pickUpEndTime;
    }

    public String getPickUpTimeDiff() {
        return PickUpTimeDiff;
    }

    public void setPickUpTimeDiff(String pickUpTimeDiff) {
        PickUpTimeDiff = pickUpTimeDiff;
    }

    public String getTimeInterval() {
        return TimeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        TimeInterval = timeInterval;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public ArrayList<HolidayModel> getHolidayDate() {
        return HolidayDate;
    }

    public void setHolidayDate(ArrayList<HolidayModel> holidayDate) {
        HolidayDate = holidayDate;
    }

    public String getShareMessage() {
        return ShareMessage;
    }

    public void setShareMessage(String shareMessage) {
        ShareMessage = shareMessage;
    }

    public String getAppURL() {
        return AppURL;
    }

    public void setAppURL(String appURL) {
        AppURL = appURL;
    }

    public String getCallcenterMobileNo() {
        return CallcenterMobileNo;
    }

    public void setCallcenterMobileNo(String callcenterMobileNo) {
        CallcenterMobileNo = callcenterMobileNo;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getDialNumber() {
        return DialNumber;
    }

    public void setDialNumber(String dialNumber) {
        DialNumber = dialNumber;
    }
}
