/*
 * Holds one selectable entry with an id, a tribe name and a tribe id as strings; checked is a
 * public flag, false by default, read and written directly.
 */
package com.bralario.tribaldating.model;

public class Languages {
    public boolean checked = false;
    String id;
    String tribe_name;
    String tribeid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
