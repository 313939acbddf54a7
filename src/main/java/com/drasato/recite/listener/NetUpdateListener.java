package com.drasato.recite.listener;

/**
 * Listener held by a NetUpdateResModel (the request of a network update); nothing calls it yet.
 */
public interface NetUpdateListener {
}
