/*
 * Groups the result of a data update: a count flag, the update data, a hint message and whether
 * execution succeeded. Its toString prints all four for logging.
 */
package com.drasato.recite.models.model.dataUpdate;

public class CacheUpdateModel {

    private int countFlag;
    private DataUpdateModel dataBean ;
    private String hintMsg ;
    private boolean isExecuteSuccess ;

    public int getCountFlag() {
        return countFlag;
    }

    public void setCountFlag(int countFlag) {
        this.countFlag = countFlag;
    }

    public DataUpdateModel getDataBean() {
        return dataBean;
    }

    public void setDataBean(DataUpdateModel dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * The accessors drop the is prefix of the field, so the property reads as executeSuccess.
     */
    public boolean isExecuteSuccess() {
        return isExecuteSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        isExecuteSuccess = executeSuccess;
    }

    public String getHintMsg() {
        return hintMsg;
    }

    public void setHintMsg(String hintMsg) {
        this.hintMsg = hintMsg;
    }

    @Override
    public String toString() {
        // dataBean is printed through its own toString, or as null when it was never set.
        return "CacheUpdateModel{" +
                "countFlag=" + countFlag +
                ", hintMsg='" + hintMsg + '\'' +
                ", isExecuteSuccess=" + isExecuteSuccess +
                ", dataBean=" + dataBean +
                '}';
    }
}
