/*
 * Subclasses the support library FileProvider without changing its behaviour.
 */
package com.alritra.main;

import android.support.v4.content.FileProvider;

public class AlritraDDZFileProvider extends FileProvider {
}
