/*
 * Carries the server's reply to creating a laundry order: a response code and reason, the booking
 * and pick-up numbers, and one nested details object. All values are kept as Strings, so nothing
 * here parses dates, prices or weights. The nested types are inner (non-static) classes, so each
 * instance is tied to an enclosing instance of the type around it. A details object therefore has
 * to be created through an existing response, and an order line through an existing details
 * object.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class LaundryCreateOrderResponse {

    /**
     * The field shares its name with the inner class it holds, so accessors below spell the type
     * out in full to keep the two apart.
     */
    private laundryOrderDetails laundryOrderDetails;
    /**
     * ResponseCode and BookingNo are stored exactly as given; nothing in this class checks or
     * converts them.
     */
    private String ResponseCode;
    private String BookingNo;

    public String getPickUpNumber() {
        return PickUpNumber;
    }

    public void setPickUpNumber(String pickUpNumber) {
        PickUpNumber = pickUpNumber;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of order, so placement has no
     * effect on behaviour.
     */
    private String PickUpNumber;

    /**
     * The fully qualified name refers unambiguously to the nested type rather than the same-named
     * field.
     */
    public com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse.laundryOrderDetails getLaundryOrderDetails() {
        return laundryOrderDetails;
    }

    public void setLaundryOrderDetails(com.teltera.qdcpos.rest.transferobjects.LaundryCreateOrderResponse.laundryOrderDetails laundryOrderDetails) {
        this.laundryOrderDetails = laundryOrderDetails;
    }

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String bookingNo) {
        BookingNo = bookingNo;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseReson() {
        return ResponseReson;
    }

    public void setResponseReson(String responseReson) {
        ResponseReson = responseReson;
    }



    /**
     * The accessor names follow this field's spelling, so any code that reads or writes it by name
     * has to use the same spelling.
     */
    private String ResponseReson;

    /**
     * Inner class: creating one needs a response instance, as in response.new
     * laundryOrderDetails(), because it holds a reference to that response.
     */
    public class laundryOrderDetails {

        /**
         * Booking and delivery dates and times are plain Strings, so their format is whatever the
         * sender supplied and is never checked here.
         */
        private String BookingDeliveryTime;
        private String BookingDeliveryDate;
        private String BookingDate;

        public String getCustomerCode() {
            return CustomerCode;
        }

        public void setCustomerCode(String customerCode) {
            CustomerCode = customerCode;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        private String UserId;
        private String CustomerCode;


        public String getClientId() {
            return ClientId;
        }

        public void setClientId(String clientId) {
            ClientId = clientId;
        }

        private String ClientId;

        public String getBranchId() {
            return BranchId;
        }

        public void setBranchId(String branchId) {
            BranchId = branchId;
        }

        private String BranchId;

        public String getBookingDate() {
            return BookingDate;
        }

        public void setBookingDate(String bookingDate) {
            BookingDate = bookingDate;
        }

        public String getBookingDeliveryDate() {
            return BookingDeliveryDate;
        }

        public void setBookingDeliveryDate(String bookingDeliveryDate) {
            BookingDeliveryDate = bookingDeliveryDate;
        }

        public String getBookingDeliveryTime() {
            return BookingDeliveryTime;
        }

        public void setBookingDeliveryTime(String bookingDeliveryTime) {
            BookingDeliveryTime = bookingDeliveryTime;
        }


        /**
         * Nested two levels deep and also inner, so creating one needs a laundryOrderDetails
         * instance, as in details.new orderDetails().
         */
        public class orderDetails {
            private String ServiceName;
            /**
             * Price, weight and quantity are Strings, so callers must parse them before doing any
             * arithmetic.
             */
            private String ServicePrice;
            private String Weight;
            private String TotalQty;
            private String ServiceCode;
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

            public String getWeight() {
                return Weight;
            }

            public void setWeight(String weight) {
                Weight = weight;
            }

            public String getTotalQty() {
                return TotalQty;
            }

            public void setTotalQty(String totalQty) {
                TotalQty = totalQty;
            }

        }
    }
}
