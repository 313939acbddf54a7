package com.drasato.recite.app.state;

/**
 * App-wide state flags.
 */
public class AppState {

    /** Whether the game has to start over; ToolsActivity clears it before it starts a game. */
    public static boolean needRestart;
}
