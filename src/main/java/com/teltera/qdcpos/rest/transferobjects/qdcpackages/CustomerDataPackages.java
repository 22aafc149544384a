/*
 * Holds five string fields for one customer and is the element type of CustomerList in
 * AllPackageListData. Values, including the mobile number and email, are stored without format
 * checks and are null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

public class CustomerDataPackages implements Serializable {
    /**
     * CustomerCode has the same name as the CustomerCode fields in AssignPackageRequest and
     * PackageDetails.
     */
    private String CustomerCode;
    private String CustomerName;
    private String CustomerAddress;
    private String CustomerMobile;
    private String CustomerEmailId;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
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

    public String getCustomerEmailId() {
        return CustomerEmailId;
    }

    public void setCustomerEmailId(String customerEmailId) {
        CustomerEmailId = customerEmailId;
    }
}
