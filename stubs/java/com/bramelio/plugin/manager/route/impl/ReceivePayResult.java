// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.manager.route.impl;

import com.bramelio.plugin.manager.route.dto.ResponseParams;

/** Gets the result of a payment. */
public interface ReceivePayResult {
    void onBramelioTransResult(ResponseParams responseParams);
}
