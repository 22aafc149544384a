package com.teltera.qdcpos.utils;

/**
 * Price factor of garments priced by their dimensions. For unit "LB" the description is "LxB" and
 * the factor is the area, e.g. "3x2" gives 6. For unit "P" the description is the panel count. Any
 * other unit is priced per piece, factor 1.
 */
public class SpecialDimensionUtil {

    public static double getPriceFactor(String desc, String unit) {
        if ("LB".equals(unit)) {
            String[] dimensions = desc.split("x");
            return Double.parseDouble(dimensions[0]) * Double.parseDouble(dimensions[1]);
        } else if ("P".equals(unit)) {
            return Double.parseDouble(desc);
        }
        return 1D;
    }
}
