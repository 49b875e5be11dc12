// Stand-in for MSA OAID SDK (com.bun.miitmdid); not the real SDK.
package com.bun.miitmdid.interfaces;

/** Gets the identifiers once read, or a null supplier when the device has none. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
