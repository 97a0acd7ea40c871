package com.galvafen.sdk.view.h5pay;

/**
 * 占位类B
 */
class H5PayPlaceholderB {
}
