/*
 * Declares an empty class with no fields or methods.
 */
package com.service.supermitra.ui.banking.aeps.model;

public class S {
}
