/*
 * Stand-in for the MSA OAID SDK's listener interface (com.bun.miitmdid), a device-identifier
 * service that no registry serves.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
