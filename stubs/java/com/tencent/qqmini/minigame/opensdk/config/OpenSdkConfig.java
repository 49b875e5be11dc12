// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.config;

import android.content.Context;

/** App ids of the QQ and WeChat open SDKs the games log in with. */
public class OpenSdkConfig {
    public String qqOpenAppId;
    public String wxOpenAppId;
    private boolean useOauth;
    private boolean wxOauth;

    public boolean isUseOauth() {
        return useOauth;
    }

    public boolean isQqOauth() {
        return useOauth;
    }

    public boolean isWxOauth() {
        return wxOauth;
    }

    public static class Builder {
        private String qqOpenAppId;
        private String wxOpenAppId;
        private boolean useOauth;
        private boolean wxOauth;

        public Builder setQqOpenAppId(String qqOpenAppId) {
            this.qqOpenAppId = qqOpenAppId;
            return this;
        }

        public Builder setWxOpenAppId(String wxOpenAppId) {
            this.wxOpenAppId = wxOpenAppId;
            return this;
        }

        public Builder setUseOauth(boolean useOauth) {
            this.useOauth = useOauth;
            return this;
        }

        public Builder setWxOauth(boolean wxOauth) {
            this.wxOauth = wxOauth;
            return this;
        }

        public OpenSdkConfig build(Context context) {
            OpenSdkConfig config = new OpenSdkConfig();
            config.qqOpenAppId = qqOpenAppId;
            config.wxOpenAppId = wxOpenAppId;
            config.useOauth = useOauth;
            config.wxOauth = wxOauth;
            return config;
        }
    }

    @Override
    public String toString() {
        return "OpenSdkConfig{qqOpenAppId=" + qqOpenAppId + ", wxOpenAppId=" + wxOpenAppId + ", useOauth=" + useOauth + "}";
    }
}
