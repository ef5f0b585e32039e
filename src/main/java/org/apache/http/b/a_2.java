/*
 * Declares an empty abstract class with no fields or methods, so it carries no behavior.
 */
package org.apache.http.b;

public abstract class a_2 {

}
