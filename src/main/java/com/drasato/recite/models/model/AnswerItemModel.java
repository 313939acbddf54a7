/*
 * Holds one answer option as an id, a display name and the corret flag, and is serializable so it
 * can travel inside an AnswerModel list.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class AnswerItemModel implements Serializable {

    private int id;
    private String name;
    private boolean corret;
    private String enSentence;

    /**
     * Leaves id at 0, name null and corret false until the setters run.
     */
    public AnswerItemModel() {

    }

    public AnswerItemModel(int id, String name, boolean corret) {
        this.id = id;
        this.name = name;
        this.corret = corret;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCorret() {
        return corret;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCorret(boolean corret) {
        this.corret = corret;
    }

    public void setName(String name) {
        this.name = name;
    }
}
