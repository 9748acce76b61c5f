/*
 * Declares an empty model class with no fields or methods.
 */
package com.service.supermitra.ui.rechargebbpsServices;

public class ManualElectricOpreatorModel {
}
