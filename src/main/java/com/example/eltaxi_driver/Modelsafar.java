/*
 * Plain data holder for one trip's start and end points, price, user id and finish point, kept as
 * nine Strings that one constructor sets, each with a getter and a setter. Nothing is parsed or
 * validated, so the coordinate text is stored exactly as the caller gives it, null included.
 */
package com.example.eltaxi_driver;

public class Modelsafar {
    /**
     * The fields have package access, so same-package code can use them without the accessors.
     */
    String startlang, startlat, endlat, endlang, price,userid,finishaddress,finishlat,finishlang;

    public String getFinishaddress() {
        return finishaddress;
    }

    public void setFinishaddress(String finishaddress) {
        this.finishaddress = finishaddress;
    }

    public String getFinishlat() {
        return finishlat;
    }

    public void setFinishlat(String finishlat) {
        this.finishlat = finishlat;
    }

    public String getFinishlang() {
        return finishlang;
    }

    public void setFinishlang(String finishlang) {
        this.finishlang = finishlang;
    }

    /**
     * Argument order differs per point: the start pair comes lang then lat, the end pair lat then
     * lang, and the finish fields come as address, lat, lang; all are Strings, so a swapped pair
     * still compiles.
     */
    public Modelsafar(String startlang, String startlat, String endlat, String endlang, String price,
                      String userid,String finishaddress,String finishlat, String finishlang) {
        this.startlang = startlang;
        this.startlat = startlat;
        this.endlat = endlat;
        this.endlang = endlang;
        this.price = price;
        this.userid=userid;
        this.finishaddress=finishaddress;
        this.finishlat=finishlat;
        this.finishlang=finishlang;
    }

    public String getStartlang() {
        return startlang;
    }

    public void setStartlang(String startlang) {
        this.startlang = startlang;
    }

    public String getStartlat() {
        return startlat;
    }

    public void setStartlat(String startlat) {
        this.startlat = startlat;
    }

    public String getEndlat() {
        return endlat;
    }

    public void setEndlat(String endlat) {
        this.endlat = endlat;
    }

    public String getEndlang() {
        return endlang;
    }

    public void setEndlang(String endlang) {
        this.endlang = endlang;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
