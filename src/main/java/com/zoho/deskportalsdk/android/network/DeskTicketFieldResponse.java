/*
 * Plain Gson model of one ticket form field: label, type, limits, allowed values, status mapping
 * and dependency table. Most fields have an initializer, so a reply that omits a key yields an
 * empty string, empty list or map, false or 0 rather than null. Gson keeps initializer values for
 * absent keys when a no-argument constructor exists. A key sent as JSON null still sets null.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeskTicketFieldResponse {

    @SerializedName("displayLabel")
    @Expose
    private String displayLabel = "";

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("statusMapping")
    @Expose
    private List<DeskStatusMappingResponse> statusMapping = new ArrayList<>();
    @SerializedName("allowedValues")
    @Expose
    private List<String> allowedValues = new ArrayList<>();
    @SerializedName("defaultValue")
    @Expose
    private String defaultValue = "";
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("type")
    @Expose
    private String type = "";
    /**
     * The JSON keys isMandatory and isCustomField map to fields without the is prefix, while
     * isReadOnly keeps it.
     */
    @SerializedName("isMandatory")
    @Expose
    private boolean mandatory = false;
    @SerializedName("isCustomField")
    @Expose
    private boolean customField = false;
    @SerializedName("maxLength")
    @Expose
    private int maxLength = 0;
    /**
     * Three-level map parsed from the dependency key: string key, then inner string key, then a
     * list of strings; empty when the key is absent.
     */
    @SerializedName("dependency")
    @Expose
    private Map<String, Map<String, List<String>>> dependancyMappingResponseMap = new HashMap<>();

    /**
     * No initializer and no setter, so it is false unless the parsed JSON sets isReadOnly.
     */
    @SerializedName("isReadOnly")
    @Expose
    private boolean isReadOnly;

    /**
     * Unlike the other strings, apiName has no empty default and is null when the key is missing.
     */
    @SerializedName("apiName")
    @Expose
    private String apiName;

    /**
     * Defaults to 0 when the key is absent, as maxLength does.
     */
    @SerializedName("decimalPlaces")
    @Expose
    private int decimalPlaces;

    public String getDisplayLabel() {
        return displayLabel;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public List<DeskStatusMappingResponse> getStatusMapping() {
        return statusMapping;
    }

    public void setStatusMapping(List<DeskStatusMappingResponse> statusMapping) {
        this.statusMapping = statusMapping;
    }

    public List<String> getAllowedValues() {
        return allowedValues;
    }

    public void setAllowedValues(List<String> allowedValues) {
        this.allowedValues = allowedValues;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Boolean isMandatory() {
        return mandatory;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; setMandatory behaves the
     * same.
     */
    public void setCustomField(Boolean customField) {
        this.customField = customField;
    }

    public Boolean isCustomField() {
        return customField;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public Map<String, Map<String, List<String>>> getDependancyMappingResponseMap() {
        return dependancyMappingResponseMap;
    }

    public void setDependancyMappingResponseMap(Map<String, Map<String, List<String>>> dependancyMappingResponseMap) {
        this.dependancyMappingResponseMap = dependancyMappingResponseMap;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
}
