/*
 * Empty subclass of the support library's FileProvider that shares app files through content URIs.
 */
package com.meldadex.Helpers;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
