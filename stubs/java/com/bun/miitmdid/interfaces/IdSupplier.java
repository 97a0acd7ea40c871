/*
 * Stand-in for the MSA OAID SDK's identifier holder (com.bun.miitmdid).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
