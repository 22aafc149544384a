/*
 * Part of the replacement for the store backend (see StoreServer): booking by piece and by
 * weight (PickupRestClient's booking calls, LaundryRestClient), the slips (PrintRestClient and
 * the two absolute BookingSlip paths), card payments and payment links.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.teltera.qdcpos.stubserver.StoreData.arr;
import static com.teltera.qdcpos.stubserver.StoreData.due;
import static com.teltera.qdcpos.stubserver.StoreData.list;
import static com.teltera.qdcpos.stubserver.StoreData.money;
import static com.teltera.qdcpos.stubserver.StoreData.num;
import static com.teltera.qdcpos.stubserver.StoreData.o;
import static com.teltera.qdcpos.stubserver.StoreData.parseDate;
import static com.teltera.qdcpos.stubserver.StoreData.pick;
import static com.teltera.qdcpos.stubserver.StoreData.round2;
import static com.teltera.qdcpos.stubserver.StoreData.str;
import static com.teltera.qdcpos.stubserver.StoreData.yes;

/**
 * Holds no state of its own. Every endpoint is a lambda over the StoreData passed to register, so
 * each call reads the data as it stands then, and anything it changes (orders, payments, payment
 * links, pickups) stays in that StoreData for later calls.
 */
final class BookingEndpoints {

    private BookingEndpoints() {
    }

