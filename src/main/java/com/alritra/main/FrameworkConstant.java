/*
 * Holds the project name in a mutable static string.
 */
package com.alritra.main;

public class FrameworkConstant {
    public static String PROJECT_NAME = new String("tuyougame");
}
