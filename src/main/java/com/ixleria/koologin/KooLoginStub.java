/*
 * An empty package-private class with no members or behavior.
 */
package com.ixleria.koologin;

class KooLoginStub {
}
