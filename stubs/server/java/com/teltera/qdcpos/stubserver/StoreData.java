/*
 * Part of the replacement for the store backend (see StoreServer): the in-memory state seeded
 * from store-data.json, and what the endpoints share: JSON helpers, lookups, prices, order
 * amounts, package quotes, open days, generated numbers and the HTML slips.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StoreData {

    /** A looked-up record that does not exist; the server answers 404 with the message. */
    static final class Missing extends RuntimeException {
        Missing(String message) {
            super(message);
        }
    }

    static final String UNLIMITED = "31 Dec 9999";

    final JsonObject business, booking, schedule, customerMaster, customization, laundry, counters;
    final List<JsonObject> branches, users, rateLists, processes, topUps, categories, garments,
            customers, requests, orders, packages, assignments;
    final JsonObject root;
    /** Time of the last customer change, sent as the customer master "timestamp". */
    long customersChanged = System.currentTimeMillis();

    static StoreData load() throws IOException {
        try (InputStream in = StoreData.class.getResourceAsStream("/store-data.json")) {
            if (in == null) {
                throw new IOException("store-data.json is not on the class path");
            }
            return new StoreData(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    private StoreData(JsonObject root) {
        this.root = root;
        business = root.getAsJsonObject("business");
        booking = root.getAsJsonObject("booking");
        schedule = root.getAsJsonObject("schedule");
        customerMaster = root.getAsJsonObject("customerMaster");
        customization = root.getAsJsonObject("customization");
        laundry = root.getAsJsonObject("laundry");
        counters = root.getAsJsonObject("counters");
        branches = list(arr(root, "branches"));
        users = list(arr(root, "users"));
        rateLists = list(arr(root, "rateLists"));
        processes = list(arr(root, "processes"));
        topUps = list(arr(root, "topUps"));
        categories = list(arr(root, "categories"));
        garments = list(arr(root, "garments"));
        customers = list(arr(root, "customers"));
        requests = list(arr(root, "requests"));
        packages = list(arr(root, "packages"));
        orders = new ArrayList<>();
        assignments = new ArrayList<>();
        for (JsonObject c : customers) {
            c.addProperty("Modified", customersChanged);
        }
        for (JsonObject r : requests) {
            r.addProperty("Date", day((int) num(r, "Day")));
            if (str(r, "Status").isEmpty()) {
                r.addProperty("Status", "Pending");
            }
        }
        for (JsonObject seed : list(arr(root, "assignments"))) {
            JsonObject a = seed.deepCopy();
            a.addProperty("StartDate", day((int) num(seed, "StartDay")));
            a.addProperty("EndDate", endDate(pkg(str(a, "PackageID")), str(a, "StartDate")));
            for (JsonObject p : list(arr(a, "Payments"))) {
                p.addProperty("Date", day((int) num(p, "Day")));
            }
            assignments.add(a);
        }
        for (JsonObject seed : list(arr(root, "orders"))) {
            orders.add(seedOrder(seed));
        }
    }

    /** Builds a stored order from its seed: lines priced from the rate list, garments, payments. */
    private JsonObject seedOrder(JsonObject seed) {
        JsonObject customer = customer(str(seed, "CustomerCode"));
        JsonObject order = newOrder(str(seed, "BookingNumber"), customer, str(seed, "BranchID"),
                day((int) num(seed, "BookingDay")), day((int) num(seed, "DeliveryDay")), str(booking, "DefaultTime"), "");
        order.addProperty("DiscountOption", "0");
        order.addProperty("DiscountValue", num(seed, "DiscountRate"));
        for (JsonObject l : list(arr(seed, "Lines"))) {
            JsonArray tops = new JsonArray();
            for (JsonElement t : arr(l, "TopUps")) {
                tops.add(o("ProcessCode", t.getAsString()));
            }
            JsonObject line = pieceLine(str(customer, "RateListId"), str(l, "ProcessCode"), str(l, "ItemID"),
                    num(l, "Qty"), str(l, "Desc"), null, tops);
            line.add("Brands", strings(str(l, "Brand")));
            line.add("Colors", strings(str(l, "Color")));
            line.add("Defects", strings(str(l, "Defects")));
            addLine(order, line, str(l, "Status"));
        }
        computeAmounts(order);
        for (JsonObject p : list(arr(seed, "Payments"))) {
            double amount = "full".equals(str(p, "Amount")) ? num(order, "NetAmount") : num(p, "Amount");
            pay(order, amount, str(p, "Mode"), str(p, "Remark"), day((int) num(p, "Day")), "");
        }
        if (seed.has("DeliveredDay")) {
            order.addProperty("DeliveredOn", day((int) num(seed, "DeliveredDay")));
        }
        return order;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** The member named key, ignoring case (DTOs spell ClientId and ClientID alike). */
    static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e != null) {
            return e;
        }
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getKey().equalsIgnoreCase(key)) {
                return en.getValue();
            }
        }
        return null;
    }

    /** The first of keys present, as text; "" when none is. */
    static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = get(o, k);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            }
        }
        return "";
    }

    /** A number written as a number or text ("Rs. 1,200.50" too); 0 when blank or not a number. */
    static double num(JsonObject o, String... keys) {
        return num(str(o, keys));
    }

    static double num(String s) {
        s = s.replace("Rs.", "").replace(",", "").trim();
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean yes(JsonObject o, String key) {
        String v = str(o, key);
        return "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "1".equals(v);
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) {
            a.add(e);
        }
        return a;
    }

    /** "a, b" → ["a","b"]; "" → []. */
    static JsonArray strings(String commaList) {
        JsonArray a = new JsonArray();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(s.trim());
            }
        }
        return a;
    }

    static String join(JsonArray a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : a) {
            if (!e.isJsonNull()) {
                sb.append(sb.length() > 0 ? ", " : "").append(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
        }
        return sb.toString();
    }

    /** An object from key/value pairs; values are JsonElements, numbers, booleans or text. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(r, (String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static void put(JsonObject r, String key, Object v) {
        if (v == null) {
            r.add(key, JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            r.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            r.add(key, new JsonPrimitive((Number) v));
        } else if (v instanceof Boolean) {
            r.add(key, new JsonPrimitive((Boolean) v));
        } else {
            r.add(key, new JsonPrimitive(v.toString()));
        }
    }

    /** Copies the named members of from (that exist) into a new object. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            JsonElement e = get(from, k);
            r.add(k, e == null ? new JsonPrimitive("") : e);
        }
        return r;
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---------------------------------------------------------------- dates and days

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        f.setLenient(false);
        return f;
    }

    static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static Date plusDays(Date d, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Today plus offset days, as "dd MMM yyyy". */
    static String day(int offset) {
        return dateFormat().format(plusDays(today(), offset));
    }

    /** A "dd MMM yyyy" date, or null when the text is not one. */
    static Date parseDate(String s) {
        try {
            return dateFormat().parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    boolean isOpen(Date d) {
        return !new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d).equalsIgnoreCase(str(schedule, "WeeklyOff"));
    }

    /** The first open day on or after d. */
    Date openDay(Date d) {
        while (!isOpen(d)) {
            d = plusDays(d, 1);
        }
        return d;
    }

    /** count open days starting on from, as "dd MMM yyyy". */
    List<String> openDays(Date from, int count) {
        List<String> days = new ArrayList<>();
        for (Date d = from; days.size() < count; d = plusDays(d, 1)) {
            if (isOpen(d)) {
                days.add(dateFormat().format(d));
            }
        }
        return days;
    }

    /** A package's end date: start plus its validity, or "31 Dec 9999" when it has none. */
    static String endDate(JsonObject pkg, String startDate) {
        int y = (int) num(pkg, "ValidityYear"), m = (int) num(pkg, "ValidityMonth"), d = (int) num(pkg, "ValidityDays");
        Date start = parseDate(startDate);
        if (y == 0 && m == 0 && d == 0 || start == null) {
            return UNLIMITED;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        c.add(Calendar.YEAR, y);
        c.add(Calendar.MONTH, m);
        c.add(Calendar.DAY_OF_MONTH, d - 1);
        return dateFormat().format(c.getTime());
    }

    // ---------------------------------------------------------------- lookups

    /** The next number of a counter in the data file, with its prefix ("BK" + 5006). */
    String next(String counter, String prefix) {
        int n = counters.get(counter).getAsInt();
        counters.addProperty(counter, n + 1);
        return prefix + n;
    }

    JsonObject branchByStoreCode(String code) {
        for (JsonObject b : branches) {
            if (str(b, "StoreCode").equalsIgnoreCase(code.trim())) {
                return b;
            }
        }
        return null;
    }

    JsonObject branchByClient(String clientId) {
        for (JsonObject b : branches) {
            if (str(b, "ClientID").equals(clientId.trim())) {
                return b;
            }
        }
        return null;
    }

    /** The branch of a BranchID; the first branch when it is unknown (one business, one data set). */
    JsonObject branch(String branchId) {
        for (JsonObject b : branches) {
            if (str(b, "BranchID").equals(branchId)) {
                return b;
            }
        }
        return branches.get(0);
    }

    JsonObject user(String name) {
        for (JsonObject u : users) {
            if (str(u, "UserName").equalsIgnoreCase(name.trim())) {
                return u;
            }
        }
        return null;
    }

    JsonObject findCustomer(String code) {
        for (JsonObject c : customers) {
            if (str(c, "CustomerCode").equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    JsonObject customer(String code) {
        JsonObject c = findCustomer(code);
        if (c == null) {
            throw new Missing("No customer " + code);
        }
        return c;
    }

    static String fullName(JsonObject c) {
        return (str(c, "CustomerSalutation") + " " + str(c, "Name")).trim();
    }

    JsonObject findOrder(String bookingNumber) {
        for (JsonObject o : orders) {
            if (str(o, "BookingNumber").equalsIgnoreCase(bookingNumber.trim())) {
                return o;
            }
        }
        return null;
    }

    JsonObject order(String bookingNumber) {
        JsonObject o = findOrder(bookingNumber);
        if (o == null) {
            throw new Missing("No order " + bookingNumber);
        }
        return o;
    }

    JsonObject request(String number) {
        for (JsonObject r : requests) {
            if (str(r, "Number").equalsIgnoreCase(number.trim())) {
                return r;
            }
        }
        return null;
    }

    JsonObject pkg(String packageId) {
        for (JsonObject p : packages) {
            if (str(p, "PackageID").equalsIgnoreCase(packageId.trim())) {
                return p;
            }
        }
        throw new Missing("No package " + packageId);
    }

    JsonObject assignment(String assignId) {
        for (JsonObject a : assignments) {
            if (str(a, "AssignID").equals(assignId.trim())) {
                return a;
            }
        }
        throw new Missing("No package assignment " + assignId);
    }

    /** The customer's assignments whose end date has not passed. */
    List<JsonObject> activeAssignments(String customerCode) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : assignments) {
            Date end = parseDate(str(a, "EndDate"));
            if (str(a, "CustomerCode").equalsIgnoreCase(customerCode) && end != null && !end.before(today())) {
                l.add(a);
            }
        }
        return l;
    }

    /** Name of a process, top-up or laundry service code. */
    String serviceName(String code) {
        for (JsonObject p : processes) {
            if (str(p, "ProcessCode").equals(code)) {
                return str(p, "ProcessName");
            }
        }
        for (JsonObject p : topUps) {
            if (str(p, "ProcessCode").equals(code)) {
                return str(p, "ProcessName");
            }
        }
        JsonObject s = laundryService(code);
        return s != null ? str(s, "ServiceName") : code;
    }

    JsonObject laundryService(String code) {
        for (JsonObject s : list(arr(laundry, "services"))) {
            if (str(s, "ServiceCode").equalsIgnoreCase(code)) {
                return s;
            }
        }
        return null;
    }

    /** The garment of an ItemID ("15" or "15.0"). */
    JsonObject garment(String itemId) {
        for (JsonObject g : garments) {
            if (num(g, "ItemID") == num(itemId) && !itemId.trim().isEmpty()) {
                return g;
            }
        }
        return null;
    }

    String categoryName(JsonObject garment) {
        for (JsonObject c : categories) {
            if (num(c, "CategoryID") == num(garment, "CategoryID")) {
                return str(c, "CategoryName");
            }
        }
        return "";
    }

    /** Price of a garment for a process code in a rate list, or -1 when the garment has none. */
    double price(JsonObject garment, String processCode, String rateListId) {
        JsonObject prices = garment.getAsJsonObject("Prices");
        if (prices == null || !prices.has(processCode)) {
            return -1;
        }
        double factor = 1;
        for (JsonObject r : rateLists) {
            if (str(r, "RateID").equals(rateListId)) {
                factor = num(r, "PriceFactor");
            }
        }
        return round2(prices.get(processCode).getAsDouble() * factor);
    }

    /** Image URL of a garment or service, relative to the server's base URL. */
    static String image(String name) {
        return "img/" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + ".png";
    }

    // ---------------------------------------------------------------- orders and amounts

    JsonObject newOrder(String bookingNumber, JsonObject customer, String branchId, String bookingDate,
                        String deliveryDate, String deliveryTime, String userName) {
        return o("BookingNumber", bookingNumber, "CustomerCode", str(customer, "CustomerCode"),
                "BranchID", branchId.isEmpty() ? str(customer, "BranchID") : branchId,
                "BookingDate", bookingDate, "DeliveryDate", deliveryDate, "DeliveryTime", deliveryTime,
                "UserName", userName, "TaxType", str(booking, "InclusiveExclusive"),
                "DiscountOption", "0", "DiscountValue", 0, "PkgAssignID", "",
                "Lines", new JsonArray(), "Garments", new JsonArray(), "Payments", new JsonArray(), "Adjustments", new JsonArray());
    }

    /**
     * One by-piece order line. The rate is the rate-list price of the garment for the process
     * (the request's ItemRate only when the garment is unknown); the factor is L x B for unit
     * "LB" and the panel count for unit "P"; each top-up costs the garment's price in that top-up
     * column (else the request's Amount), once per line.
     */
    JsonObject pieceLine(String rateListId, String processCode, String itemId, double qty, String desc,
                         JsonObject requestItem, JsonArray topUpsIn) {
        JsonObject g = garment(itemId);
        double rate = g != null ? price(g, processCode, rateListId) : -1;
        if (rate < 0) {
            rate = num(requestItem, "ItemRate");
        }
        String unit = g != null ? str(g, "Unit") : str(requestItem, "ItemUnitType");
        double factor = factor(unit, desc);
        JsonArray tops = new JsonArray();
        double topAmount = 0;
        for (JsonObject t : list(topUpsIn)) {
            String code = str(t, "ProcessCode");
            double p = g != null ? price(g, code, rateListId) : -1;
            if (p < 0) {
                p = num(t, "Amount");
            }
            topAmount += p;
            tops.add(o("ProcessCode", code, "ProcessName", serviceName(code), "Amount", p));
        }
        double base = round2(rate * factor * qty);
        return o("Kind", "Piece", "ProcessCode", processCode, "ServiceName", serviceName(processCode),
                "ItemID", g != null ? str(g, "ItemID") : itemId,
                "ItemName", g != null ? str(g, "Garment") : str(requestItem, "ItemName"),
                "SubCategory", g != null ? categoryName(g) : str(requestItem, "SubCategory", "ItemCategory"),
                "Image", image(g != null ? str(g, "Garment") : str(requestItem, "ItemName")),
                "Unit", unit, "Desc", desc, "Qty", qty, "Units", qty, "Rate", rate, "Factor", factor,
                "Base", base, "TopUps", tops, "TopUpAmount", round2(topAmount), "Amount", round2(base + topAmount),
                "Brands", new JsonArray(), "Colors", new JsonArray(), "Defects", new JsonArray());
    }

    /** Size factor of a special-dimension item: "4x6" for unit LB gives 24, "2" for unit P gives 2. */
    static double factor(String unit, String desc) {
        try {
            if ("LB".equalsIgnoreCase(unit)) {
                String[] lb = desc.toLowerCase(Locale.ROOT).split("[x*]");
                return lb.length == 2 ? Double.parseDouble(lb[0].trim()) * Double.parseDouble(lb[1].trim()) : 1;
            }
            if ("P".equalsIgnoreCase(unit)) {
                return desc.trim().isEmpty() ? 1 : Double.parseDouble(desc.trim());
            }
        } catch (NumberFormatException e) {
            return 1;
        }
        return 1;
    }

    /**
     * One by-weight (laundry) line: weight x price for a weight service, pieces x price otherwise.
     * The stored price is used unless the price-edit right lets the request's price stand.
     */
    JsonObject laundryLine(String code, String name, double weight, double qty, double requestPrice) {
        JsonObject s = laundryService(code);
        boolean byWeight = s == null || s.get("IsServiceWeightType").getAsBoolean();
        double rate = s != null && !laundry.get("IsPriceEditRight").getAsBoolean() ? num(s, "ServicePrice") : requestPrice;
        double units = byWeight ? weight : qty;
        return o("Kind", "Weight", "ProcessCode", code, "ServiceName", s != null ? str(s, "ServiceName") : name,
                "ItemID", "", "ItemName", s != null ? str(s, "ServiceName") : name, "SubCategory", "", "Image", image(name),
                "Unit", byWeight ? "KG" : "PC", "Desc", "", "Qty", qty, "Weight", weight, "Units", units, "Rate", rate,
                "Factor", 1, "Base", round2(rate * units), "TopUps", new JsonArray(), "TopUpAmount", 0,
                "Amount", round2(rate * units), "Brands", new JsonArray(), "Colors", new JsonArray(), "Defects", new JsonArray());
    }

    /** Adds a line and one garment (with its barcode) per piece of it. */
    void addLine(JsonObject order, JsonObject line, String status) {
        arr(order, "Lines").add(line);
        JsonArray gs = arr(order, "Garments");
        int pieces = (int) Math.max(1, Math.ceil(num(line, "Qty")));
        for (int i = 0; i < pieces; i++) {
            gs.add(o("Barcode", str(order, "BookingNumber") + "-" + (gs.size() + 1), "GarmentName", str(line, "ItemName"),
                    "SubCategory", str(line, "SubCategory"), "Image", str(line, "Image"), "Services", str(line, "ServiceName"),
                    "ProcessCode", str(line, "ProcessCode"), "Status", status, "Brand", join(arr(line, "Brands")),
                    "Color", join(arr(line, "Colors")), "Defects", join(arr(line, "Defects")),
                    "TopUps", join(strings(topUpNames(line)))));
        }
    }

    private static String topUpNames(JsonObject line) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject t : list(arr(line, "TopUps"))) {
            sb.append(sb.length() > 0 ? "," : "").append(str(t, "ProcessName"));
        }
        return sb.toString();
    }

    double taxRate() {
        return num(booking, "TaxRate");
    }

    /** Tax on a taxable amount: on top when exclusive, the part already inside when inclusive. */
    double tax(double taxable, String taxType) {
        if ("Inclusive".equalsIgnoreCase(taxType)) {
            return round2(taxable - taxable / (1 + taxRate() / 100));
        }
        return round2(taxable * taxRate() / 100);
    }

    /** Net of a taxable amount and its tax, rounded up to a whole number unless decimals are on. */
    double net(double taxable, double tax, String taxType) {
        double net = round2("Inclusive".equalsIgnoreCase(taxType) ? taxable : taxable + tax);
        return yes(booking, "IsNetAmountDecimal") ? net : Math.ceil(net);
    }

    /**
     * Sets GrossAmount, DiscountAmount, TaxAmount, NetAmount and Quantity of an order from its
     * lines: the package's quote when a package applies, else the discount (percent, or flat for
     * option "1") and the tax rate of the data file.
     */
    void computeAmounts(JsonObject order) {
        List<JsonObject> lines = list(arr(order, "Lines"));
        double gross = 0;
        for (JsonObject l : lines) {
            gross += num(l, "Amount");
        }
        gross = round2(gross);
        String taxType = str(order, "TaxType");
        double discount, tax;
        if (!str(order, "PkgAssignID").isEmpty()) {
            JsonObject q = quote(assignment(str(order, "PkgAssignID")), lines, taxType);
            discount = num(q, "TotalDiscount");
            tax = num(q, "TotalTax");
            order.addProperty("PackageName", str(q, "PackageName"));
        } else {
            double v = num(order, "DiscountValue");
            discount = round2(Math.min(gross, "1".equals(str(order, "DiscountOption")) ? v : gross * v / 100));
            tax = tax(gross - discount, taxType);
        }
        order.addProperty("GrossAmount", gross);
        order.addProperty("DiscountAmount", discount);
        order.addProperty("TaxAmount", tax);
        order.addProperty("NetAmount", net(gross - discount, tax, taxType));
        order.addProperty("Quantity", arr(order, "Garments").size());
    }

    void pay(JsonObject order, double amount, String mode, String remark, String date, String user) {
        arr(order, "Payments").add(o("Date", date, "Amount", round2(amount), "Mode", mode, "Remark", remark, "User", user));
    }

    static double sum(JsonObject order, String listKey) {
        double s = 0;
        for (JsonObject p : list(arr(order, listKey))) {
            s += num(p, "Amount");
        }
        return round2(s);
    }

    static double paid(JsonObject order) {
        return sum(order, "Payments");
    }

    static double adjusted(JsonObject order) {
        return sum(order, "Adjustments");
    }

    static double due(JsonObject order) {
        return Math.max(0, round2(num(order, "NetAmount") - paid(order) - adjusted(order)));
    }

    static List<JsonObject> garmentsOf(JsonObject order) {
        return list(arr(order, "Garments"));
    }

    static int countStatus(JsonObject order, String status) {
        int n = 0;
        for (JsonObject g : garmentsOf(order)) {
            if (str(g, "Status").equalsIgnoreCase(status)) {
                n++;
            }
        }
        return n;
    }

    /** Every garment delivered or returned. */
    static boolean completed(JsonObject order) {
        return countStatus(order, "Delivered") + countStatus(order, "Returned") == garmentsOf(order).size();
    }

    // ---------------------------------------------------------------- packages

    /** A customer's package as CustomerActivePackges: the catalogue entry plus the assignment. */
    JsonObject activePackage(JsonObject a) {
        JsonObject p = pkg(str(a, "PackageID"));
        JsonObject r = pick(p, "PackageID", "PackageName", "PackageDescription", "PackageCost", "WalletAmount",
                "IsIncludeTax", "IsWalletUse", "IsMinOrderValue", "MinOrderValue", "IsAllService", "ServiceDiscountType",
                "ServiceDiscountValue", "IsLimitGarment", "LimitGarmentBy", "LimitGarmentCount", "ValidityYear",
                "ValidityMonth", "ValidityDays");
        JsonArray dc = new JsonArray(), lr = new JsonArray();
        for (JsonObject s : list(arr(p, "ServiceList"))) {
            JsonObject c = s.deepCopy();
            c.addProperty("ConsumeGarmentQty", str(a, "ConsumeGarmentQty"));
            (yes(s, "IsLaundryService") ? lr : dc).add(c);
        }
        put(r, "AssignID", str(a, "AssignID"));
        put(r, "StartDate", str(a, "StartDate"));
        put(r, "EndDate", str(a, "EndDate"));
        put(r, "IsPackageValidity", UNLIMITED.equals(str(a, "EndDate")) ? "False" : "True");
        put(r, "HoldAmount", "0");
        put(r, "PackageBalance", money(num(a, "PackageBalance")));
        put(r, "ConsumeGarmentQty", str(a, "ConsumeGarmentQty"));
        put(r, "DryCleaningServiceList", dc);
        put(r, "LaundryServiceList", lr);
        return r;
    }

    /** The package's discount rule for a service: {Type ("0" = percent, else a fixed price per unit), Value}. */
    static JsonObject rule(JsonObject pkg, String code) {
        if (yes(pkg, "IsAllService")) {
            return o("Type", str(pkg, "ServiceDiscountType"), "Value", num(pkg, "ServiceDiscountValue"));
        }
        for (JsonObject s : list(arr(pkg, "ServiceList"))) {
            if (str(s, "ServiceCode").equalsIgnoreCase(code)) {
                return o("Type", str(s, "ServiceDiscountType"), "Value", num(s, "ServiceDiscountValue"));
            }
        }
        return null;
    }

    /**
     * What a package assignment does to a set of order lines: per line discount and tax, totals,
     * and whether it applies (minimum order value, wallet balance, covered services). The result
     * has every member of PkgProcessCodeDetails; pkgItemDetails holds the lines.
     */
    JsonObject quote(JsonObject a, List<JsonObject> lines, String taxType) {
        JsonObject p = pkg(str(a, "PackageID"));
        double remaining = yes(p, "IsLimitGarment") ? num(p, "LimitGarmentCount") - num(a, "ConsumeGarmentQty") : Double.MAX_VALUE;
        double gross = 0, discount = 0, tax = 0, covered = 0;
        JsonArray items = new JsonArray();
        for (JsonObject l : lines) {
            double base = num(l, "Base"), qty = num(l, "Qty"), d = 0;
            JsonObject rule = rule(p, str(l, "ProcessCode"));
            if (rule != null && base > 0) {
                d = "0".equals(str(rule, "Type")) ? base * num(rule, "Value") / 100
                        : Math.max(0, base - num(rule, "Value") * num(l, "Units"));
                if ("Piece".equals(str(l, "Kind")) && remaining != Double.MAX_VALUE) {
                    double eligible = Math.max(0, Math.min(qty, remaining));
                    remaining -= eligible;
                    covered += eligible;
                    d = qty > 0 ? d * eligible / qty : 0;
                }
            }
            d = round2(d);
            double lineTax = tax(base - d + num(l, "TopUpAmount"), taxType);
            gross += num(l, "Amount");
            discount += d;
            tax += lineTax;
            JsonArray tops = new JsonArray();
            for (JsonObject t : list(arr(l, "TopUps"))) {
                tops.add(o("ProcessCode", str(t, "ProcessCode"), "Amount", money(num(t, "Amount"))));
            }
            items.add(o("ProcessCode", str(l, "ProcessCode"), "ItemId", str(l, "ItemID"), "ItemQty", str(l, "Qty"),
                    "ItemWeight", str(l, "Weight"), "ItemRate", money(num(l, "Rate")), "TotalAmount", money(num(l, "Amount")),
                    "Tax", money(lineTax), "Discount", money(d), "topUp", tops));
        }
        gross = round2(gross);
        discount = round2(discount);
        tax = round2(tax);
        double net = net(gross - discount, tax, taxType);
        String message = "";
        if (yes(p, "IsMinOrderValue") && gross < num(p, "MinOrderValue")) {
            message = "Minimum order value is " + money(num(p, "MinOrderValue"));
        } else if (yes(p, "IsWalletUse") && num(a, "PackageBalance") < net) {
            message = "Package balance " + money(num(a, "PackageBalance")) + " is less than " + money(net);
        } else if (!yes(p, "IsWalletUse") && discount == 0) {
            message = "The package does not cover these services";
        }
        JsonObject r = activePackage(a);
        JsonObject sale = list(arr(a, "Payments")).isEmpty() ? new JsonObject() : list(arr(a, "Payments")).get(0);
        put(r, "PaymentType", str(sale, "Mode"));
        put(r, "PaymentDetails", str(sale, "Remark"));
        put(r, "PackageAssignSource", "MPOS");
        put(r, "TotalAmount", money(gross));
        put(r, "TotalDiscount", money(discount));
        put(r, "TotalTax", money(tax));
        put(r, "TaxableAmount", money(gross - discount));
        put(r, "NetAmount", money(net));
        put(r, "CoveredGarments", covered);
        put(r, "IsApplicable", message.isEmpty());
        put(r, "message", message);
        put(r, "pkgItemDetails", items);
        return r;
    }

    /** Books an order's use of its package: garments counted, the wallet pays what it can. */
    void consumePackage(JsonObject order) {
        JsonObject a = assignment(str(order, "PkgAssignID"));
        JsonObject q = quote(a, list(arr(order, "Lines")), str(order, "TaxType"));
        a.addProperty("ConsumeGarmentQty", num(a, "ConsumeGarmentQty") + num(q, "CoveredGarments"));
        if (yes(pkg(str(a, "PackageID")), "IsWalletUse")) {
            double fromWallet = Math.min(num(a, "PackageBalance"), num(order, "NetAmount"));
            a.addProperty("PackageBalance", round2(num(a, "PackageBalance") - fromWallet));
            pay(order, fromWallet, "Package", "Wallet of package " + str(a, "AssignID"), str(order, "BookingDate"), str(order, "UserName"));
        }
    }

    // ---------------------------------------------------------------- slips

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String header(JsonObject branch, String title) {
        return "<html><body style=\"font-family:monospace;font-size:12px\">"
                + "<h3 style=\"text-align:center\">" + esc(str(business, "BusinessName")) + "</h3>"
                + "<p style=\"text-align:center\">" + esc(str(branch, "BranchName")) + "<br>" + esc(str(branch, "BranchAddress"))
                + "<br>Ph: " + esc(str(branch, "BranchMobile")) + "</p><h4 style=\"text-align:center\">" + esc(title) + "</h4>";
    }

    private String row(String label, String value, boolean bold) {
        String v = bold ? "<b>" + esc(value) + "</b>" : esc(value);
        return "<tr><td>" + esc(label) + "</td><td align=\"right\">" + v + "</td></tr>";
    }

    /** The booking slip of a stored order; the store copy adds the garment barcodes and notes. */
    String orderSlip(JsonObject order, boolean storeCopy) {
        JsonObject c = findCustomer(str(order, "CustomerCode"));
        String cur = str(business, "Currency") + " ";
        StringBuilder h = new StringBuilder(header(branch(str(order, "BranchID")), storeCopy ? "Booking Slip (Store Copy)" : "Booking Slip"));
        h.append("<p>Booking No: <b>").append(esc(str(order, "BookingNumber"))).append("</b><br>Booking Date: ")
                .append(esc(str(order, "BookingDate"))).append("<br>Delivery: ").append(esc(str(order, "DeliveryDate")))
                .append(' ').append(esc(str(order, "DeliveryTime"))).append("<br>Customer: ")
                .append(esc(c != null ? fullName(c) : "")).append(" (").append(esc(str(order, "CustomerCode")))
                .append(")<br>Mobile: ").append(esc(str(c, "Mobile"))).append("</p>");
        h.append("<table width=\"100%\"><tr><th align=\"left\">Item</th><th align=\"left\">Service</th><th>Qty</th><th align=\"right\">Amount</th></tr>");
        for (JsonObject l : list(arr(order, "Lines"))) {
            String qty = "Weight".equals(str(l, "Kind")) && "KG".equals(str(l, "Unit"))
                    ? str(l, "Weight") + " kg" : String.valueOf((long) num(l, "Qty"));
            String tops = topUpNames(l);
            h.append("<tr><td>").append(esc(str(l, "ItemName"))).append(tops.isEmpty() ? "" : " +" + esc(tops))
                    .append("</td><td>").append(esc(str(l, "ServiceName"))).append("</td><td align=\"center\">")
                    .append(esc(qty)).append("</td><td align=\"right\">").append(money(num(l, "Amount"))).append("</td></tr>");
        }
        h.append("</table><hr><table width=\"100%\">")
                .append(row("Gross", cur + money(num(order, "GrossAmount")), false))
                .append(row("Discount", cur + money(num(order, "DiscountAmount")), false))
                .append(row("Tax (" + money(taxRate()) + "% " + str(order, "TaxType") + ")", cur + money(num(order, "TaxAmount")), false))
                .append(row("Net Amount", cur + money(num(order, "NetAmount")), true))
                .append(row("Paid", cur + money(paid(order)), false))
                .append(row("Adjusted", cur + money(adjusted(order)), false))
                .append(row("Due", cur + money(due(order)), true))
                .append("</table>");
        if (!str(order, "PackageName").isEmpty()) {
            h.append("<p>Package: ").append(esc(str(order, "PackageName"))).append("</p>");
        }
        h.append("<p>Pieces: ").append(garmentsOf(order).size()).append("</p>");
        if (storeCopy) {
            h.append("<p>Garments:<br>");
            for (JsonObject g : garmentsOf(order)) {
                h.append(esc(str(g, "Barcode"))).append(" ").append(esc(str(g, "GarmentName"))).append(" - ")
                        .append(esc(str(g, "Status"))).append("<br>");
            }
            h.append("</p><p>Notes: ").append(esc(str(order, "Notes"))).append("<br>Booked by: ")
                    .append(esc(str(order, "UserName"))).append("<br>Signature: ")
                    .append(str(order, "Signature").isEmpty() ? "not taken" : "taken").append("</p>");
        }
        return h.append("</body></html>").toString();
    }

    /** The slip of a package sale or recharge; the store copy adds the payment lines. */
    String packageSlip(JsonObject a, String slipType, boolean storeCopy) {
        JsonObject p = pkg(str(a, "PackageID"));
        JsonObject c = findCustomer(str(a, "CustomerCode"));
        String cur = str(business, "Currency") + " ";
        List<JsonObject> pays = list(arr(a, "Payments"));
        JsonObject last = new JsonObject();
        for (JsonObject pay : pays) {
            if (str(pay, "Type").equalsIgnoreCase(slipType)) {
                last = pay;
            }
        }
        StringBuilder h = new StringBuilder(header(branch(str(c, "BranchID")), "Package " + slipType + (storeCopy ? " (Store Copy)" : "")));
        h.append("<p>Assign ID: <b>").append(esc(str(a, "AssignID"))).append("</b><br>Customer: ")
                .append(esc(c != null ? fullName(c) : "")).append(" (").append(esc(str(a, "CustomerCode"))).append(")</p><table width=\"100%\">")
                .append(row("Package", str(p, "PackageName"), true))
                .append(row("Valid", str(a, "StartDate") + " - " + (UNLIMITED.equals(str(a, "EndDate")) ? "Unlimited" : str(a, "EndDate")), false))
                .append(row("Amount Paid", cur + money(num(last, "Amount")), true))
                .append(row("Paid By", str(last, "Mode"), false))
                .append(row("Wallet Credit", cur + money(num(p, "WalletAmount")), false))
                .append(row("Wallet Balance", cur + money(num(a, "PackageBalance")), true))
                .append("</table><p>").append(esc(str(p, "PackageDescription"))).append("</p>");
        if (storeCopy) {
            h.append("<p>Payments:<br>");
            for (JsonObject pay : pays) {
                h.append(esc(str(pay, "Date"))).append(" ").append(esc(str(pay, "Type"))).append(" ")
                        .append(money(num(pay, "Amount"))).append(" ").append(esc(str(pay, "Mode"))).append("<br>");
            }
            h.append("</p>");
        }
        return h.append("</body></html>").toString();
    }
}
