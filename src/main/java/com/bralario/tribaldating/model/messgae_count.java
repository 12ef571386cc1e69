/*
 * Holds a single read_unread string behind a plain getter and setter.
 */
package com.bralario.tribaldating.model;

public class messgae_count {


    String read_unread;




    public String getRead_unread() {
        return read_unread;
    }

    public void setRead_unread(String read_unread) {
        this.read_unread = read_unread;
    }
}
