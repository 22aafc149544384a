/*
 * Holds nine text fields in a mutable, serializable bean, and each field is read and written
 * through its own get/set pair with no checks or conversion. Every field starts null until its
 * setter runs. Values such as ServiceDiscountValue, ServiceGarmentCount and IsLaundryService stay
 * exactly as given, so any caller that needs a number or a flag must parse them itself.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or renaming a field changes that value, and streams written before the change
 * then fail to read with an InvalidClassException.
 */
public class ServiceDataPackage implements Serializable {
    /**
     * Field names start with a capital letter while the accessors follow JavaBeans case, so the
     * bean property is serviceCode but Java serialization records the field name ServiceCode.
     */
    private String ServiceCode;
    private String ServiceName;
    private String IsLaundryService;
    private String ServiceDiscountType;
    private String ServiceDiscountValue;
    private String IsLimitGarment;
    private String ServiceGarmentType;
    private String ServiceGarmentCount;
    private String ConsumeGarmentQty;

    public String getServiceCode() {
        return ServiceCode;
    }

    public void setServiceCode(String serviceCode) {
        ServiceCode = serviceCode;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getIsLaundryService() {
        return IsLaundryService;
    }

    public void setIsLaundryService(String isLaundryService) {
        IsLaundryService = isLaundryService;
    }

    public String getServiceDiscountType() {
        return ServiceDiscountType;
    }

    public void setServiceDiscountType(String serviceDiscountType) {
        ServiceDiscountType = serviceDiscountType;
    }

    public String getServiceDiscountValue() {
        return ServiceDiscountValue;
    }

    public void setServiceDiscountValue(String serviceDiscountValue) {
        ServiceDiscountValue = serviceDiscountValue;
    }

    public String getIsLimitGarment() {
        return IsLimitGarment;
    }

    public void setIsLimitGarment(String isLimitGarment) {
        IsLimitGarment = isLimitGarment;
    }

    public String getServiceGarmentType() {
        return ServiceGarmentType;
    }

    public void setServiceGarmentType(String serviceGarmentType) {
        ServiceGarmentType = serviceGarmentType;
    }

    public String getServiceGarmentCount() {
        return ServiceGarmentCount;
    }

    public void setServiceGarmentCount(String serviceGarmentCount) {
        ServiceGarmentCount = serviceGarmentCount;
    }

    public String getConsumeGarmentQty() {
        return ConsumeGarmentQty;
    }

    public void setConsumeGarmentQty(String consumeGarmentQty) {
        ConsumeGarmentQty = consumeGarmentQty;
    }
}
