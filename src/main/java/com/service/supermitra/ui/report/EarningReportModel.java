package com.service.supermitra.ui.report;

import com.service.supermitra.ui.auth.models.MyTealLevelModel;

/**
 * One level of the team earning report: the level, its active members and its earning.
 */
public class EarningReportModel extends MyTealLevelModel {

    /**
     * Counts and amounts kept as text, e.g. Active "12"; the level itself comes from
     * MyTealLevelModel.
     */
    String Active;
    String Earning;

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getEarning() {
        return Earning;
    }

    public void setEarning(String earning) {
        Earning = earning;
    }
}
