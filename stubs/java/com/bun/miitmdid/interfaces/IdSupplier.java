// Stand-in for MSA OAID SDK (com.bun.miitmdid); not the real SDK.
package com.bun.miitmdid.interfaces;

/** The device identifiers the SDK read. */
public interface IdSupplier {
    String getOAID();
}
