/*
 * Callback contract for receiving a parsed package-list response.
 */
package com.service.supermitra.ui.report.packages;

import com.service.supermitra.ui.report.packages.model.MyPackagesResponse;

public interface IPackageResult {

    void showPackageResult(MyPackagesResponse mPackagesResponse);

}
