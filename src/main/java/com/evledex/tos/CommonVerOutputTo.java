/*
 * Holds two strings read from the JSON keys action_id and v_params, which are named validActionId
 * and validVParams on the Java side.
 */
package com.evledex.tos;

import com.google.gson.annotations.SerializedName;

public class CommonVerOutputTo{
    @SerializedName("action_id")
    private String validActionId;
    @SerializedName("v_params")
    private String validVParams;

    public String getValidActionId() {
        return validActionId;
    }

    public String getValidVParams() {
        return validVParams;
    }

    public void setValidActionId(String validActionId) {
        this.validActionId = validActionId;
    }

    public void setValidVParams(String validVParams) {
        this.validVParams = validVParams;
    }
}
