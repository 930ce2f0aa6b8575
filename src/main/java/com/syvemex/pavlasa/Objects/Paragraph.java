/*
 * Holds one paragraph row as a plain value object: the constructor takes every column at once, and
 * each getter or setter reads or replaces one field. It implements Serializable, so whole
 * instances can go through Java serialization.
 */
package com.syvemex.pavlasa.Objects;

import java.io.Serializable;

public class Paragraph  implements Serializable {
    private String edate;
    private int workid;
    private String loc;
    private String paragraphid,text,wdate;
    private int pk;


    /**
     * pk and workid are both ints and the five other parameters are all Strings, so passing two of
     * them in the wrong order still compiles; callers must follow this exact sequence.
     */
    public Paragraph(int pk, String edate, int workid, String loc, String paragraphid,
                     String text, String wdate)
    {
        this.pk=pk;
        this.edate=edate;
        this.workid=workid;
        this.loc=loc;
        this.paragraphid=paragraphid;
        this.text=text;
        this.wdate=wdate;
    }


    /**
     * Reads edate. There is no getEdate, so getDate and setDate are the only access to that field.
     */
    public String getDate() {
        return edate;
    }

    public void setDate(String date) {
        this.edate = date;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getParagraphid() {
        return paragraphid;
    }

    public void setParagraphid(String paragraphid) {
        this.paragraphid = paragraphid;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWdate() {
        return wdate;
    }

    public void setWdate(String wdate) {
        this.wdate = wdate;
    }

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

}
