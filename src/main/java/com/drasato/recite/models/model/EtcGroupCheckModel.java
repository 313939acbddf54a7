/*
 * Adds a check flag to EtcGroupModel; the WordListDto constructor starts every new instance with
 * check set to true.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.models.dto.WordListDto;

public class EtcGroupCheckModel extends EtcGroupModel {
    boolean check;

    public EtcGroupCheckModel(WordListDto dto) {
        super(dto);
        check = true;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
