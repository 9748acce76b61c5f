/*
 * Holds a single Level string behind one getter and setter.
 */
package com.service.supermitra.ui.auth.models;

public class MyTealLevelModel {

    String Level;

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}
