/*
 * Package-private class with only an empty constructor and no members.
 */
package com.drasato.recite.adapter;

class PlaceholderStub {
    PlaceholderStub() {
    }
}
