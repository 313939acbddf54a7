package com.drasato.recite.logic.game;

/**
 * Process-wide game state: whether a game session has been started. Screens that open the game
 * clear it before GameStartTask runs.
 */
public class GameFlags {

    public static boolean gameStarted = false;
}
