/*
 * Serializable record of one ZRINDEXTABLE row as IndexTableContent builds it: the row key, a word
 * and its surrounding context, the place dareid, the work id with its display name, and the
 * paragraph id. The full constructor fills every field. The short one leaves pk at 0 and workname
 * null.
 */
package com.syvemex.pavlasa.Objects;

import java.io.Serializable;

public class IndexTable implements Serializable {
    private int pk;
    private String context;
    private String dareid;
    private String word;
    /**
     * Holds the Z_PK of a ZWORK row. IndexTableContent uses it to look up workname.
     */
    private int workid;
    private String workname;
    private int paragraphID;

    /**
     * Used by IndexTableContent.readContentFromDB, which can supply the work name it looked up.
     */
    public IndexTable(int pk, String context, String dareid, String word, int workid, String workname, int paragraphID) {
        this.pk = pk;
        this.context = context;
        this.dareid = dareid;
        this.word = word;
        this.workid = workid;
        this.workname = workname;
        this.paragraphID = paragraphID;

    }

    /**
     * Used by IndexTableContent.readContentFromDBID. pk stays 0 and workname stays null, so
     * callers must not rely on either.
     */
    public IndexTable(String context, String dareid, String word, int workid, int paragraphID) {
        this.context = context;
        this.dareid = dareid;
        this.word = word;
        this.workid = workid;
        this.paragraphID = paragraphID;
    }

    public String getContext() {
        return context;
    }

    public String getDareid() {
        return dareid;
    }

    public int getParagraphID() {
        return paragraphID;
    }

    public int getPk() {
        return pk;
    }

    public String getWord() {
        return word;
    }

    public int getWorkid() {
        return workid;
    }

    public String getWorkname() {
        return workname;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDareid(String dareid) {
        this.dareid = dareid;
    }

    public void setParagraphID(int paragraphID) {
        this.paragraphID = paragraphID;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public void setWorkname(String workname) {
        this.workname = workname;
    }
}
