/*
 * `Serializable` holder for one list of `TeacherModel`, reachable through two getter/setter pairs
 * with different names that share the single field `teachersTwo`.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.TeacherModel;

import java.io.Serializable;
import java.util.List;

public class LearnTeacherResultModel implements Serializable {
    List<TeacherModel> teachersTwo;//名师

    public LearnTeacherResultModel() {

    }

    /**
     * Returns the same list as `getTeachers`.
     */
    public List<TeacherModel> getFamousteacher() {
        return teachersTwo;
    }

    public List<TeacherModel> getTeachers() {
        return teachersTwo;
    }

    /**
     * Writes the same field as `setFamousteacher`, so whichever setter runs last decides what both
     * getters return.
     */
    public void setTeachers(List<TeacherModel> teachers) {
        this.teachersTwo = teachers;
    }

    public void setFamousteacher(List<TeacherModel> famousteacher) {
        this.teachersTwo = famousteacher;
    }
}
