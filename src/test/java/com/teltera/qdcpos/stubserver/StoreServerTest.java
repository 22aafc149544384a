package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The store backend replacement's core rules, through HTTP as the app reaches it. */
public class StoreServerTest {

    private StoreServer server;
    private int status;

    @Before
    public void startServer() throws IOException {
        server = StoreServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String body) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        con.setRequestMethod(method);
        if (token != null) {
            con.setRequestProperty("Token", token);
        }
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = con.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        status = con.getResponseCode();
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject login(String storeCode, String user, String passwordHash) throws IOException {
        return call("POST", "api/packageAPI/login", "", "{\"Pin\":\"" + storeCode + "\",\"Username\":\"" + user
                + "\",\"Password\":\"" + passwordHash + "\"}");
    }

    private String token() throws IOException {
        return login("FP01", "driver1", StoreServer.md5("drive123")).get("token").getAsString();
    }

    @Test
    public void loginChecksStoreUserAndPasswordHash() throws IOException {
        JsonObject ok = login("fp01", "driver1", StoreServer.md5("drive123").toUpperCase());
        assertFalse(ok.get("token").getAsString().isEmpty());
        assertEquals("101", ok.get("ClientID").getAsString());
        assertEquals("11", ok.get("BranchID").getAsString());

        JsonObject wrong = login("FP01", "driver1", StoreServer.md5("drive124"));
        assertTrue(wrong.get("token").getAsString().isEmpty());
        assertEquals("Invalid password", wrong.get("reason").getAsString());
        assertTrue(login("FP70", "manager", StoreServer.md5("press456")).get("token").getAsString().isEmpty());
    }

    @Test
    public void callsWithoutAValidTokenAreRefused() throws IOException {
        call("GET", "api/packageAPI/CustomerInformation/101/11/C1001", null, null);
        assertEquals(401, status);
        call("GET", "api/packageAPI/CustomerInformation/101/11/C1001", "not-a-token", null);
        assertEquals(401, status);
        JsonObject customer = call("GET", "api/7.0/CustomerInformation/101/11/C1001", token(), null);
        assertEquals(200, status);
        assertEquals("Arjun Mehta", customer.get("Name").getAsString());
    }

    @Test
    public void activationIsNeverValid() throws IOException {
        JsonObject r = call("GET", "api/7.1/activation/123456", null, null);
        assertEquals("False", r.get("Valid").getAsString());
        assertEquals("", r.get("StoreCode").getAsString());
    }

    @Test
    public void baseUrlsCarryTheVersionPrefix() throws IOException {
        String packageUrl = call("GET", "api/7.1/MPOSAPIBaseURL/FP01", "", null).get("APIBaseURL").getAsString();
        String oldUrl = call("GET", "api/7.1/APIBaseURL/102", "", null).get("APIBaseURL").getAsString();
        assertEquals("http://localhost:" + server.port() + "/api/packageAPI/", packageUrl);
        assertEquals("http://localhost:" + server.port() + "/api/7.0/", oldUrl);
    }

    @Test
    public void createdOrderIsPricedFromTheRateListAndStored() throws IOException {
        String token = token();
        // C1002 is on the Premium rate list (x1.25): two shirts dry-cleaned at 150 plus starch 25
        // once = 325 gross; 10% off = 32.50; 18% tax on 292.50 = 52.65; net 345.15 rounded up to 346.
        String order = "{\"ClientId\":\"101\",\"BranchId\":\"11\",\"CustomerCode\":\"C1002\",\"UserName\":\"driver1\","
                + "\"DiscountRate\":\"10\",\"DiscountOption\":\"0\",\"TaxType\":\"Exclusive\",\"PaymentMode\":\"Cash\","
                + "\"AdvanceAmount\":\"100\",\"ServiceDetails\":[{\"ProcessCode\":\"DC\",\"GarmentDetails\":[{\"ItemId\":\"1\","
                + "\"ItemName\":\"Shirt\",\"ItemQuantity\":\"2\",\"ItemRate\":\"1\",\"ItemUnitType\":\"PC\",\"SubCategory\":\"Men\","
                + "\"Brands\":[],\"Defects\":[],\"Colors\":[\"White\"],\"TopUp\":[{\"ProcessCode\":\"ST\",\"Amount\":\"1\"}]}]}]}";
        JsonObject created = call("POST", "api/packageAPI/OrderCreate", token, order);
        assertEquals("True", created.get("Status").getAsString());
        String bookingNumber = created.get("Message").getAsString();
        assertEquals("BK5006", bookingNumber);

        // Read back the way the app asks: literal "{...}" placeholders in the path, values in the query.
        JsonObject summary = call("GET", "api/packageAPI/OrderSummaryDetails/%7BClientID%7D/%7BBranchID%7D/%7BOrderNumber%7D"
                + "?ClientID=101&BranchID=11&OrderNumber=" + bookingNumber, token, null).getAsJsonObject("OrderAmountSummary");
        assertEquals("325.00", summary.get("GrossAmount").getAsString());
        assertEquals("32.50", summary.get("BookingDiscount").getAsString());
        assertEquals("52.65", summary.get("ServiceTax").getAsString());
        assertEquals("100.00", summary.get("PaymentMade").getAsString());
        assertEquals("246.00", summary.get("DueAmount").getAsString());
        assertEquals("2", summary.get("Quantity").getAsString());

        String pending = call("GET", "api/packageAPI/CustomerPendingOrders/101/11/C1002", token, null).toString();
        assertTrue(pending, pending.contains("\"BookingNumber\":\"" + bookingNumber + "\""));
    }
}
