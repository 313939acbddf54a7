/*
 * Groups one question's data: the study mode, an id, a list of AnswerItemModel options, and a
 * separate list of SpellAnswerModel entries for spelling. Both lists are stored by reference, so
 * changes the caller makes later show through the getters.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.model.StudyMode;
import com.drasato.recite.models.vmodel.SpellAnswerModel;

import java.io.Serializable;
import java.util.List;

public class AnswerModel implements Serializable {

    private StudyMode questionType;
    private int id;
    private List<AnswerItemModel> list;
    //拼写模块的数据
    private List<SpellAnswerModel> listSpell;

    public List<SpellAnswerModel> getListSpell() {
        return listSpell;
    }

    public void setListSpell(List<SpellAnswerModel> listSpell) {
        this.listSpell = listSpell;
    }

    /**
     * Only the id is set here; questionType and both lists stay null until their setters are
     * called.
     */
    public AnswerModel(int id) {
        this.id = id;
    }

    public AnswerModel(StudyMode type, int id, List<AnswerItemModel> list) {
        this.questionType = type;
        this.id = id;
        this.list = list;
    }

    public StudyMode getQuestionType() {
        return questionType;
    }

    public void setQuestionType(StudyMode questionType) {
        this.questionType = questionType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<AnswerItemModel> getList() {
        return list;
    }

    public void setList(List<AnswerItemModel> list) {
        this.list = list;
    }
}
