package com.zenvotra.utils;

/**
 * Declared by ActivityConversionList, which never uses it; the session itself lives in Pref.
 */
public class SessionManager {
}
