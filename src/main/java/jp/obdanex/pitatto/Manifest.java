/*
 * Holds the app's custom permission name as a string constant.
 */
package jp.obdanex.pitatto;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.obdanex.pitatto.permission.C2D_MESSAGE";
    }
}
