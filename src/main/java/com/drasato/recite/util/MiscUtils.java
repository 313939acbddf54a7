/*
 * Random-number and view-position helpers.
 */
package com.drasato.recite.util;

import android.view.View;

import java.util.Random;

public class MiscUtils {

    /**
     * 获取 [0 , maxVal ) 之间的整形随机数
     */
    public static int randomInt(int maxVal) {
        Random random = new Random();
        // nextInt throws IllegalArgumentException when maxVal is zero or negative.
        return random.nextInt(maxVal);
    }

    public static int[] getWindowLocation(View v){
    	int[] location = new int[2];
    	// The coordinates fill the two-element array as x, then y.
    	v.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        return location;
    }
}
