/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code that needs it.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.daldavel.battleheroes.normal.freefull.google.global.android.common.permission.C2D_MESSAGE";
    }
}
