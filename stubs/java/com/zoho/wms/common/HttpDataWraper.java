/*
 * Stand-in for the WMS client's HttpDataWraper (not served by any registry): reads the JSON of an
 * answer into Hashtables (objects) and ArrayLists (arrays).
 */
package com.zoho.wms.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class HttpDataWraper {

    public static Object getString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The JSON text as Hashtables and ArrayLists; null when there is none or it is not JSON.
     */
    public static Object getObject(String data) {
        if (data == null) {
            return null;
        }
        try {
            return convert(new JSONTokener(data).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Hashtable<String, Object> table = new Hashtable<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                table.put(key, convert(object.get(key)));
            }
            return table;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
