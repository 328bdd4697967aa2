/*
 * Adds nothing to FileProvider; it gives the app a provider class under its own name.
 */
package com.fensadex.practicehelp;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
