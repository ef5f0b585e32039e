package tw.com.zaltalin.ipeenapp;

/**
 * Permission name constants are in Manifest$permission.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Both values start with a dot and carry no package prefix.
         */
        public static final String C2D_MESSAGE = ".view.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = ".permission.MAPS_RECEIVE";
    }
}
