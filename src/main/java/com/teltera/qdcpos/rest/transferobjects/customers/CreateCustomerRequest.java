/*
 * Holds the values for a new customer record as a mutable bean of 27 private String fields, each
 * with a plain getter and setter. No value is parsed, trimmed or checked, so dates, rates, IDs,
 * flags and phone parts stay text exactly as set. Each getter returns null until its setter has
 * been called. UpdateCustomerRequest extends this class and reuses every field, so renaming or
 * removing a member here changes the update request as well.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

/**
 * The fields are private, so a subclass such as UpdateCustomerRequest reaches them only through
 * these getters and setters.
 */
public class CreateCustomerRequest {

    private String CustomerSalutation;
    private String Name;
    private String Address;
    private String Phone;
    private String Mobile;
    /**
     * MobileCountryCode and DialNumber are kept apart from Mobile, and nothing in this class joins
     * them or checks them against one another.
     */
    private String MobileCountryCode;
    private String DialNumber;
    private String EmailId;
    private String CustomerPriority;
    /**
     * The discount rate is text rather than a number: a value such as "12.5" is kept as typed, and
     * this class does no numeric conversion.
     */
    private String DefaultDiscountRate;
    private String Remarks;
    /**
     * BirthDate and AnniversaryDate are plain strings with no format imposed, so the same day can
     * arrive here written in different ways.
     */
    private String BirthDate;
    private String AreaLocation;
    private String CommunicationMeans;
    private String MemberShipId;
    private String RateListId;
    private String HomeDelivery;
    private String FacebookID;
    private String BranchID;
    private String GCMKey;
    private String ClientID;
    private String DeviceToken;
    /**
     * Keep this name identical across the field, getter and setter, because bean-style tools pair
     * accessors by their names.
     */
    private String CustomerRefferedBy;
    private String GSTIN;
    private String AnniversaryDate;
    private String StateID;
    private String Pincode;

    public String getCustomerSalutation() {
        return CustomerSalutation;
    }

    public void setCustomerSalutation(String customerSalutation) {
        CustomerSalutation = customerSalutation;
    }

    public String getName() {
        return Name;
    }

    public String getMobileCountryCode() {
        return MobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        MobileCountryCode = mobileCountryCode;
    }

    public String getDialNumber() {
        return DialNumber;
    }

    public void setDialNumber(String dialNumber) {
        DialNumber = dialNumber;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getCustomerPriority() {
        return CustomerPriority;
    }

    public void setCustomerPriority(String customerPriority) {
        CustomerPriority = customerPriority;
    }

    public String getDefaultDiscountRate() {
        return DefaultDiscountRate;
    }

    public void setDefaultDiscountRate(String defaultDiscountRate) {
        DefaultDiscountRate = defaultDiscountRate;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getAreaLocation() {
        return AreaLocation;
    }

    public void setAreaLocation(String areaLocation) {
        AreaLocation = areaLocation;
    }

    public String getCommunicationMeans() {
        return CommunicationMeans;
    }

    public void setCommunicationMeans(String communicationMeans) {
        CommunicationMeans = communicationMeans;
    }

    public String getMemberShipId() {
        return MemberShipId;
    }

    public void setMemberShipId(String memberShipId) {
        MemberShipId = memberShipId;
    }

    public String getRateListId() {
        return RateListId;
    }

    public void setRateListId(String rateListId) {
        RateListId = rateListId;
    }

    public String getHomeDelivery() {
        return HomeDelivery;
    }

    public void setHomeDelivery(String homeDelivery) {
        HomeDelivery = homeDelivery;
    }

    public String getFacebookID() {
        return FacebookID;
    }

    public void setFacebookID(String facebookID) {
        FacebookID = facebookID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getGCMKey() {
        return GCMKey;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; a bare GCMKey = GCMKey
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void setGCMKey(String GCMKey) {
        this.GCMKey = GCMKey;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.DeviceToken = deviceToken;
    }

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getCustomerRefferedBy() {
        return CustomerRefferedBy;
    }

    public void setCustomerRefferedBy(String customerRefferedBy) {
        CustomerRefferedBy = customerRefferedBy;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    /**
     * This has the same shadowing as setGCMKey, and this. is what makes the assignment reach the
     * field rather than the parameter.
     */
    public void setGSTIN(String GSTIN) {
        this.GSTIN = GSTIN;
    }

    public String getAnniversaryDate() {
        return AnniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        AnniversaryDate = anniversaryDate;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    /**
     * Pincode is a field of its own, separate from Address and StateID, and nothing here derives
     * one from the others.
     */
    public void setPincode(String pincode) {
        this.Pincode = pincode;
    }

    public String getPincode() {
        return Pincode;
    }
}
