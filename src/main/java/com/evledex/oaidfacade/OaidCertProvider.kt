/*
 * Supplies certificate text and reports whether it can update or has updated.
 */
package com.evledex.oaidfacade

interface OaidCertProvider {
    fun canUpdateCert(): Boolean
    fun certUpdated(): Boolean
    fun loadCert(): String?
}
