/*
 * Holds one permission name as a string constant, grouped in a nested class.
 */
package com.prilelix.opendata;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.prilelix.opendata.permission.MAPS_RECEIVE";
    }
}
