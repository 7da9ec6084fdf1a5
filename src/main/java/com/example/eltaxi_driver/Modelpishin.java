/*
 * Plain data holder for one trip entry, made of ten String fields that are all set by a single
 * constructor and each exposed through its own getter and setter. No value is parsed or checked,
 * so prices, dates, times and the picture URL stay as the text the caller passed, and null is
 * stored as given. The fields have package access, so classes in this package can also read and
 * write them without going through the accessors.
 */
package com.example.eltaxi_driver;

public class Modelpishin {
    /**
     * Declared with datesafar before timesafar, which is the reverse of the constructor's
     * parameter order.
     */
    String idsafar,drivername,drivercar,driverpicurl,startadres,endadress, pricesafar, datesafar,timesafar,level;

    /**
     * Parameters are positional: the eighth is timesafar and the ninth is datesafar, so swapping
     * them at a call site still compiles but stores the time as the date.
     */
    public Modelpishin(String idsafar, String drivername, String drivercar, String driverpicurl, String startadres,
                       String endadress, String pricesafar, String timesafar, String datesafar,String level) {
        this.idsafar = idsafar;
        this.drivername = drivername;
        this.drivercar = drivercar;
        this.driverpicurl = driverpicurl;
        this.startadres = startadres;
        this.endadress = endadress;
        this.pricesafar = pricesafar;
        this.datesafar = datesafar;
        this.timesafar = timesafar;
        this.level = level;
    }

    public String getIdsafar() {
        return idsafar;
    }

    public void setIdsafar(String idsafar) {
        this.idsafar = idsafar;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDrivercar() {
        return drivercar;
    }

    public void setDrivercar(String drivercar) {
        this.drivercar = drivercar;
    }

    public String getDriverpicurl() {
        return driverpicurl;
    }

    public void setDriverpicurl(String driverpicurl) {
        this.driverpicurl = driverpicurl;
    }

    public String getStartadres() {
        return startadres;
    }

    public void setStartadres(String startadres) {
        this.startadres = startadres;
    }

    public String getEndadress() {
        return endadress;
    }

    public void setEndadress(String endadress) {
        this.endadress = endadress;
    }

    public String getPricesafar() {
        return pricesafar;
    }

    public void setPricesafar(String pricesafar) {
        this.pricesafar = pricesafar;
    }

    public String getTimesafar() {
        return timesafar;
    }

    public void setTimesafar(String timesafar) {
        this.timesafar = timesafar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDatesafar() {
        return datesafar;
    }

    public void setDatesafar(String datesafar) {
        this.datesafar = datesafar;
    }
}
