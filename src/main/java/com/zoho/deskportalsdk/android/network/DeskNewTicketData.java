/*
 * Carries the values of a new ticket from the app to the SDK's add calls. Each field is set
 * through its setter and read back through its getter, with no checks or conversion in between.
 * The object keeps no other state and needs no call order. A field left unset keeps its starting
 * value, which is null for every string.
 */
package com.zoho.deskportalsdk.android.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A ticket an app raises through ZohoDeskPortalSDK.addTicket or addGuestTicket. departmentId -1
 * means not set. uploads holds the ids of attachments uploaded beforehand.
 */
public class DeskNewTicketData {

    /**
     * A primitive long, so it can never be null. A fresh object reports -1 here until
     * setDepartmentId is called, which lets an unset department be told apart from a chosen one.
     */
    private long departmentId = -1;

    private String subject;

    private String email;

    private String contactName;

    private String phone;

    private String description;

    private String productId;

    private String priority;

    private String classification;

    private String category;

    private String subCategory;

    /**
     * Starts as an empty map, not null. getCustomFields hands out this same map, so entries put
     * through it become part of the ticket without any setter call.
     */
    private HashMap<String, Object> customFields = new HashMap<>();

    /**
     * Shared the same way as customFields: getUploads returns the live list, so adding an id to
     * that list adds it to this ticket.
     */
    private List<String> uploads = new ArrayList<>();

    public DeskNewTicketData() {
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public HashMap<String, Object> getCustomFields() {
        return customFields;
    }

    /**
     * Replaces the map reference exactly as given. Passing null makes getCustomFields return null
     * afterwards, and a map changed later by the caller stays shared with this object.
     */
    public void setCustomFields(HashMap<String, Object> customFields) {
        this.customFields = customFields;
    }

    public List<String> getUploads() {
        return uploads;
    }

    public void setUploads(List<String> uploads) {
        this.uploads = uploads;
    }
}
