/*
 * Holds one work row in memory, built by WorkContent from the ZWORK table, with pk, date and
 * workid as ints. It implements Serializable so instances can pass through Java serialization. All
 * fields are plain int values or Strings.
 */
package com.syvemex.pavlasa.Objects;

import java.io.Serializable;

public class Work implements Serializable {

    private int pk; // pk
    private int date; //  zdate
    private int workid; // zttworkid
    private String category; //  zcategory
    private String credits; //  zcredits
    private String title;  // zauthtitledisplay

    /**
     * Neither constructor sets greektitle, and only the seven-argument constructor sets loc.
     * Otherwise both stay null until their setters are called.
     */
    private String greektitle;
    private String loc;



    /**
     * WorkContent uses this constructor for each database row, so loc remains null.
     */
    public Work(int pk, int date, int workid, String category, String credits, String title) {
        this.pk = pk;
        this.date = date;
        this.workid = workid;
        this.category = category;
        this.credits = credits;
        this.title = title;
    }

    /**
     * Same as the six-argument form, plus loc.
     */
    public Work(int pk, int date, int workid, String category, String credits, String title,String loc) {
        this.pk = pk;
        this.date = date;
        this.workid = workid;
        this.category = category;
        this.credits = credits;
        this.title = title;
        this.loc = loc;
    }

    public String getCategory() {
        return category;
    }

    public String getCredits() {
        return credits;
    }

    /**
     * WorkContent passes 0 here when the ZZDATE column is null, so 0 can mean no date.
     */
    public int getDate() {
        return date;
    }

    public String getGreektitle() {
        return greektitle;
    }

    public String getLoc() {
        return loc;
    }

    public int getPk() {
        return pk;
    }

    public String getTitle() {
        return title;
    }

    public int getWorkid() {
        return workid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setGreektitle(String greektitle) {
        this.greektitle = greektitle;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }
}
