/*
 * Holds a tribe id and a tribe name as plain strings; the setters store values unchecked, and the
 * getters return null until set.
 */
package com.bralario.tribaldating.model;

public class tribal {

    String tribeid;
    String tribe_name;

    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    public String getTribe_name() {
        return tribe_name;
    }

    public void setTribe_name(String tribe_name) {
        this.tribe_name = tribe_name;
    }

}
