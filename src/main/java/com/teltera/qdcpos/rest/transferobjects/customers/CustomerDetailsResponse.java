/*
 * Returns a customer's details to the caller as 20 private String fields with plain getters and
 * setters. The fields carry the same names as the customer-facing part of CreateCustomerRequest.
 * It omits the mobile country code, dial number, branch, client, device token, GCMKey and pincode.
 * The two classes share no supertype, so moving data between them means copying each property by
 * hand, and a field added to one is not picked up by the other. No value is parsed or validated,
 * and any field left unset reads as null.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

public class CustomerDetailsResponse {

    private String CustomerSalutation;
    private String Name;
    private String Address;
    private String Phone;
    private String Mobile;
    private String EmailId;
    private String CustomerPriority;
    /**
     * The discount rate stays a string, so "10" and "10.0" count as different values in any string
     * comparison.
     */
    private String DefaultDiscountRate;
    private String Remarks;
    /**
     * BirthDate and AnniversaryDate are opaque text with no date format enforced in this class.
     */
    private String BirthDate;
    private String AreaLocation;
    private String CommunicationMeans;
    private String MemberShipId;
    /**
     * RateListId is a bare identifier, and nothing here ties it to an entry of a RateList.
     */
    private String RateListId;
    private String HomeDelivery;
    private String FacebookID;
    /**
     * Keep this spelling the same in the field and both accessors, because getter and setter
     * pairing depends on the names matching.
     */
    private String CustomerRefferedBy;
    private String GSTIN;
    private String AnniversaryDate;
    private String StateID;

    public String getCustomerSalutation() {
        return CustomerSalutation;
    }

    public void setCustomerSalutation(String customerSalutation) {
        CustomerSalutation = customerSalutation;
    }

    public String getName() {
        return Name;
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
     * The parameter shadows the field of the same name, so this. is required; without it the field
     * would never be set.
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
}
