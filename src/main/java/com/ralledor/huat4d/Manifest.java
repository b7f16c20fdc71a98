/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.ralledor.huat4d;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ralledor.huat4d.permission.C2D_MESSAGE";
    }
}
