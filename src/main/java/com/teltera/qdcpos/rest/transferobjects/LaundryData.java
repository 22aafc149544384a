/*
 * Holds the laundry service catalogue: a flag for whether prices may be edited, plus a list of
 * services, each with a name, code, price, image path and two boolean flags. Fields are public and
 * also have accessors, so both routes reach the same storage.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;
import java.util.ArrayList;

public class LaundryData implements Serializable {

    /**
     * Public and defaults to false until set, so price editing is off unless a caller turns it on.
     */
    public boolean IsPriceEditRight;

    public ArrayList<LaundryService> getLaundryServices() {
        return laundryServices;
    }

    public void setLaundryServices(ArrayList<LaundryService> laundryServices) {
        this.laundryServices = laundryServices;
    }

    /**
     * Public, so code can replace or change the list directly without going through the setter; it
     * starts as null.
     */
    public ArrayList<LaundryService> laundryServices;

    /**
     * Inner and Serializable: each service keeps a reference to its enclosing LaundryData, so
     * serializing one service also serializes that outer object.
     */
    public class LaundryService implements Serializable {

        public String ServiceName;
        public String ServicePrice;

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getServiceCode() {
            return ServiceCode;
        }

        public void setServiceCode(String serviceCode) {
            ServiceCode = serviceCode;
        }

        public String getServicePrice() {
            return ServicePrice;
        }

        public void setServicePrice(String servicePrice) {
            ServicePrice = servicePrice;
        }

        public String ServiceCode;

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }

        public String ImagePath;

        /**
         * Bean-style naming drops the field's "Is" prefix, so the property is exposed as
         * serviceWeightType.
         */
        public boolean isServiceWeightType() {
            return IsServiceWeightType;
        }

        public void setServiceWeightType(boolean serviceWeightType) {
            IsServiceWeightType = serviceWeightType;
        }

        public boolean IsServiceWeightType;

        public boolean isMainService() {
            return IsMainService;
        }

        public void setMainService(boolean mainService) {
            IsMainService = mainService;
        }

        public boolean IsMainService;

    }


    public boolean isPriceEditRight() {
        return IsPriceEditRight;
    }

    public void setPriceEditRight(boolean priceEditRight) {
        IsPriceEditRight = priceEditRight;
    }

}
