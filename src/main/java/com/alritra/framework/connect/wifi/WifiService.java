/*
 * Declares an empty public class with no fields or methods.
 */
package com.alritra.framework.connect.wifi;

public class WifiService {}
