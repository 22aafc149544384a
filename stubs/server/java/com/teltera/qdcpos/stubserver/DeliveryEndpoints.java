/*
 * Part of the replacement for the store backend (see StoreServer): pickup and drop-off requests
 * (schedule, reschedule, cancel, complete, notify, return; PickupRestClient, DropoffRestClient,
 * ServiceSelectionRest), the driver dashboard (RoutingRestClient), and handing orders over:
 * order summary, delivery, payment, garment returns.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.teltera.qdcpos.stubserver.StoreData.arr;
import static com.teltera.qdcpos.stubserver.StoreData.completed;
import static com.teltera.qdcpos.stubserver.StoreData.countStatus;
import static com.teltera.qdcpos.stubserver.StoreData.due;
import static com.teltera.qdcpos.stubserver.StoreData.garmentsOf;
import static com.teltera.qdcpos.stubserver.StoreData.list;
import static com.teltera.qdcpos.stubserver.StoreData.money;
import static com.teltera.qdcpos.stubserver.StoreData.num;
import static com.teltera.qdcpos.stubserver.StoreData.o;
import static com.teltera.qdcpos.stubserver.StoreData.parseDate;
import static com.teltera.qdcpos.stubserver.StoreData.round2;
import static com.teltera.qdcpos.stubserver.StoreData.str;

final class DeliveryEndpoints {

    static final String PICKUP = "PickupData", DROPOFF = "DropoffData";

    private DeliveryEndpoints() {
    }

    static void register(Map<String, StoreServer.Endpoint> m, StoreData d) {
        m.put("ScheduleDetails", c -> o("ExpressDelivery1", one(d.schedule.get("ExpressDelivery1")),
                "ExpressDelivery2", one(d.schedule.get("ExpressDelivery2")),
                "ShowDropOff", str(d.schedule, "ShowDropOff"), "DropOffRequired", str(d.schedule, "DropOffRequired")));
        m.put("PickUpDate", c -> days(d, StoreData.today(), "PickUpDate", "PickUpTime", "PickupSlots"));
        m.put("DropOffDateAndTime", c -> {
            Date pickup = parseDate(c.param("PickUpDate"));
            return days(d, pickup != null ? StoreData.plusDays(pickup, 1) : StoreData.today(), "DropDateDate", "DropOffTime", "DropoffSlots");
        });
        m.put("CancelReason", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : arr(d.root, "cancelReasons")) {
                a.add(o("CancelReason", e.getAsString()));
            }
            return a;
        });
        m.put("ReturnClothReason", c -> arr(d.root, "returnReasons"));

        m.put("SchedulePickup", c -> {
            JsonObject b = c.json();
            int flag = (int) num(b, "Flag");
            if (flag == 3) {
                return cancel(d, b, str(b, "PickupNumber", "DropOffNumber"));
            }
            String problem = slotProblem(d, str(b, "PickupDate"), str(b, "PickupTime"));
            if (!problem.isEmpty()) {
                return o("Status", "False", "Reason", problem);
            }
            JsonObject r;
            if (flag == 2) {
                r = d.request(str(b, "PickupNumber"));
                if (r == null || !PICKUP.equals(str(r, "RequestType"))) {
                    return o("Status", "False", "Reason", "No pickup " + str(b, "PickupNumber"));
                }
                r.addProperty("Rescheduled", num(r, "Rescheduled") + 1);
            } else {
                JsonObject cust = d.findCustomer(str(b, "CustomerCode"));
                if (cust == null) {
                    return o("Status", "False", "Reason", "No customer " + str(b, "CustomerCode"));
                }
                r = o("RequestType", PICKUP, "Number", d.next("Pickup", "P"), "CustomerCode", str(cust, "CustomerCode"),
                        "Services", "", "SpecialInstructions", "", "Source", str(b, "PickUpSource"));
                d.requests.add(r);
            }
            r.addProperty("Status", "Pending");
            r.addProperty("Date", str(b, "PickupDate"));
            r.addProperty("Time", str(b, "PickupTime"));
            r.addProperty("ExpressDeliveryID", str(b, "ExpressDeliveryID"));
            r.addProperty("DropOffDate", str(b, "DropOffDate"));
            r.addProperty("DropOffTime", str(b, "DropOffTime"));
            if (!str(b, "Services").isEmpty()) {
                r.addProperty("Services", str(b, "Services"));
            }
            if (!str(b, "SpecialInstruction").isEmpty()) {
                r.addProperty("SpecialInstructions", str(b, "SpecialInstruction"));
            }
            return o("Status", "True", "Reason", "Pickup " + str(r, "Number") + " scheduled for " + str(r, "Date") + " " + str(r, "Time"));
        });
        m.put("ScheduleDropOff", c -> {
            JsonObject b = c.json();
            int flag = (int) num(b, "Flag");
            if (flag == 3) {
                return cancel(d, b, str(b, "DropOffNumber", "PickupNumber"));
            }
            String problem = slotProblem(d, str(b, "DropOffDate"), str(b, "DropOffTime"));
            if (!problem.isEmpty()) {
                return o("Status", "False", "Reason", problem);
            }
            JsonObject r;
            if (flag == 2) {
                r = d.request(str(b, "DropOffNumber"));
                if (r == null || !DROPOFF.equals(str(r, "RequestType"))) {
                    return o("Status", "False", "Reason", "No drop-off " + str(b, "DropOffNumber"));
                }
                r.addProperty("Rescheduled", num(r, "Rescheduled") + 1);
            } else {
                JsonArray bookings = StoreData.strings(str(b, "BookingNo"));
                if (bookings.size() == 0) {
                    return o("Status", "False", "Reason", "No orders chosen");
                }
                String customer = str(b, "CustomerCode");
                for (JsonElement e : bookings) {
                    JsonObject order = d.findOrder(e.getAsString());
                    if (order == null || completed(order)) {
                        return o("Status", "False", "Reason", "Order " + e.getAsString() + (order == null ? " does not exist" : " is already delivered"));
                    }
                    customer = customer.isEmpty() ? str(order, "CustomerCode") : customer;
                }
                r = o("RequestType", DROPOFF, "Number", d.next("Dropoff", "D"), "CustomerCode", customer,
                        "BookingNo", StoreData.join(bookings), "PackingDetail", "", "SpecialInstructions", "");
                d.requests.add(r);
            }
            r.addProperty("Status", "Pending");
            r.addProperty("Date", str(b, "DropOffDate"));
            r.addProperty("Time", str(b, "DropOffTime"));
            return o("Status", "True", "Reason", "Drop-off " + str(r, "Number") + " scheduled for " + str(r, "Date") + " " + str(r, "Time"));
        });
        m.put("PickupDropOffComplete", c -> {
            JsonObject b = c.json();
            JsonObject r = d.request(str(b, "PickUpDropOffNumber"));
            if (r == null || !"Pending".equals(str(r, "Status"))) {
                return o("Status", "False", "message", "No open request " + str(b, "PickUpDropOffNumber"));
            }
            r.addProperty("Status", "Completed");
            r.addProperty("CompletedBy", str(c.session, "UserName"));
            return o("Status", "True", "message", (PICKUP.equals(str(r, "RequestType")) ? "Pickup " : "Drop-off ")
                    + str(r, "Number") + " completed");
        });
        m.put("NotifyCustomer", c -> {
            JsonObject b = c.json();
            JsonObject r = d.request(str(b, "DropoffData").isEmpty() ? str(b, "PickupData") : str(b, "DropoffData"));
            if (r == null) {
                return o("Status", "False", "message", "No request to notify about");
            }
            JsonObject cust = d.customer(str(r, "CustomerCode"));
            String text = PICKUP.equals(str(r, "RequestType"))
                    ? "Dear " + StoreData.fullName(cust) + ", our driver is on the way to pick up your clothes (" + str(r, "Number") + ", " + str(r, "Time") + ")."
                    : "Dear " + StoreData.fullName(cust) + ", your order " + str(r, "BookingNo") + " is on the way (" + str(r, "Time") + ").";
            JsonArray sent = r.has("Notifications") ? r.getAsJsonArray("Notifications") : new JsonArray();
            r.add("Notifications", sent);
            sent.add(o("To", str(cust, "Mobile"), "Text", text, "At", new Date().toString()));
            return o("Status", "True", "message", "Message sent to " + str(cust, "Mobile") + ": " + text);
        });
        m.put("DriverReturnDropoff", c -> {
            JsonObject b = c.json();
            int n = 0;
            for (JsonObject p : list(arr(b, "PickupDropoffData"))) {
                JsonObject r = d.request(str(p, "PickupDropoffNumber"));
                if (r != null && DROPOFF.equals(str(r, "RequestType")) && "Pending".equals(str(r, "Status"))) {
                    r.addProperty("Status", "Returned");
                    r.addProperty("ReturnedBy", str(b, "DriverID"));
                    n++;
                }
            }
            return o("Status", n > 0 ? "True" : "False", "message", n > 0 ? n + " drop-off(s) returned to the store" : "No open drop-off to return");
        });

        m.put("DriverDashboardFilters", c -> {
            JsonArray types = new JsonArray(), dates = new JsonArray();
            types.add(o("Name", "All", "ID", "All"));
            types.add(o("Name", "Pickup", "ID", PICKUP));
            types.add(o("Name", "Drop Off", "ID", DROPOFF));
            dates.add(o("Name", "All", "ID", "All"));
            List<String> open = d.openDays(StoreData.today(), 4);
            for (String day : open) {
                String name = day.equals(StoreData.day(0)) ? "Today" : day.equals(StoreData.day(1)) ? "Tomorrow" : day.substring(0, 6);
                dates.add(o("Name", name, "ID", day));
            }
            JsonArray slots = new JsonArray();
            slots.add(o("PickupTimeSlots", arr(d.schedule, "PickupSlots"), "DropoffTimeSlots", arr(d.schedule, "DropoffSlots")));
            return o("OrderType", types, "Date", dates, "TimeSlots", slots);
        });
        m.put("DriverDashboardData", c -> {
            JsonObject b = c.json();
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject r : d.requests) {
                boolean pickup = PICKUP.equals(str(r, "RequestType"));
                if ("Pending".equals(str(r, "Status")) && typeMatches(str(b, "FilterOrder"), str(r, "RequestType"))
                        && dateMatches(str(b, "FilterDate"), str(r, "Date"))
                        && all(str(b, pickup ? "FilterPickupTime" : "FilterDropoffTime"), str(r, "Time"))) {
                    open.add(r);
                }
            }
            Collections.sort(open, (x, y) -> {
                int byDate = parseDate(str(x, "Date")).compareTo(parseDate(str(y, "Date")));
                int rx = (int) num(x, "RouteOrder"), ry = (int) num(y, "RouteOrder");
                int byRoute = Integer.compare(rx == 0 ? Integer.MAX_VALUE : rx, ry == 0 ? Integer.MAX_VALUE : ry);
                return byDate != 0 ? byDate : byRoute != 0 ? byRoute : Integer.compare(slotStart(str(x, "Time")), slotStart(str(y, "Time")));
            });
            JsonArray pickups = new JsonArray(), dropoffs = new JsonArray();
            int row = 0;
            for (JsonObject r : open) {
                (PICKUP.equals(str(r, "RequestType")) ? pickups : dropoffs).add(routingOrder(d, c.base, r, ++row));
            }
            return o(PICKUP, pickups, DROPOFF, dropoffs);
        });
        m.put("DriverStartRoute", c -> {
            JsonObject b = c.json();
            int stop = 0;
            for (JsonObject p : list(arr(b, "PickupDropoffData"))) {
                JsonObject r = d.request(str(p, "PickupDropoffNumber"));
                if (r != null && "Pending".equals(str(r, "Status"))) {
                    r.addProperty("RouteOrder", ++stop);
                    r.addProperty("DriverID", str(b, "DriverID"));
                }
            }
            return o("Status", stop > 0 ? "True" : "False", "message", stop > 0 ? "Route started with " + stop + " stop(s)" : "No open requests to route");
        });

        m.put("OrderSummaryDetails", c -> {
            JsonObject order = d.findOrder(c.arg(2, "OrderNumber"));
            if (order == null) {
                return o("OrderAmountSummary", null, "OrderDetails", new JsonArray());
            }
            JsonObject cust = d.findCustomer(str(order, "CustomerCode"));
            JsonObject summary = o("CustomerCode", str(order, "CustomerCode"), "CustomerName", cust != null ? StoreData.fullName(cust) : "",
                    "Quantity", String.valueOf(garmentsOf(order).size()), "GrossAmount", money(num(order, "GrossAmount")),
                    "DueAmount", money(due(order)), "ServiceTax", money(num(order, "TaxAmount")),
                    "InclusiveExclusive", str(order, "TaxType"), "BranchID", str(order, "BranchID"),
                    "BookingDiscount", money(num(order, "DiscountAmount")), "PaymentMade", money(StoreData.paid(order)),
                    "BalanceAdjust", money(StoreData.adjusted(order)), "IsOrderCompleted", completed(order) ? "1" : "0",
                    "BookingDate", str(order, "BookingDate"));
            JsonArray rows = new JsonArray();
            for (JsonObject g : garmentsOf(order)) {
                rows.add(o("GarmentName", str(g, "GarmentName"), "IconUrl", c.base + str(g, "Image"), "Status", str(g, "Status"),
                        "Services", str(g, "Services"), "Barcode", str(g, "Barcode"), "Defects", str(g, "Defects"),
                        "Color", str(g, "Color"), "Brand", str(g, "Brand"), "StatusID", statusId(str(g, "Status"))));
            }
            return o("OrderAmountSummary", summary, "OrderDetails", rows);
        });
        m.put("delivery", c -> {
            JsonObject b = c.json();
            JsonObject order = d.order(str(b, "BookingNo"));
            int n = deliver(d, order, StoreData.strings(str(b, "AllBarCode")).toString(), str(b, "Deliverydate"));
            if (n == 0) {
                return o("Status", "false", "message", "No ready garments to deliver in " + str(order, "BookingNumber"));
            }
            order.addProperty("DeliverySignature", str(b, "CustomerSignature"));
            return o("Status", "true", "message", n + " garment(s) of " + str(order, "BookingNumber") + " delivered");
        });
        m.put("multipledelivery", c -> {
            JsonObject b = c.json();
            int n = 0;
            for (JsonObject md : list(arr(b, "MultiDeliveryDetails"))) {
                for (JsonElement bn : StoreData.strings(str(md, "strAllBooking"))) {
                    n += deliver(d, d.order(bn.getAsString()), null, str(b, "Deliverydate"));
                }
            }
            return o("Status", n > 0 ? "true" : "false", "message", n > 0 ? n + " garment(s) delivered" : "No ready garments to deliver");
        });
        m.put("Payment", c -> {
            JsonObject b = c.json();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject p : list(arr(b, "PaymentDetails"))) {
                orders.add(d.order(str(p, "BookingNumber")));
            }
            if (orders.isEmpty()) {
                return o("Status", "false", "message", "No order to pay for");
            }
            double amount = num(b, "CurrentPaidAmount");
            settle(d, orders, amount, num(b, "DiscountAmount"), str(b, "AdjAmtText"), str(b, "PaymentMode").isEmpty() ? "Cash" : str(b, "PaymentMode"),
                    str(b, "PaymentRemark"), parseDate(str(b, "PaymentDate")) != null ? str(b, "PaymentDate") : StoreData.day(0),
                    str(b, "UserName").isEmpty() ? str(c.session, "UserName") : str(b, "UserName"));
            double left = 0;
            for (JsonObject order : orders) {
                left += due(order);
            }
            return o("Status", "true", "message", "Paid " + money(amount) + ", due now " + money(round2(left)));
        });
        m.put("ReturnCloth", c -> {
            JsonObject b = c.json();
            for (JsonObject order : d.orders) {
                for (JsonObject g : garmentsOf(order)) {
                    if (str(g, "Barcode").equalsIgnoreCase(str(b, "Barcode"))) {
                        if (!"Ready".equals(str(g, "Status"))) {
                            return o("Status", "false", "message", "Garment " + str(g, "Barcode") + " is " + str(g, "Status"));
                        }
                        g.addProperty("Status", "Returned");
                        g.addProperty("ReturnReason", str(b, "DeliverItemStatus"));
                        double amount = num(b, "Amount");
                        if (amount > 0) {
                            arr(order, "Adjustments").add(o("Date", StoreData.day(0), "Amount", amount, "Type", "Return",
                                    "Remark", str(b, "DeliverItemStatus") + " (" + str(g, "Barcode") + ")"));
                        }
                        if (completed(order) && str(order, "DeliveredOn").isEmpty()) {
                            order.addProperty("DeliveredOn", StoreData.day(0));
                        }
                        return o("Status", "true", "message", "Garment " + str(g, "Barcode") + " returned");
                    }
                }
            }
            return o("Status", "false", "message", "No garment " + str(b, "Barcode"));
        });
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The next open days, each with the time slots of the data file. */
    private static JsonArray days(StoreData d, Date from, String dayKey, String slotsKey, String slotsList) {
        JsonArray a = new JsonArray();
        for (String day : d.openDays(from, (int) num(d.schedule, "OpenDays"))) {
            JsonArray slots = new JsonArray();
            for (JsonElement s : arr(d.schedule, slotsList)) {
                slots.add(o("Slots", s.getAsString()));
            }
            a.add(o(dayKey, day, slotsKey, slots));
        }
        return a;
    }

    private static String slotProblem(StoreData d, String date, String time) {
        Date day = parseDate(date);
        if (day == null || time.isEmpty()) {
            return "Choose a date and a time slot";
        }
        if (day.before(StoreData.today())) {
            return date + " has passed";
        }
        return d.isOpen(day) ? "" : "The store is closed on " + date;
    }

    /** CancelRequest (Flag 3), on either schedule path: "Done" when the request was open. */
    private static JsonObject cancel(StoreData d, JsonObject b, String number) {
        JsonObject r = d.request(number);
        if (r == null || !"Pending".equals(str(r, "Status"))) {
            return o("Status", "False", "Reason", "No open request " + number);
        }
        r.addProperty("Status", "Cancelled");
        r.addProperty("CancelReason", str(b, "CancelReason"));
        return o("Status", "Done", "Reason", str(r, "Number") + " cancelled: " + str(b, "CancelReason"));
    }

    /** A slot's start in minutes of the day ("04 PM - 06 PM" gives 960); text that is no slot comes last. */
    private static int slotStart(String slot) {
        try {
            return LocalTime.parse(slot.split("-")[0].trim(), DateTimeFormatter.ofPattern("hh a", Locale.ENGLISH)).toSecondOfDay() / 60;
        } catch (RuntimeException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static boolean all(String filter, String value) {
        return filter.isEmpty() || "All".equalsIgnoreCase(filter) || "0".equals(filter) || filter.equalsIgnoreCase(value);
    }

    private static boolean typeMatches(String filter, String type) {
        String f = filter.toLowerCase(Locale.ROOT);
        return all(filter, type) || (f.startsWith("pick") && PICKUP.equals(type)) || (f.startsWith("drop") && DROPOFF.equals(type));
    }

    private static boolean dateMatches(String filter, String date) {
        return all(filter, date) || ("Today".equalsIgnoreCase(filter) && StoreData.day(0).equals(date))
                || ("Tomorrow".equalsIgnoreCase(filter) && StoreData.day(1).equals(date));
    }

    private static JsonObject routingOrder(StoreData d, String base, JsonObject r, int row) {
        JsonObject cust = d.customer(str(r, "CustomerCode"));
        boolean pickup = PICKUP.equals(str(r, "RequestType"));
        StringBuilder services = new StringBuilder();
        for (JsonElement code : StoreData.strings(str(r, "Services"))) {
            services.append(services.length() > 0 ? ", " : "").append(d.serviceName(code.getAsString()));
        }
        int pieces = 0;
        for (JsonElement bn : StoreData.strings(str(r, "BookingNo"))) {
            JsonObject order = d.findOrder(bn.getAsString());
            if (order != null) {
                pieces += countStatus(order, "Ready") + countStatus(order, "In Process");
            }
        }
        return o("ImgUrl", base + StoreData.image(str(r, "RequestType")), "PickupDropoffNumber", str(r, "Number"),
                "CustomerName", StoreData.fullName(cust), "CustomerAddress", str(cust, "Address") + ", " + str(cust, "AreaLocation"),
                "Date", str(r, "Date"), "Time", str(r, "Time"), "BookingNumber", pickup ? "" : str(r, "BookingNo"),
                "CustomerMobile", str(cust, "Mobile"), "RowNo", String.valueOf(row), "PackingDetail", str(r, "PackingDetail"),
                "AreaLocation", str(cust, "AreaLocation"), "Pincode", str(cust, "Pincode"), "CurrentRating", str(cust, "Rating"),
                "AllRating", str(cust, "Rating"), "CustomerCode", str(cust, "CustomerCode"), "SelectedService", services.toString(),
                "Filter", str(r, "RequestType"), "DropoffQuantity", pickup ? "" : String.valueOf(pieces),
                "SpecialInstructions", str(r, "SpecialInstructions"), "RequestType", str(r, "RequestType"),
                "RateListId", str(cust, "RateListId"));
    }

    private static String statusId(String status) {
        switch (status) {
            case "Ready":
                return "2";
            case "Delivered":
                return "3";
            case "Returned":
                return "4";
            default:
                return "1";
        }
    }

    /**
     * Hands over the ready garments of an order (those of barcodes, a JSON list text, or all when
     * null). A fully handed-over order is done, and so are its open drop-off requests.
     */
    private static int deliver(StoreData d, JsonObject order, String barcodes, String date) {
        int n = 0;
        for (JsonObject g : garmentsOf(order)) {
            if ("Ready".equals(str(g, "Status")) && (barcodes == null || barcodes.contains("\"" + str(g, "Barcode") + "\""))) {
                g.addProperty("Status", "Delivered");
                n++;
            }
        }
        if (n > 0 && completed(order)) {
            order.addProperty("DeliveredOn", parseDate(date) != null ? StoreData.dateFormat().format(parseDate(date)) : StoreData.day(0));
            for (JsonObject r : d.requests) {
                if (DROPOFF.equals(str(r, "RequestType")) && "Pending".equals(str(r, "Status"))
                        && StoreData.strings(str(r, "BookingNo")).toString().contains("\"" + str(order, "BookingNumber") + "\"")) {
                    r.addProperty("Status", "Completed");
                }
            }
        }
        return n;
    }

    /**
     * Books a payment over orders, oldest due first (what is left goes on the last), then an
     * adjustment (a discount or write-off) the same way. The delivery screen sends "Leave as
     * Balance" (never a choice of its adjustment dialog) when the amount paid is less than the due:
     * the unpaid rest stays due, and the amount it sends with it is the manual discount.
     */
    static void settle(StoreData d, List<JsonObject> orders, double amount, double adjustment, String adjustmentType,
                       String mode, String remark, String date, String user) {
        for (int i = 0; i < orders.size() && amount > 0; i++) {
            double part = i == orders.size() - 1 ? amount : Math.min(amount, due(orders.get(i)));
            if (part > 0) {
                d.pay(orders.get(i), part, mode, remark, date, user);
                amount = round2(amount - part);
            }
        }
        if (adjustment > 0) {
            if (adjustmentType.trim().isEmpty() || "Leave as Balance".equalsIgnoreCase(adjustmentType.trim())) {
                adjustmentType = "Discount";
            }
            for (int i = 0; i < orders.size() && adjustment > 0; i++) {
                double part = i == orders.size() - 1 ? adjustment : Math.min(adjustment, due(orders.get(i)));
                if (part > 0) {
                    arr(orders.get(i), "Adjustments").add(o("Date", date, "Amount", round2(part), "Type", adjustmentType, "Remark", remark));
                    adjustment = round2(adjustment - part);
                }
            }
        }
    }
}