    /**
     * Fills the map from endpoint name to handler. A second put under the same name would replace
     * the first, and one handler may sit under several names, as the slip one does.
     */
    static void register(Map<String, StoreServer.Endpoint> m, StoreData d) {
        // Answers only these five fields of the booking settings; every other stored setting stays
        // out of the answer.
        m.put("BookingConfiguration", c -> pick(d.booking, "InclusiveExclusive", "DefaultDiscountType", "DefaultTime",
                "DeliveryDateOffset", "IsNetAmountDecimal"));
        // Status carries the stored MasterDataVersion text rather than a yes/no flag.
        m.put("IsBookingMasterDataChange", c -> o("Status", str(d.booking, "MasterDataVersion"), "message", ""));
        // The customer code is the call's argument at position 2 or its CustID value. masterData
        // prices from that customer's rate list, or from the first rate list when no customer
        // matches.
        m.put("BookingMasterDetails", c -> masterData(d, c.base, c.arg(2, "CustID")));
        // Brands and defects are stored as plain strings, and each one becomes a Name/Value pair
        // with the same text in both. Colours go out as stored, and each top-up is cut down to its
        // code and name.
        m.put("CustomizationData", c -> {
            JsonArray brands = new JsonArray(), defects = new JsonArray(), tops = new JsonArray();
            for (JsonElement e : arr(d.customization, "brands")) {
                brands.add(o("Name", e.getAsString(), "Value", e.getAsString()));
            }
            for (JsonElement e : arr(d.customization, "defects")) {
                defects.add(o("Name", e.getAsString(), "Value", e.getAsString()));
            }
            for (JsonObject t : d.topUps) {
                tops.add(pick(t, "ProcessCode", "ProcessName"));
            }
            return o("brands", brands, "defects", defects, "color", arr(d.customization, "colors"), "TopUp", tops);
        });
        // Hands back the stored paymentModes and adjustmentModes arrays under the names
        // PaymentMode and AdjustmentMode.
        m.put("PaymentTypeModes", c -> o("PaymentMode", d.root.get("paymentModes"), "AdjustmentMode", d.root.get("adjustmentModes")));
        // Keeps the stored order of payment methods and drops any whose Active flag fails yes().
        m.put("MPosActivePaymentMethodDetails", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject pm : list(arr(d.root, "paymentMethods"))) {
                if (yes(pm, "Active")) {
                    a.add(pm);
                }
            }
            return a;
        });
        // Every process is listed. Laundry services are added after them only while
        // IsLaundryServiceEnable is set and only when the service is a main one, so with laundry
        // switched off the list holds processes alone.
        m.put("ServiceList", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : d.processes) {
                a.add(o("ServiceCode", str(p, "ProcessCode"), "ServiceName", str(p, "ProcessName"),
                        "ServiceURL", c.base + StoreData.image(str(p, "ProcessName"))));
            }
            for (JsonObject s : list(arr(d.laundry, "services"))) {
                if (yes(d.booking, "IsLaundryServiceEnable") && yes(s, "IsMainService")) {
                    a.add(o("ServiceCode", str(s, "ServiceCode"), "ServiceName", str(s, "ServiceName"),
                            "ServiceURL", c.base + StoreData.image(str(s, "ServiceName"))));
                }
            }
            return a;
        });
        // Compares the wanted delivery date with the booking date, using the call's arguments at
        // positions 2 and 3 or their named values.
        m.put("CheckBookingDeliveryDate", c -> {
            Date booked = parseDate(c.arg(2, "BookingDate"));
            // A booking date that is missing or does not parse counts as today.
            booked = booked != null ? booked : StoreData.today();
            Date wanted = parseDate(c.arg(3, "DeliveryDate"));
            // The wanted date is accepted only when it parsed, is not before the booking date and
            // d.isOpen accepts it; then Status is "true" and the date is echoed in the store's
            // format.
            if (wanted != null && !wanted.before(booked) && d.isOpen(wanted)) {
                return o("Status", "true", "NextDeliveryDate", StoreData.dateFormat().format(wanted));
            }
            // The search starts at the wanted date only when it is after the booking date. A
            // missing date, an earlier one, or one on the booking day that d.isOpen refused all
            // start from the booking date plus DeliveryDateOffset. For example, a closed wanted
            // day after the booking date starts the search at that day, and the answer carries
            // d.openDay(from) with Status "false".
            Date from = wanted != null && wanted.after(booked) ? wanted
                    : StoreData.plusDays(booked, (int) num(d.booking, "DeliveryDateOffset"));
            return o("Status", "false", "NextDeliveryDate", StoreData.dateFormat().format(d.openDay(from)));
        });
        // Gross is the sum of the lines' TotalAmount, rounded. A flat discount takes the rate as
        // an amount, otherwise it is a percentage, and either is capped at gross: gross 200 at
        // rate 10 gives 20, while a flat 250 gives 200. Tax is worked on gross minus discount,
        // using the sent TaxType or else the configured InclusiveExclusive.
        m.put("BookingDiscountAndTax", c -> {
            JsonObject b = c.json();
            double gross = 0;
            for (JsonObject p : list(arr(b, "ProcessCodeDetails"))) {
                gross += num(p, "TotalAmount");
            }
            gross = round2(gross);
            double rate = num(b, "DiscountRate");
            double discount = round2(Math.min(gross, yes(b, "IsDiscountTypeFlat") ? rate : gross * rate / 100));
            String taxType = str(b, "TaxType").isEmpty() ? str(d.booking, "InclusiveExclusive") : str(b, "TaxType");
            return o("DiscountAmount", money(discount), "TaxAmount", money(d.tax(gross - discount, taxType)), "message", "");
        });

        m.put("OrderCreate", c -> createOrder(d, c));
        // Unlike ServiceList, this lists every laundry service whatever its IsMainService value
        // and whether or not laundry is enabled, each with an ImagePath built from its name.
        m.put("LaundryMasterData", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject s : list(arr(d.laundry, "services"))) {
                JsonObject r = pick(s, "ServiceName", "ServicePrice", "ServiceCode", "IsServiceWeightType", "IsMainService");
                r.addProperty("ImagePath", c.base + StoreData.image(str(s, "ServiceName")));
                a.add(r);
            }
            return o("IsPriceEditRight", d.laundry.get("IsPriceEditRight"), "laundryServices", a);
        });
        m.put("LaundryCreateOrder", c -> createLaundryOrder(d, c));
        // Overwrites the order's Signature with the sent one. An unknown booking number changes
        // nothing and answers Status "False".
        m.put("UpdateBookingSignature", c -> {
            JsonObject b = c.json();
            JsonObject order = d.findOrder(str(b, "BookingNumber"));
            if (order == null) {
                return o("Status", "False", "message", "No order " + str(b, "BookingNumber"));
            }
            order.addProperty("Signature", str(b, "CustomerSignature"));
            return o("Status", "True", "message", "Signature saved for " + str(order, "BookingNumber"));
        });
        // The sent PaymentMethodID becomes the name of the matching stored method; with no match
        // the id itself is passed on. The orders come from orderDetails, or from OrderNumber alone
        // when that list is empty. They are settled for today under the session's user, and the
        // request body is answered back as it came.
        m.put("PaymentResponse", c -> {
            JsonObject b = c.json();
            String method = str(b, "PaymentMethodID");
            for (JsonObject pm : list(arr(d.root, "paymentMethods"))) {
                if (str(pm, "PaymentMethodID").equals(method)) {
                    method = str(pm, "PaymentMethodName");
                }
            }
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject od : list(arr(b, "orderDetails"))) {
                orders.add(d.order(str(od, "BookingNumber")));
            }
            if (orders.isEmpty()) {
                orders.add(d.order(str(b, "OrderNumber")));
            }
            DeliveryEndpoints.settle(d, orders, num(b, "Amount"), num(b, "DiscountAmount"), str(b, "AdjAmtText"),
                    method, str(b, "ResponseData"), StoreData.day(0), str(c.session, "UserName"));
            return b;
        });
        // Sums what is due on every listed booking. The customer named in the message is the one
        // of the last listed order: orders due 40 and 60.5 ask for 100.5.
        m.put("OrderPaymentLink", c -> {
            JsonObject b = c.json();
            double total = 0;
            JsonObject cust = null;
            for (JsonElement e : arr(b, "BookingNumbers")) {
                JsonObject order = d.order(e.getAsString());
                total += due(order);
                cust = d.findCustomer(str(order, "CustomerCode"));
            }
            total = round2(total);
            // Nothing due, which includes an empty BookingNumbers list, makes no link and stores
            // nothing.
            if (total <= 0) {
                return o("PaymentLink", "", "Message", "", "Status", "false", "Reason", "Nothing is due on these orders");
            }
            // The link id is the first eight characters of a random UUID, and the link is served
            // under the server's base address.
            String id = UUID.randomUUID().toString().substring(0, 8);
            String link = c.base + "pay/" + id;
            String bookings = StoreData.join(arr(b, "BookingNumbers"));
            String message = "Dear " + StoreData.fullName(cust) + ", please pay " + str(d.business, "Currency") + " "
                    + money(total) + " for order " + bookings + " at " + link + " - " + str(d.business, "BusinessName");
            // The paymentLinks array is made on first use. Adding it back to root is what stores a
            // newly made one, and for an existing one it puts the same array under the same key
            // again.
            JsonArray links = d.root.has("paymentLinks") ? d.root.getAsJsonArray("paymentLinks") : new JsonArray();
            d.root.add("paymentLinks", links);
            links.add(o("LinkID", id, "PaymentLink", link, "Bookings", bookings, "Amount", total, "Mobile", str(b, "Mobile"),
                    "Email", str(b, "Email"), "linkOption", str(b, "linkOption"), "Message", message));
            return o("PaymentLink", link, "Message", message, "Status", "true", "Reason", "");
        });

        // POST BookingSlip {ClientID, BranchID, BookingNumber}: the relative one answers
        // BookingSlipResponse, the absolute /api/7.1 and /api/testing ones PrintDataModel; one
        // answer carries both.
        StoreServer.Endpoint slip = c -> {
            // The BookingNumber is read from the call's JSON body; an unknown one answers Status
            // "False" with the reason.
            JsonObject order = d.findOrder(str(c.json(), "BookingNumber"));
            if (order == null) {
                return o("Status", "False", "Reason", "No order " + str(c.json(), "BookingNumber"));
            }
            // The customer copy is d.orderSlip(order, false) and the store copy is
            // d.orderSlip(order, true). Each copy goes out under two names, so either answer model
            // finds its fields.
            String customer = d.orderSlip(order, false), store = d.orderSlip(order, true);
            return o("Status", "True", "BookingSlipData", customer, "BookingSlipDataStore", store,
                    "Reason", "", "CustomerSlip", customer, "StoreSlip", store);
        };
        // The same handler serves both names, so BookingSlip and OrderSlip answer alike.
        m.put("BookingSlip", slip);
        m.put("OrderSlip", slip);
    }

    /** BookingMasterDataResponse for the customer's rate list; ItemDetails is JSON text. */
    private static JsonObject masterData(StoreData d, String base, String customerCode) {
        JsonObject cust = d.findCustomer(customerCode);
        // A customer who is not found is priced from the first rate list, so StoreData must hold
        // at least one rate list for this fallback.
        String rateList = cust != null ? str(cust, "RateListId") : str(d.rateLists.get(0), "RateID");
        JsonArray items = new JsonArray();
        for (JsonObject g : d.garments) {
            JsonObject row = o("ItemID", g.get("ItemID"), "ItemCode", str(g, "ItemCode"), "ItemImage", base + StoreData.image(str(g, "Garment")),
                    "CategoryID", g.get("CategoryID"), "CategoryName", d.categoryName(g), "Garment", str(g, "Garment"), "Unit", str(g, "Unit"));
            // Adds one column per process code the garment has a price for, valued by d.price for
            // the chosen rate list.
            for (String code : g.getAsJsonObject("Prices").keySet()) {
                row.addProperty(code, d.price(g, code, rateList));
            }
            // the app prices a top-up from its column in the rows of the garment's category, so
            // every row carries the top-up columns (null where the garment has no such top-up)
            for (JsonObject t : d.topUps) {
                if (!row.has(str(t, "ProcessCode"))) {
                    row.add(str(t, "ProcessCode"), JsonNull.INSTANCE);
                }
            }
            items.add(row);
        }
        // Lists, for each process, the categories that have at least one garment priced for it.
        // The break adds each category once, in the order of d.categories.
        JsonArray processes = new JsonArray();
        for (JsonObject p : d.processes) {
            JsonArray cats = new JsonArray();
            for (JsonObject cat : d.categories) {
                for (JsonObject g : d.garments) {
                    if (num(g, "CategoryID") == num(cat, "CategoryID") && g.getAsJsonObject("Prices").has(str(p, "ProcessCode"))) {
                        cats.add(str(cat, "CategoryName"));
                        break;
                    }
                }
            }
            processes.add(o("ProcessName", str(p, "ProcessName"), "ProcessCode", str(p, "ProcessCode"), "CategoryName", cats));
        }
        return o("ProcessDetails", processes, "ItemDetails", items.toString());
    }

    /** The delivery date sent, or the booking date plus the configured offset on an open day. */
    private static String deliveryDate(StoreData d, String sent, String bookingDate) {
        // Any sent date that parses is kept as sent, even when it falls before the booking date or
        // on a closed day; no open-day check is made here, unlike CheckBookingDeliveryDate.
        if (parseDate(sent) != null) {
            return sent;
        }
        // Callers pass a booking date that already parsed, or else StoreData.day(0).
        Date from = StoreData.plusDays(parseDate(bookingDate), (int) num(d.booking, "DeliveryDateOffset"));
        return StoreData.dateFormat().format(d.openDay(from));
    }

    /** The package of an order, when it is one of the customer's active ones; else the reason it can't be used. */
    private static String packageProblem(StoreData d, String assignId, JsonObject cust, JsonObject order) {
        // Returns "" when the package can be used. Otherwise it returns the quote's message,
        // worked over the order's lines and tax type, or says the assignment is not among the
        // customer's active ones.
        for (JsonObject a : d.activeAssignments(str(cust, "CustomerCode"))) {
            if (str(a, "AssignID").equals(assignId)) {
                JsonObject q = d.quote(a, list(arr(order, "Lines")), str(order, "TaxType"));
                return q.get("IsApplicable").getAsBoolean() ? "" : str(q, "message");
            }
        }
        return "Package " + assignId + " is not active for " + str(cust, "CustomerCode");
    }

    /** OrderCreate: prices the garments from the rate list, computes the amounts, stores the order. */
    private static JsonObject createOrder(StoreData d, StoreServer.Call c) {
        JsonObject b = c.json();
        JsonObject cust = d.findCustomer(str(b, "CustomerCode"));
        // An unknown customer or an order without garments is refused before anything is made or
        // stored.
        if (cust == null) {
            return o("Status", "False", "Message", "No customer " + str(b, "CustomerCode"));
        }
        int garments = 0;
        for (JsonObject sd : list(arr(b, "ServiceDetails"))) {
            garments += arr(sd, "GarmentDetails").size();
        }
        if (garments == 0) {
            return o("Status", "False", "Message", "The order has no garments");
        }
        // A missing or unparsable booking date becomes today. The user and branch fall back to the
        // session, and the delivery time to the configured DefaultTime.
        String bookingDate = parseDate(str(b, "BookingDate")) != null ? str(b, "BookingDate") : StoreData.day(0);
        String user = str(b, "UserName").isEmpty() ? str(c.session, "UserName") : str(b, "UserName");
        JsonObject order = d.newOrder("", cust, str(b, "BranchId").isEmpty() ? str(c.session, "BranchID") : str(b, "BranchId"),
                bookingDate, deliveryDate(d, str(b, "BookingDeliveryDate"), bookingDate),
                str(b, "BookingDeliveryTime").isEmpty() ? str(d.booking, "DefaultTime") : str(b, "BookingDeliveryTime"), user);
        for (JsonObject sd : list(arr(b, "ServiceDetails"))) {
            for (JsonObject g : list(arr(sd, "GarmentDetails"))) {
                // Each garment becomes one line priced from the customer's own RateListId. Unlike
                // masterData, there is no fallback to the first rate list here.
                JsonObject line = d.pieceLine(str(cust, "RateListId"), str(sd, "ProcessCode"), str(g, "ItemId"),
                        num(g, "ItemQuantity"), str(g, "ItemDesc"), g, arr(g, "TopUp"));
                line.add("Brands", arr(g, "Brands"));
                line.add("Colors", arr(g, "Colors"));
                line.add("Defects", arr(g, "Defects"));
                order.getAsJsonArray("Lines").add(line);
            }
        }
        // Only DiscountOption "1" means a flat discount. DiscountValue then holds DiscountAmt; any
        // other option is stored as "0" with DiscountRate.
        boolean flat = "1".equals(str(b, "DiscountOption"));
        order.addProperty("DiscountOption", flat ? "1" : "0");
        order.addProperty("DiscountValue", flat ? num(b, "DiscountAmt") : num(b, "DiscountRate"));
        if (!str(b, "TaxType").isEmpty()) {
            order.addProperty("TaxType", str(b, "TaxType"));
        }
        // The package id may arrive under either of the two keys passed to str.
        order.addProperty("PkgAssignID", str(b, "PkgAssignID", "AssignID"));
        for (String k : new String[]{"OrderNotes", "WorkshopNote", "HomeDelivery", "PickUpNumber"}) {
            order.addProperty(k, str(b, k));
        }
        order.addProperty("Notes", str(b, "OrderNotes"));
        order.addProperty("Signature", str(b, "CustomerSignature"));
        // The package is checked before a booking number is taken, so a refused order gets no
        // number and is not stored.
        if (!str(order, "PkgAssignID").isEmpty()) {
            String problem = packageProblem(d, str(order, "PkgAssignID"), cust, order);
            if (!problem.isEmpty()) {
                return o("Status", "False", "Message", problem);
            }
        }
        // number rebuilds the lines through addLine, so it runs before computeAmounts. The package
        // is consumed only after the amounts exist.
        String bookingNumber = number(d, order);
        d.computeAmounts(order);
        if (!str(order, "PkgAssignID").isEmpty()) {
            d.consumePackage(order);
        }
        double advance = num(b, "AdvanceAmount");
        // a card advance ("MSwipe") is paid through PaymentResponse once the terminal approves it
        if (advance > 0 && !"Package".equalsIgnoreCase(str(b, "PaymentMode")) && !"MSwipe".equalsIgnoreCase(str(b, "PaymentMode"))) {
            d.pay(order, advance, str(b, "PaymentMode"), str(b, "AdvanceRemark"), bookingDate, user);
        }
        // The order is stored only after every check has passed. Then any pickup it came from is
        // marked completed.
        d.orders.add(order);
        completePickup(d, str(b, "PickUpNumber"), bookingNumber);
        return o("Status", "True", "Message", bookingNumber);
    }

    /** LaundryCreateOrder: prices the services by weight or by piece, stores the order. */
    private static JsonObject createLaundryOrder(StoreData d, StoreServer.Call c) {
        JsonObject b = c.json();
        JsonObject cust = d.findCustomer(str(b, "CustomerCode"));
        List<JsonObject> details = list(arr(b, "orderDetails"));
        // Checks the customer first and then for an empty orderDetails list. Either failure
        // answers ResponseCode "ERROR" with the reason and an empty BookingNo.
        String problem = cust == null ? "No customer " + str(b, "CustomerCode") : details.isEmpty() ? "The order has no services" : "";
        if (!problem.isEmpty()) {
            return o("ResponseCode", "ERROR", "ResponseReson", problem, "BookingNo", "", "PickUpNumber", str(b, "PickUpNumber"));
        }
        String bookingDate = parseDate(str(b, "BookingDate")) != null ? str(b, "BookingDate") : StoreData.day(0);
        // The user comes from UserId here, not UserName, and falls back to the session's UserName.
        String user = str(b, "UserId").isEmpty() ? str(c.session, "UserName") : str(b, "UserId");
        JsonObject order = d.newOrder("", cust, str(b, "BranchId").isEmpty() ? str(c.session, "BranchID") : str(b, "BranchId"),
                bookingDate, deliveryDate(d, str(b, "BookingDeliveryDate"), bookingDate),
                str(b, "BookingDeliveryTime").isEmpty() ? str(d.booking, "DefaultTime") : str(b, "BookingDeliveryTime"), user);
        for (JsonObject od : details) {
            // Each detail is priced from the ServicePrice sent, with its weight and total quantity
            // passed alongside.
            order.getAsJsonArray("Lines").add(d.laundryLine(str(od, "ServiceCode"), str(od, "ServiceName"),
                    num(od, "Weight"), num(od, "TotalQty"), num(od, "ServicePrice")));
        }
        order.addProperty("PkgAssignID", str(b, "PkgAssignID"));
        order.addProperty("PickUpNumber", str(b, "PickUpNumber"));
        if (!str(order, "PkgAssignID").isEmpty()) {
            problem = packageProblem(d, str(order, "PkgAssignID"), cust, order);
            if (!problem.isEmpty()) {
                return o("ResponseCode", "ERROR", "ResponseReson", problem, "BookingNo", "", "PickUpNumber", str(b, "PickUpNumber"));
            }
        }
        String bookingNumber = number(d, order);
        d.computeAmounts(order);
        if (!str(order, "PkgAssignID").isEmpty()) {
            d.consumePackage(order);
        }
        d.orders.add(order);
        completePickup(d, str(b, "PickUpNumber"), bookingNumber);
        // Echoes the request's fields, but replaces the delivery date and time with those the
        // order stored, which may be the computed defaults.
        JsonObject echo = pick(b, "BookingDeliveryTime", "BookingDeliveryDate", "BookingDate", "UserId", "CustomerCode", "ClientId", "BranchId");
        echo.addProperty("BookingDeliveryDate", str(order, "DeliveryDate"));
        echo.addProperty("BookingDeliveryTime", str(order, "DeliveryTime"));
        echo.add("orderDetails", arr(b, "orderDetails"));
        return o("laundryOrderDetails", echo, "ResponseCode", "OK", "BookingNo", bookingNumber,
                "PickUpNumber", str(b, "PickUpNumber"), "ResponseReson", "Order " + bookingNumber + " created, net "
                        + money(num(order, "NetAmount")));
    }

    /** Gives a priced draft order its booking number and its garments (with barcodes). */
    private static String number(StoreData d, JsonObject order) {
        // Takes the next "Booking" number with the "BK" prefix.
        String bookingNumber = d.next("Booking", "BK");
        order.addProperty("BookingNumber", bookingNumber);
        // Copies the lines and empties Lines, so that each line is appended once through d.addLine
        // with status "In Process".
        List<JsonObject> lines = list(arr(order, "Lines"));
        order.add("Lines", new JsonArray());
        for (JsonObject line : lines) {
            d.addLine(order, line, "In Process");
        }
        return bookingNumber;
    }

    /** A pickup that became a booking is done. */
    private static void completePickup(StoreData d, String pickupNumber, String bookingNumber) {
        // An empty pickup number, or one that d.request does not find, changes nothing.
        JsonObject r = pickupNumber.isEmpty() ? null : d.request(pickupNumber);
        if (r != null) {
            r.addProperty("Status", "Completed");
            r.addProperty("BookingNo", bookingNumber);
        }
    }
}
