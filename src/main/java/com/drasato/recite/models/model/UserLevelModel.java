package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserLevelModel implements Serializable {
    LevelModel nextLevel;
    LevelModel currentLevel;
    int exp;
    public LevelModel getNextLevel() {
        return nextLevel;
    }
    public LevelModel getCurrentLevel() {
        return currentLevel;
    }
    public int getExp() {
        return exp;
    }
}
