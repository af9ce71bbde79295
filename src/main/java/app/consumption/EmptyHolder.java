/*
 * Declares an empty public class with no fields or methods.
 */
package app.consumption;

public class EmptyHolder {
}
