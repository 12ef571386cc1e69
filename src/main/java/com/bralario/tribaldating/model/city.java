package com.bralario.tribaldating.model;

/**
 * A city id and name, both kept as strings.
 */
public class city {

    String cityid;
    String city_name;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
