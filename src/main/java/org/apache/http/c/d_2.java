package org.apache.http.c;

/**
 * Utility class for implementation of <code>hashCode()</code> and <code>equals()</code> methods.
 */
public final class d_2 {

    /**
     * Returns the next <code>hashCode</code> based on the given <code>hashcode</code> and the current <code>hashCode</code> calculated so far.
     * @param hashcode
     * @param c the <code>hashCode</code> of the next object
     * @return a new computed hashCode
     */
    public static int a(final int hashcode, final int c){
        // Mixes one more value into a running hash. For example a(17, 5) = 37*17 + 5 = 634.
        // Overflow wraps silently.
        return 37 * hashcode + c;
    }
    
    /**
     * Returns the next <code>hashCode</code> based on the given <code>hashcode</code> and the give <code>Object</code>.
     * @param hashcode
     * @param o object to calculate it's <code>hashCode</code> 
     * (<code>null</code> is accepted)
     * @return a new computed hashCode
     */
    public static int a( final int hashcode, final Object o){
        // A null object contributes 0, so a(17, null) = 629.
        return a(hashcode, (o==null? 0: o.hashCode()));
    }
    
    /**
     * Returns <b>true</b> if the given {@link Object}s are equal.
     * @param obj1
     * @param obj2
     * @return <b>true</b> if the given {@link Object}s are equal, <b>false</b> otherwise
     */
    public static boolean a(final Object obj1, final Object obj2) {
        // Null-safe: two nulls are equal, and null never equals a non-null value.
        return obj1 == null ? obj2 == null: obj1.equals(obj2);
    }

}
