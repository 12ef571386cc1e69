/*
 * Holds a tribe name and a tribe id as strings behind plain getters and setters with no checks;
 * both stay null until set.
 */
package com.bralario.tribaldating.model;

public class selected_value {

    String tribe_name;
    String tribeid;

    public String getTribe_name() {
        return tribe_name;
    }

    public void setTribe_name(String tribe_name) {
        this.tribe_name = tribe_name;
    }

    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }
}
