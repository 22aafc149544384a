/*
 * Part of the replacement for the store backend (see StoreServer): the endpoints of
 * CustomersRestClient and the store/user lookups of LoginRestClient.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.teltera.qdcpos.stubserver.StoreData.array;
import static com.teltera.qdcpos.stubserver.StoreData.arr;
import static com.teltera.qdcpos.stubserver.StoreData.completed;
import static com.teltera.qdcpos.stubserver.StoreData.countStatus;
import static com.teltera.qdcpos.stubserver.StoreData.due;
import static com.teltera.qdcpos.stubserver.StoreData.garmentsOf;
import static com.teltera.qdcpos.stubserver.StoreData.get;
import static com.teltera.qdcpos.stubserver.StoreData.list;
import static com.teltera.qdcpos.stubserver.StoreData.money;
import static com.teltera.qdcpos.stubserver.StoreData.num;
import static com.teltera.qdcpos.stubserver.StoreData.o;
import static com.teltera.qdcpos.stubserver.StoreData.parseDate;
import static com.teltera.qdcpos.stubserver.StoreData.pick;
import static com.teltera.qdcpos.stubserver.StoreData.put;
import static com.teltera.qdcpos.stubserver.StoreData.round2;
import static com.teltera.qdcpos.stubserver.StoreData.str;
import static com.teltera.qdcpos.stubserver.StoreData.yes;

final class CustomerEndpoints {

    /** The customer fields kept as sent (CreateCustomerRequest). */
    private static final String[] FIELDS = {"CustomerSalutation", "Name", "Address", "Phone", "Mobile", "MobileCountryCode",
            "DialNumber", "EmailId", "CustomerPriority", "DefaultDiscountRate", "Remarks", "BirthDate", "AreaLocation",
            "CommunicationMeans", "MemberShipId", "RateListId", "HomeDelivery", "FacebookID", "BranchID", "GCMKey", "ClientID",
            "DeviceToken", "CustomerRefferedBy", "GSTIN", "AnniversaryDate", "StateID", "Pincode"};

    private CustomerEndpoints() {
    }

    static void register(Map<String, StoreServer.Endpoint> m, StoreData d) {
        m.put("Store", c -> storeInformation(d, d.branch(c.arg(1, "BranchID"))));
        m.put("POSCheckUserLogin", c -> {
            JsonObject b = c.json();
            JsonObject u = d.user(str(b, "UserId", "UserName"));
            JsonObject branch = d.branch(str(b, "BranchID"));
            boolean ok = u != null && str(branch, "ClientID").equals(str(b, "ClientID")) && StoreServer.allowed(u, str(branch, "StoreCode"));
            return o("Status", ok ? "True" : "False", "Message", ok ? "User is valid" : "You are no longer a user of store " + str(branch, "StoreCode"));
        });

        m.put("MPosGetCustomerDetails", c -> {
            String search = c.param("SearchString").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cust : sortedCustomers(d)) {
                String text = (str(cust, "CustomerCode") + " " + str(cust, "Name") + " " + str(cust, "Mobile") + " "
                        + str(cust, "Phone") + " " + str(cust, "EmailId") + " " + str(cust, "AreaLocation")).toLowerCase(Locale.ROOT);
                if (search.isEmpty() || text.contains(search)) {
                    found.add(qdcCustomer(d, cust));
                }
            }
            int size = Math.max(1, (int) num(c.param("PageSize")));
            int from = Math.max(0, ((int) num(c.param("PageIndex")) - 1) * size);
            JsonObject r = new JsonObject();
            // No CustomerDetails at all means "no match" to the app.
            if (from < found.size()) {
                r.add("CustomerDetails", array(found.subList(from, Math.min(found.size(), from + size))));
            }
            return r;
        });
        m.put("AllCustomerDetails", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject cust : sortedCustomers(d)) {
                a.add(qdcCustomer(d, cust));
            }
            return a;
        });
        m.put("CustomerChangeLogs", c -> {
            double since = num(c.arg(2, "LastUpdatedLogTime"));
            JsonArray a = new JsonArray();
            for (JsonObject cust : d.customers) {
                if (num(cust, "Modified") > since) {
                    a.add(qdcCustomer(d, cust));
                }
            }
            return a;
        });
        m.put("IsCustomerMasterDataChange", c -> o("Status", String.valueOf(d.customersChanged), "message", ""));
        m.put("CustomerMasterData", c -> {
            JsonObject r = d.customerMaster.deepCopy();
            JsonArray rates = new JsonArray();
            for (JsonObject rl : d.rateLists) {
                rates.add(pick(rl, "RateName", "RateID"));
            }
            r.add("RateList", rates);
            return r;
        });
        m.put("CustomerInformation", c -> customerDetails(d, d.customer(c.arg(2, "CustID"))));
        m.put("CustomerSummaryDetails", c -> customerInfo(d, d.customer(c.arg(2, "CustID"))));
        m.put("CustomerSummary", c -> {
            JsonObject cust = d.customer(c.arg(2, "CustomerCode"));
            int pieces = 0;
            double dueAmount = 0;
            for (JsonObject order : ordersOf(d, cust)) {
                pieces += garmentsOf(order).size() - countStatus(order, "Delivered") - countStatus(order, "Returned");
                dueAmount += due(order);
            }
            return o("PendingGarments", String.valueOf(pieces), "PendingAmount", money(dueAmount),
                    "Currency", str(d.business, "Currency"), "DialNumber", str(d.business, "DialNumber"),
                    "IsServiceSelectionON", str(d.booking, "IsServiceSelectionON"));
        });
        m.put("CustomerPendingOrders", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject order : ordersOf(d, d.customer(c.arg(2, "CustID")))) {
                if (!completed(order) || due(order) > 0) {
                    a.add(pendingOrder(d, order));
                }
            }
            return o("PendingOrders", a);
        });
        m.put("CompletedOrderDetails", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject order : ordersOf(d, d.customer(c.arg(1, "CustID")))) {
                if (completed(order) && due(order) == 0) {
                    JsonObject b = d.branch(str(order, "BranchID"));
                    a.add(o("BookingNumber", str(order, "BookingNumber"), "OrderDate", str(order, "BookingDate"),
                            "DeliveredOn", str(order, "DeliveredOn"), "NetAmount", money(num(order, "NetAmount")),
                            "Quantity", String.valueOf(garmentsOf(order).size()), "BranchCode", str(b, "BranchCode"),
                            "BranchName", str(b, "BranchName")));
                }
            }
            return a;
        });

        m.put("POSCustomerCreate", c -> {
            JsonObject b = c.json();
            if (str(b, "Name").isEmpty()) {
                return c.fail(400, "Name is required");
            }
            String clash = mobileClash(d, str(b, "Mobile"), "");
            if (!clash.isEmpty()) {
                return c.fail(409, clash);
            }
            JsonObject cust = new JsonObject();
            for (String f : FIELDS) {
                cust.addProperty(f, str(b, f));
            }
            String code = d.next("Customer", "C");
            cust.addProperty("CustomerCode", code);
            if (str(cust, "BranchID").isEmpty()) {
                cust.addProperty("BranchID", str(c.session, "BranchID"));
            }
            if (str(cust, "RateListId").isEmpty()) {
                cust.addProperty("RateListId", str(d.rateLists.get(0), "RateID"));
            }
            if (str(cust, "DefaultDiscountRate").isEmpty()) {
                cust.addProperty("DefaultDiscountRate", str(d.booking, "DefaultDiscountRate"));
            }
            cust.addProperty("Rating", "0");
            d.customers.add(cust);
            touch(d, cust);
            // The app takes a new customer's code from this header.
            c.headers.put("CustomerCode", code);
            return stringMap(cust);
        });
        m.put("UpdateCustomerDetails", c -> {
            JsonObject b = c.json();
            JsonObject cust = d.customer(str(b, "CustomerCode"));
            String clash = mobileClash(d, str(b, "Mobile"), str(cust, "CustomerCode"));
            if (!clash.isEmpty()) {
                return c.fail(409, clash);
            }
            for (String f : FIELDS) {
                JsonElement e = get(b, f);
                if (e != null && !e.isJsonNull() && !"BranchID".equals(f)) {
                    cust.addProperty(f, str(b, f));
                }
            }
            touch(d, cust);
            return stringMap(cust);
        });
        // Laundry (by weight) per customer and hub: the store offers it, and the customer is not taken off it.
        m.put("IsLaundryServiceEnable", c -> o("Status", yes(d.booking, "IsLaundryServiceEnable")
                && !"False".equalsIgnoreCase(str(d.findCustomer(c.arg(0, "ClientID")), "IsLaundryServiceEnable")) ? "True" : "False"));
        m.put("UpdateDriverLocation", c -> {
            JsonObject b = c.json();
            JsonObject u = d.user(str(b, "DriverId").isEmpty() ? str(c.session, "UserName") : str(b, "DriverId"));
            if (u == null) {
                return c.fail(404, "No driver " + str(b, "DriverId"));
            }
            u.add("Location", o("Latitude", str(b, "Latitude"), "Longitude", str(b, "Longitude"), "At", new Date().toString()));
            return b;
        });
        m.put("UpdatePOSGCMKey", c -> {
            JsonObject b = c.json();
            JsonObject u = d.user(str(b, "UserID").isEmpty() ? str(c.session, "UserName") : str(b, "UserID"));
            if (u == null) {
                return c.fail(404, "No user " + str(b, "UserID"));
            }
            u.addProperty("GCMKey", str(b, "GCMKey"));
            return b;
        });
    }

    /** StoreInformation: the branch's own fields, the business's and the schedule's, and the next closed days. */
    static JsonObject storeInformation(StoreData d, JsonObject b) {
        JsonArray holidays = new JsonArray();
        for (Date day = StoreData.today(); holidays.size() < 4; day = StoreData.plusDays(day, 1)) {
            if (!d.isOpen(day)) {
                holidays.add(o("Holiday", StoreData.dateFormat().format(day)));
            }
        }
        JsonObject r = pick(b, "BranchName", "BranchCity", "BranchAddress", "BranchLocation", "BranchMobile", "BranchEmail");
        for (String k : new String[]{"BusinessName", "Currency", "ShareMessage", "AppURL", "CallcenterMobileNo", "Country", "DialNumber"}) {
            put(r, k, str(d.business, k));
        }
        for (String k : new String[]{"PickUpStartTime", "PickUpEndTime", "PickUpTimeDiff", "TimeInterval"}) {
            put(r, k, str(d.schedule, k));
        }
        r.add("HolidayDate", holidays);
        return r;
    }

    /** Marks the customer changed now, for CustomerChangeLogs and IsCustomerMasterDataChange. */
    private static void touch(StoreData d, JsonObject cust) {
        d.customersChanged = Math.max(System.currentTimeMillis(), d.customersChanged + 1);
        cust.addProperty("Modified", d.customersChanged);
    }

    /** The message when another customer already has this mobile number, else "". */
    private static String mobileClash(StoreData d, String mobile, String ownCode) {
        for (JsonObject other : d.customers) {
            if (!mobile.isEmpty() && mobile.equals(str(other, "Mobile")) && !str(other, "CustomerCode").equals(ownCode)) {
                return "Mobile number " + mobile + " is already registered to " + str(other, "CustomerCode");
            }
        }
        return "";
    }

    /** The customer as the text-only map POSCustomerCreate and UpdateCustomerDetails answer. */
    private static JsonObject stringMap(JsonObject cust) {
        JsonObject r = new JsonObject();
        r.addProperty("CustomerCode", str(cust, "CustomerCode"));
        for (String f : FIELDS) {
            r.addProperty(f, str(cust, f));
        }
        return r;
    }

    private static List<JsonObject> sortedCustomers(StoreData d) {
        List<JsonObject> l = new ArrayList<>(d.customers);
        Collections.sort(l, (a, b) -> str(a, "Name").compareToIgnoreCase(str(b, "Name")));
        return l;
    }

    /** The customer's orders, newest first. */
    static List<JsonObject> ordersOf(StoreData d, JsonObject cust) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject order : d.orders) {
            if (str(order, "CustomerCode").equalsIgnoreCase(str(cust, "CustomerCode"))) {
                l.add(order);
            }
        }
        Collections.sort(l, (a, b) -> parseDate(str(b, "BookingDate")).compareTo(parseDate(str(a, "BookingDate"))));
        return l;
    }

    static String lastVisit(StoreData d, JsonObject cust) {
        List<JsonObject> l = ordersOf(d, cust);
        return l.isEmpty() ? "" : str(l.get(0), "BookingDate");
    }

    static JsonObject qdcCustomer(StoreData d, JsonObject c) {
        JsonObject b = d.branch(str(c, "BranchID"));
        String state = "";
        for (JsonObject s : list(arr(d.customerMaster, "StateList"))) {
            if (str(s, "StateID").equals(str(c, "StateID"))) {
                state = str(s, "State");
            }
        }
        return o("CustomerCode", str(c, "CustomerCode"), "OperationId", "0", "CustomerSalutation", str(c, "CustomerSalutation"),
                "CustomerName", str(c, "Name"), "CustomerAddress", str(c, "Address"), "CustomerMobile", str(c, "Mobile"),
                "CustomerEmailId", str(c, "EmailId"), "DefaultDiscountRate", str(c, "DefaultDiscountRate"), "Remarks", str(c, "Remarks"),
                "AreaLocation", str(c, "AreaLocation"), "BranchId", str(b, "BranchID"), "HomeDelivery", yes(c, "HomeDelivery") ? "Yes" : "No",
                "StateName", state, "BranchCode", str(b, "BranchCode"), "BranchName", str(b, "BranchName"),
                "BranchAddress", str(b, "BranchAddress"), "LastVisit", lastVisit(d, c), "IsCustomerActive", "true",
                "RateListId", str(c, "RateListId"));
    }

    static JsonObject customerDetails(StoreData d, JsonObject c) {
        JsonObject r = pick(c, "CustomerSalutation", "Name", "Address", "Phone", "Mobile", "EmailId", "CustomerPriority",
                "DefaultDiscountRate", "Remarks", "BirthDate", "AreaLocation", "CommunicationMeans", "MemberShipId", "RateListId",
                "FacebookID", "CustomerRefferedBy", "GSTIN", "AnniversaryDate", "StateID", "Pincode");
        if (str(c, "CommunicationMeans").isEmpty()) {
            put(r, "CommunicationMeans", "NA");
        }
        put(r, "HomeDelivery", yes(c, "HomeDelivery") ? "Yes" : "No");
        put(r, "CustomerCode", str(c, "CustomerCode"));
        return r;
    }

    /** CustomerInfo: counts and dues over the customer's orders, and the first active package. */
    static JsonObject customerInfo(StoreData d, JsonObject c) {
        int pending = 0, ready = 0, inProcess = 0;
        double dueAmount = 0;
        List<JsonObject> orders = ordersOf(d, c);
        for (JsonObject order : orders) {
            if (!completed(order) || due(order) > 0) {
                pending++;
            }
            ready += countStatus(order, "Ready");
            inProcess += countStatus(order, "In Process");
            dueAmount += due(order);
        }
        Date last = parseDate(lastVisit(d, c));
        boolean atRisk = last != null && last.before(StoreData.plusDays(StoreData.today(), -60));
        List<JsonObject> active = d.activeAssignments(str(c, "CustomerCode"));
        JsonObject pkg = active.isEmpty() ? new JsonObject() : d.activePackage(active.get(0));
        return o("MemberShipId", str(c, "MemberShipId"), "LastVisit", lastVisit(d, c), "PendingOrders", String.valueOf(pending),
                "ReadyPcs", String.valueOf(ready), "UnderProcessPcs", String.valueOf(inProcess), "DueAmt", money(round2(dueAmount)),
                "IsActive", "True", "AllRating", str(c, "Rating"), "CurrentRating", str(c, "Rating"),
                "IsNewCustomer", orders.isEmpty() ? "True" : "False", "CustAtRisk", atRisk ? "True" : "False",
                "PackageName", str(pkg, "PackageName"), "PackageStartDate", str(pkg, "StartDate"), "PackageExpiryDate", str(pkg, "EndDate"));
    }

    static JsonObject pendingOrder(StoreData d, JsonObject order) {
        int total = garmentsOf(order).size(), delivered = countStatus(order, "Delivered");
        int balance = total - delivered - countStatus(order, "Returned"), ready = countStatus(order, "Ready");
        return o("BookingNumber", str(order, "BookingNumber"), "TotalQty", String.valueOf(total), "BookingDate", str(order, "BookingDate"),
                "AlreadyDelivered", String.valueOf(delivered), "BalQty", String.valueOf(balance),
                "TotalPay", money(num(order, "NetAmount")), "PendingAmount", money(due(order)),
                "ReadyClothes", String.valueOf(ready), "DeliveryDate", str(order, "DeliveryDate"),
                "Status", balance > 0 && ready == balance ? "READY" : balance == 0 ? "DELIVERED" : "IN PROCESS",
                "StoreName", str(d.branch(str(order, "BranchID")), "BranchName"), "BranchID", str(order, "BranchID"));
    }
}
