package com.drasato.recite.callback;

/**
 * Told how a book's word download ended (DownloadProgressHandler calls it). Screens implement the
 * pair they use: onSuccess / onFailure, onStart / onComplete, onComplete / onError, or onEnter / onExit.
 */
public interface DownloadListener {

    default void onStart() {
    }

    /** The book's words are in place (nothing was missing, or the download was imported). */
    default void onSuccess() {
    }

    default void onFailure() {
    }

    /** Same moment as onSuccess. */
    default void onComplete() {
    }

    /** Same moment as onFailure. */
    default void onError() {
    }

    /** Same moment as onSuccess. */
    default void onEnter() {
    }

    /** Same moment as onFailure. */
    default void onExit() {
    }
}
