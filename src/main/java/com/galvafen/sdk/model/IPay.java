/*
 * Deprecated payment module with a single call that takes a PayParams order.
 */
package com.galvafen.sdk.model;

@Deprecated
public interface IPay extends IBaseModel {
    void pay(PayParams params);
}
