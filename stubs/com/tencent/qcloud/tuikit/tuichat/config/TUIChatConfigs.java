package com.tencent.qcloud.tuikit.tuichat.config;

/** Stand-in for TUIKit's chat settings, in memory; it holds the general ones itself. */
public class TUIChatConfigs {
    private static final TUIChatConfigs CONFIGS = new TUIChatConfigs();
    public boolean showRead;

    public static TUIChatConfigs getConfigs() {
        return CONFIGS;
    }

    public TUIChatConfigs getGeneralConfig() {
        return this;
    }

    public void setShowRead(boolean showRead) {
        this.showRead = showRead;
    }
}
