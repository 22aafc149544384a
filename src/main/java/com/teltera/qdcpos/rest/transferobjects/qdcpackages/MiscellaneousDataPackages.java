/*
 * Holds five string settings and is the element type of the Miscellaneous list in
 * AllPackageListData: a RemainderDay, a RemainderAmount and three Is-prefixed flags. Nothing here
 * parses the day or amount or checks the flags, and every field is null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

public class MiscellaneousDataPackages implements Serializable {
    /**
     * The fields and accessors use the Remainder spelling, so callers and any name-based mapping
     * must use getRemainderDay and the other names exactly as written.
     */
    private String RemainderDay;
    /**
     * RemainderAmount is a string, so it must be parsed before being compared with any numeric
     * balance.
     */
    private String RemainderAmount;
    /**
     * The three flags are independent strings, and setting one does not change the others.
     */
    private String IsRemainderSMSActive;
    private String IsRemainderEmailActive;
    private String IsRemainderNotificationActive;

    public String getRemainderDay() {
        return RemainderDay;
    }

    public void setRemainderDay(String remainderDay) {
        RemainderDay = remainderDay;
    }

    public String getRemainderAmount() {
        return RemainderAmount;
    }

    public void setRemainderAmount(String remainderAmount) {
        RemainderAmount = remainderAmount;
    }

    public String getIsRemainderSMSActive() {
        return IsRemainderSMSActive;
    }

    public void setIsRemainderSMSActive(String isRemainderSMSActive) {
        IsRemainderSMSActive = isRemainderSMSActive;
    }

    public String getIsRemainderEmailActive() {
        return IsRemainderEmailActive;
    }

    public void setIsRemainderEmailActive(String isRemainderEmailActive) {
        IsRemainderEmailActive = isRemainderEmailActive;
    }

    public String getIsRemainderNotificationActive() {
        return IsRemainderNotificationActive;
    }

    public void setIsRemainderNotificationActive(String isRemainderNotificationActive) {
        IsRemainderNotificationActive = isRemainderNotificationActive;
    }
}
