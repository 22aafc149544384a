/*
 * Carries one routing order as twenty-one String fields. Each field has a getter and a setter that
 * store and return the value as is, with no validation, trimming or conversion. Values that read
 * as numbers or ratings stay text, so callers must parse them and handle null, which every field
 * holds until it is set.
 */
package com.teltera.qdcpos.rest.transferobjects.routing;

public class RoutingOrder {
    private String ImgUrl;
    private String PickupDropoffNumber;
    private String CustomerName;
    private String CustomerAddress;
    /**
     * Date and Time are separate Strings with no format enforced here, so combining or comparing
     * them is left to callers.
     */
    private String Date;
    private String Time;
    private String BookingNumber;
    private String CustomerMobile;
    /**
     * RowNo is held as text, so it must be parsed before any numeric comparison; compared as
     * strings, "10" sorts before "2".
     */
    private String RowNo;
    private String PackingDetail;
    private String AreaLocation;
    /**
     * Pincode is kept as a String, which preserves any leading zeros that a numeric type would
     * drop.
     */
    private String Pincode;
    /**
     * Both ratings are plain text with no range or format check; the getters return exactly what
     * was set, including null.
     */
    private String CurrentRating;
    private String AllRating;
    private String CustomerCode;
    private String SelectedService;
    private String Filter;
    /**
     * DropoffQuantity is a quantity held as text, so it must be parsed before arithmetic, and it
     * is null until setDropoffQuantity runs.
     */
    private String DropoffQuantity;
    private String SpecialInstructions;
    private String RequestType;
    /**
     * Like every field here, RateListId is null on a fresh instance, because the class has only
     * the implicit no-argument constructor.
     */
    private String RateListId;

    public String getSpecialInstructions() {
        return SpecialInstructions;
    }

    /**
     * Each setter works because the field name differs from its parameter only in its capital
     * first letter. Giving the parameter the exact field name would turn the assignment into a
     * self-assignment and leave the field unchanged.
     */
    public void setSpecialInstructions(String specialInstructions) {
        SpecialInstructions = specialInstructions;
    }

    public String getSelectedService() {
        return SelectedService;
    }

    public void setSelectedService(String selectedService) {
        SelectedService = selectedService;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public String getFilter() {
        return Filter;
    }

    public void setFilter(String filter) {
        Filter = filter;
    }

    public String getPickupDropoffNumber() {
        return PickupDropoffNumber;
    }

    public void setPickupDropoffNumber(String pickupDropoffNumber) {
        PickupDropoffNumber = pickupDropoffNumber;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        CustomerMobile = customerMobile;
    }

    public String getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getRowNo() {
        return RowNo;
    }

    public void setRowNo(String rowNo) {
        RowNo = rowNo;
    }

    public String getPackingDetail() {
        return PackingDetail;
    }

    public void setPackingDetail(String packingDetail) {
        PackingDetail = packingDetail;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAreaLocation() {
        return AreaLocation;
    }

    public void setAreaLocation(String areaLocation) {
        AreaLocation = areaLocation;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getAllRating() {
        return AllRating;
    }

    public void setAllRating(String allRating) {
        AllRating = allRating;
    }

    public String getCurrentRating() {
        return CurrentRating;
    }

    public void setCurrentRating(String currentRating) {
        CurrentRating = currentRating;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getDropoffQuantity() {
        return DropoffQuantity;
    }

    public void setDropoffQuantity(String dropoffQuantity) {
        DropoffQuantity = dropoffQuantity;
    }

    public String getRateListId() {
        return RateListId;
    }

    public void setRateListId(String rateListId) {
        RateListId = rateListId;
    }
}
