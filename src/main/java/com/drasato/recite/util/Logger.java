package com.drasato.recite.util;

/**
 * The name most callers log through; every member is AppLogger's.
 */
public class Logger extends AppLogger {
}
