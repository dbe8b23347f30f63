/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package pellanor.onemilliondollars;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="pellanor.onemilliondollars.permission.C2D_MESSAGE";
    }
}
