/*
 * Declares an empty package-private class with no members.
 */
package com.drasato.recite.manager;

class Placeholder2 {}
