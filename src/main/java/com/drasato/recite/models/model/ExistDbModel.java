/*
 * Wraps a reply whose data holds a single integer exist value, read through the non-static inner
 * class ExistModel, which needs an enclosing instance.
 */
package com.drasato.recite.models.model;

/**
 * 判断各数据库是否存在
 */

public class ExistDbModel  extends BaseModel{

    private  ExistModel data;

    public ExistModel getData() {
        return data;
    }

    public void setData(ExistModel data) {
        this.data = data;
    }

    public class ExistModel{
        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }

        private  int exist;
    }
}
