/*
 * Holds one plan type name that labels a tab; it stays null until setTabTitle runs.
 */
package com.service.supermitra.ui.rechargebbpsServices.mobileRecharge.plans;

public class Tab_Model {
    String tabTitle;

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
}
