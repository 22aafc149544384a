/*
 * Holds permission name strings as constants so code can refer to them without literals.
 */
package com.teltera.qdcpos;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.teltera.qdcpos.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.teltera.qdcpos.MAPS_RECEIVE";
    }
}
