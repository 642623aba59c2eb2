/*
 * Package-private class with no members or methods.
 */
package pack.common.cy.utils;

class ZipUtils {

}
