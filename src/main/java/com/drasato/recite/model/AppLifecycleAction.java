/*
 * Lists app lifecycle events, each with an integer code read through getValue.
 */
package com.drasato.recite.model;

/**
 * app生命周期行为(0表示app正常启动，1表示app销毁，3表示在前台，4表示app异常退出，5表示程序重现激活,6表示请求登录成功后下载dbDir文件,7表示请求登录成功后下载dbDir文件没有完成)
 * @ClassName: AppLifecycleAction 
 * 
 */
public enum AppLifecycleAction {
    Lauch(0),//app正常启动
    
    Destory(1),//app销毁
    
    Exit(4),//app异常退出
    
    Resume(5),//程序重现激活
    
    /**
     * Codes do not follow declaration order and 2 is not used, so store getValue rather than
     * ordinal(). For example, Foreground has ordinal 4 but code 3.
     */
    Foreground(3),//在前台
    
    UploadDbComplete(6),//请求登录成功后下载dbDir文件
    
    UploadDbUnCommplete(7)//请求登录成功后下载dbDir文件没有完成
    ;

    private int value;

    public int getValue() {
    	return value;
    }

    AppLifecycleAction(int action){
        value = action;
    }
}
