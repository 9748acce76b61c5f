/*
 * Declares an empty public class with no fields or methods.
 */
package com.service.supermitra.ui.banking;

public class De{
}
