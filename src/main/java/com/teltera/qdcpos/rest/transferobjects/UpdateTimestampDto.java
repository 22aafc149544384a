/*
 * Pairs an update-needed flag with a timestamp string, both given at construction and changeable
 * later through setters.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class UpdateTimestampDto {
    private boolean updateNeeded;
    private String timestamp;

    /**
     * This is the only constructor, so both values must be supplied, and neither is checked.
     */
    public UpdateTimestampDto(boolean updateNeeded, String timestamp) {
        this.updateNeeded = updateNeeded;
        this.timestamp = timestamp;
    }

    public boolean isUpdateNeeded() {
        return updateNeeded;
    }

    public void setUpdateNeeded(boolean updateNeeded) {
        this.updateNeeded = updateNeeded;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
