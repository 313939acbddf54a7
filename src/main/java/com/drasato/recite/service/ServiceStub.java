/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.drasato.recite.service;

class ServiceStub {}
