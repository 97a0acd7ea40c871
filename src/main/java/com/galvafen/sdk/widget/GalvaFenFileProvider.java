/*
 * Subclasses the support FileProvider without changes, giving the SDK its own provider class name.
 */
package com.galvafen.sdk.widget;

import android.support.v4.content.FileProvider;

public class GalvaFenFileProvider extends FileProvider {
}
