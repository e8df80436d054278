/*
 * Holds the string constant naming this package's custom C2D_MESSAGE permission.
 */
package com.lorrivex.repubtv;

public final class Manifest {
    
     public static final class permission {
        
        public static final String C2D_MESSAGE = "com.lorrivex.repubtv.permission.C2D_MESSAGE";
    }
}
