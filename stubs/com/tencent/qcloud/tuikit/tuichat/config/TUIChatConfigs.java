package com.tencent.qcloud.tuikit.tuichat.config;

/** Stand-in for TUIKit's chat settings (TUIKit isn't served): kept in memory. */
public class TUIChatConfigs {
    private static final TUIChatConfigs CONFIGS = new TUIChatConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() {
        return CONFIGS;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public static class GeneralConfig {
        public boolean showRead;

        public void setShowRead(boolean showRead) {
            this.showRead = showRead;
        }
    }
}
