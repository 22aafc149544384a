/*
 * Part of the replacement for the store backend (see StoreServer): the endpoints of
 * PackagesRestClient: the package catalogue, what a customer can buy and holds, assigning and
 * recharging, package slips, and the package discount and tax of an order by piece or by weight.
 */
package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.teltera.qdcpos.stubserver.StoreData.arr;
import static com.teltera.qdcpos.stubserver.StoreData.list;
import static com.teltera.qdcpos.stubserver.StoreData.money;
import static com.teltera.qdcpos.stubserver.StoreData.num;
import static com.teltera.qdcpos.stubserver.StoreData.o;
import static com.teltera.qdcpos.stubserver.StoreData.parseDate;
import static com.teltera.qdcpos.stubserver.StoreData.pick;
import static com.teltera.qdcpos.stubserver.StoreData.round2;
import static com.teltera.qdcpos.stubserver.StoreData.str;
import static com.teltera.qdcpos.stubserver.StoreData.yes;

final class PackageEndpoints {

    private PackageEndpoints() {
    }

    static void register(Map<String, StoreServer.Endpoint> m, StoreData d) {
        m.put("AllActivePackageList", c -> {
            String id = c.param("PackageID");
            JsonArray a = new JsonArray();
            for (JsonObject p : d.packages) {
                if (onSale(p) && (id.isEmpty() || str(p, "PackageID").equalsIgnoreCase(id))) {
                    JsonObject r = p.deepCopy();
                    r.addProperty("PackageImagePath", c.base + str(p, "PackageImagePath"));
                    a.add(r);
                }
            }
            return a;
        });
        m.put("CustomerPackageAvailable", c -> {
            JsonObject cust = d.customer(c.arg(2, "CustomerCode"));
            String branchId = c.arg(1, "BranchID");
            List<String> held = new ArrayList<>();
            for (JsonObject a : d.activeAssignments(str(cust, "CustomerCode"))) {
                held.add(str(a, "PackageID"));
            }
            JsonArray available = new JsonArray(), suggested = new JsonArray();
            for (JsonObject p : d.packages) {
                if (!onSale(p) || held.contains(str(p, "PackageID")) || !forStore(p, branchId)) {
                    continue;
                }
                JsonObject r = pick(p, "PackageID", "PackageName", "PackageDescription", "PackageCost", "WalletAmount",
                        "ValidityYear", "ValidityMonth", "ValidityDays", "SaleStartDate", "SaleEndDate");
                r.addProperty("CustomerCode", str(cust, "CustomerCode"));
                if (namesCustomer(p, str(cust, "CustomerCode"))) {
                    available.add(r);
                } else if (yes(p, "IsAllCustomer")) {
                    suggested.add(r);
                }
            }
            return o("AvailablePackage", available, "SuggestedPackage", suggested);
        });
        m.put("CustomerActivePackages", c -> {
            JsonArray a = new JsonArray();
            for (JsonObject asg : d.activeAssignments(c.arg(1, "CustomerCode"))) {
                a.add(d.activePackage(asg));
            }
            return a;
        });
        m.put("PackageAssign", c -> {
            JsonObject b = c.json();
            JsonObject p = d.pkg(str(b, "PackageID"));
            JsonObject cust = d.customer(str(b, "CustomerCode"));
            String problem = !onSale(p) ? "Package " + str(p, "PackageID") + " is not on sale"
                    : !yes(p, "IsAllCustomer") && !namesCustomer(p, str(cust, "CustomerCode")) ? "Package " + str(p, "PackageID") + " is not offered to " + str(cust, "CustomerCode")
                    : !forStore(p, str(b, "BranchID")) ? "Package " + str(p, "PackageID") + " is not sold at this store" : "";
            if (!problem.isEmpty()) {
                return o("AssignID", "", "Status", "False", "Reason", problem);
            }
            String start = parseDate(str(b, "StartDate")) != null ? str(b, "StartDate") : StoreData.day(0);
            JsonObject a = o("AssignID", d.next("Assign", ""), "PackageID", str(p, "PackageID"), "CustomerCode", str(cust, "CustomerCode"),
                    "StartDate", start, "EndDate", StoreData.endDate(p, start), "PackageBalance", num(p, "WalletAmount"),
                    "ConsumeGarmentQty", 0, "Source", str(b, "PackageAssignSource"), "Payments", new JsonArray());
            payment(a, "Sale", num(p, "PackageCost"), b, str(c.session, "UserName"));
            d.assignments.add(a);
            return o("AssignID", str(a, "AssignID"), "Status", "True", "Reason", str(p, "PackageName") + " assigned to "
                    + str(cust, "CustomerCode") + ", valid till " + str(a, "EndDate"));
        });
        m.put("PackageRecharge", c -> {
            JsonObject b = c.json();
            JsonObject a = d.assignment(str(b, "AssignID"));
            JsonObject p = d.pkg(str(a, "PackageID"));
            Date end = parseDate(str(a, "EndDate"));
            if (end == null || end.before(StoreData.today())) {
                return o("AssignID", str(a, "AssignID"), "Status", "False", "Reason", "Package " + str(a, "AssignID") + " has expired");
            }
            a.addProperty("PackageBalance", round2(num(a, "PackageBalance") + num(p, "WalletAmount")));
            a.addProperty("ConsumeGarmentQty", 0);
            payment(a, "Recharge", num(p, "PackageCost"), b, str(c.session, "UserName"));
            return o("AssignID", str(a, "AssignID"), "Status", "True", "Reason", "Recharged, balance " + money(num(a, "PackageBalance")));
        });
        m.put("PackageSlipDetails", c -> {
            JsonObject b = c.json();
            JsonObject a = d.assignment(str(b, "AssignId", "AssignID"));
            String type = str(b, "SlipType").isEmpty() ? "Sale" : str(b, "SlipType");
            return o("CustomerSlip", d.packageSlip(a, type, false), "StoreSlip", d.packageSlip(a, type, true), "Reason", "");
        });
        m.put("PackageBookingDiscountAndTax", c -> {
            JsonObject b = c.json();
            JsonObject cust = d.findCustomer(str(b, "CustomerCode"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject p : list(arr(b, "ProcessCodeDetails"))) {
                lines.add(d.pieceLine(cust != null ? str(cust, "RateListId") : "", str(p, "ProcessCode"), str(p, "ItemId"),
                        num(p, "ItemQty"), "", p, arr(p, "topUp")));
            }
            return quotes(d, b, cust, lines, "pkgProcessCodeDetails", false);
        });
        m.put("LaundryPackageBookingDiscountAndTax", c -> {
            JsonObject b = c.json();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject p : list(arr(b, "ProcessCodeDetails"))) {
                lines.add(d.laundryLine(str(p, "ProcessCode"), str(p, "ProcessCode"), num(p, "ItemWeight"), num(p, "ItemWeight"), num(p, "ItemRate")));
            }
            return quotes(d, b, d.findCustomer(str(b, "CustomerCode")), lines, "laundryPkgProcessCodeDetails", true);
        });
    }

