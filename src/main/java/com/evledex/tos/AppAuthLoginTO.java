/*
 * Holds the token that arrives under the JSON key secToken, exposed in Java as secondToken.
 */
package com.evledex.tos;

import com.google.gson.annotations.SerializedName;

public class AppAuthLoginTO {
    @SerializedName("secToken")
    private String secondToken;

    public String getSecondToken() {
        return secondToken;
    }

    public void setSecondToken(String secondToken) {
        this.secondToken = secondToken;
    }
}
