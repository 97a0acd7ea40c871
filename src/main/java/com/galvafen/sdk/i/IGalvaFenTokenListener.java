/*
 * Adds nothing to EventObjectManager.Event; it only gives token events their own named type.
 */
package com.galvafen.sdk.i;

import com.galvafen.sdk.common.manager.EventObjectManager;

public interface IGalvaFenTokenListener<D> extends EventObjectManager.Event<D> {
}
