package tw.com.zaltalin.ipeenapp;

/**
 * Permission name constants are in Manifest$permission.
 */
public final class Manifest {
}
