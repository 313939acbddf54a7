/*
 * The three outcomes dispatchResult handles for one permission: granted, denied, or not a known
 * system permission.
 */
package com.drasato.recite.speech.permission;

enum PermissionState {
    GRANTED,
    DENIED,
    NOT_FOUND
}
