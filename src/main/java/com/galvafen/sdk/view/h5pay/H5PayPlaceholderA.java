package com.galvafen.sdk.view.h5pay;

/**
 * 占位类A
 */
class H5PayPlaceholderA {
}
