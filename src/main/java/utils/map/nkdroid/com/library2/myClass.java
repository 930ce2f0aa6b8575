/*
 * Declares an empty public class with no fields or methods.
 */
package utils.map.nkdroid.com.library2;

public class myClass {

}
