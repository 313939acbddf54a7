/*
 * Names the kinds of cache folder with codes 0 to 3; the code field is package-private and has no
 * getter.
 */
package com.drasato.recite.model;

/**
 * 缓存文件夹类型
 * @ClassName: CacheDirType 
 * 
 */
public enum CacheDirType {
    Image(0),
    db(1),
    info(2),
    GROUP_IMG(3);

    private  CacheDirType(int value){
        this.value = value;
    }
    int value;

}
