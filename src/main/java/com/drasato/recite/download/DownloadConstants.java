/*
 * Declares an empty package-private class with no members.
 */
package com.drasato.recite.download;

class DownloadConstants {}
