/*
 * Holds a name plus seven per-order open flags and random values; each array is created on the
 * first call to its setter.
 */
package com.drasato.recite.config.configs;

import java.util.Arrays;

public class QuestionRdBean {
    private int[] randomValues;
    private String name;
    private boolean[] openFlags;

    /**
     * order must be 0 to 6, because the array has seven slots; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setOpen(int order, boolean open) {
        if (openFlags == null) {
            openFlags = new boolean[7];
        }
        openFlags[order] = open;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRandomValue(int order, int value) {
        if (randomValues == null) {
            randomValues = new int[7];
        }
        randomValues[order] = value;
    }

    /**
     * Returns null until setRandomValue has been called once.
     */
    public int[] getRandomValues() {
        return randomValues;
    }

    @Override
    public String toString() {
        return "QuestionRdBean{" +
                "isOpenArrs=" + Arrays.toString(openFlags) +
                ", name='" + name + '\'' +
                ", randomValues=" + Arrays.toString(randomValues) +
                '}';
    }
}