    /**
     * The quote of each of the customer's active packages for the lines. For a weight order the
     * list is WeightPkgProcessCodeDetails, whose TotalAmount the app takes as the net amount.
     */
    private static JsonObject quotes(StoreData d, JsonObject b, JsonObject cust, List<JsonObject> lines, String listKey, boolean weight) {
        String taxType = str(b, "TaxType").isEmpty() ? str(d.booking, "InclusiveExclusive") : str(b, "TaxType");
        List<JsonObject> active = cust == null ? new ArrayList<JsonObject>() : d.activeAssignments(str(cust, "CustomerCode"));
        JsonArray a = new JsonArray();
        for (JsonObject asg : active) {
            JsonObject q = d.quote(asg, lines, taxType);
            if (weight) {
                q.addProperty("TotalAmount", str(q, "NetAmount"));
                q.addProperty("Taxtype", taxType);
                q.add("laundryPkgItemDetails", q.remove("pkgItemDetails"));
            }
            a.add(q);
        }
        String message = cust == null ? "No customer " + str(b, "CustomerCode")
                : active.isEmpty() ? "No active package for " + str(cust, "CustomerCode") : "";
        return o("message", message, listKey, a);
    }

    private static void payment(JsonObject a, String type, double amount, JsonObject b, String user) {
        arr(a, "Payments").add(o("Date", StoreData.day(0), "Type", type, "Amount", amount,
                "Mode", str(b, "PaymentTypes").isEmpty() ? "Cash" : str(b, "PaymentTypes"), "Remark", str(b, "PaymentRemark"),
                "PaymentMethodID", str(b, "PaymentMethodID"), "TransactionResponse", str(b, "TransactionResponse"), "User", user));
    }

    /** Active, not deleted, and today within its sale dates. */
    private static boolean onSale(JsonObject p) {
        Date from = parseDate(str(p, "SaleStartDate")), to = parseDate(str(p, "SaleEndDate")), today = StoreData.today();
        return yes(p, "IsActive") && !yes(p, "IsDeleted") && (from == null || !from.after(today)) && (to == null || !to.before(today));
    }

    private static boolean forStore(JsonObject p, String branchId) {
        if (yes(p, "IsAllStore") || branchId.isEmpty()) {
            return true;
        }
        for (JsonObject s : list(arr(p, "StoreList"))) {
            if (str(s, "BranchId").equals(branchId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean namesCustomer(JsonObject p, String customerCode) {
        for (JsonElement e : arr(p, "CustomerList")) {
            if (str(e.getAsJsonObject(), "CustomerCode").equalsIgnoreCase(customerCode)) {
                return true;
            }
        }
        return false;
    }
}
