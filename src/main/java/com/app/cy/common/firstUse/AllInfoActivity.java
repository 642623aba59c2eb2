/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.app.cy.common.firstUse;

public class AllInfoActivity {
}
