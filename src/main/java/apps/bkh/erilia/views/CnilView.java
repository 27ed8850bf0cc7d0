/*
 * Declares an empty public class with no fields or methods.
 */
package apps.bkh.erilia.views;

public class CnilView {

}
