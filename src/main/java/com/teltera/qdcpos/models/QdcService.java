/*
 * Describes one service by name, two int icon values, an optional list of ServiceCategory and a
 * process code; the constructor sets only the name and icons, so categories and processCode stay
 * null until their setters run.
 */
package com.teltera.qdcpos.models;

import java.util.List;

public class QdcService {
    private String name;
    private int deselectedIcon;
    private int activeIcon;
    private List<ServiceCategory> categories;
    private String processCode;

    /**
     * Takes activeIcon before deselectedIcon, the reverse of the field order. PickupMenu calls
     * equals on getName(), so a null name here would throw during its lookups.
     */
    public QdcService(String name, int activeIcon, int deselectedIcon) {
        this.name = name;
        this.activeIcon = activeIcon;
        this.deselectedIcon = deselectedIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeselectedIcon() {
        return deselectedIcon;
    }

    public void setDeselectedIcon(int deselectedIcon) {
        this.deselectedIcon = deselectedIcon;
    }

    public int getActiveIcon() {
        return activeIcon;
    }

    public void setActiveIcon(int activeIcon) {
        this.activeIcon = activeIcon;
    }

    public List<ServiceCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ServiceCategory> categories) {
        this.categories = categories;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }
}
