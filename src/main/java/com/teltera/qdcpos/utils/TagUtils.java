package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.models.PickupMenu;
import com.teltera.qdcpos.models.PickupOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The customizations of a garment line as tags: brands, colours, defects, then top-ups by name.
 */
public class TagUtils {

    public static List<String> getTags(PickupOrder order) {
        List<String> tags = new ArrayList<>();
        tags.addAll(order.getBrands());
        tags.addAll(order.getColors());
        tags.addAll(order.getDefects());
        tags.addAll(order.getTopupService().keySet());
        return tags;
    }

    /**
     * Removes the tag from whichever customization holds it. A top-up leaves both of its maps, so
     * its price no longer counts.
     */
    public static void removeTag(String tag, PickupOrder order) {
        order.getBrands().remove(tag);
        order.getColors().remove(tag);
        order.getDefects().remove(tag);
        if (order.getTopupService().remove(tag) != null) {
            order.getTopupCodesService().remove(PickupMenu.getTopupNameCodeMap().get(tag));
        }
    }
}
