package com.weltaVo.libbasecoreui.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/** 文件工具 */
public class FileUtils {
    private static final long LOG_KEEP_MILLIS = 3L * 24 * 60 * 60 * 1000;

    /** 删除 files/log 下超过3天的日志文件 */
    public static void DeleteOverdueLogFile() {
        File[] files = new File(Utils.getApp().getFilesDir(), "log").listFiles();
        if (files == null) return;
        long deadline = System.currentTimeMillis() - LOG_KEEP_MILLIS;
        for (File file : files) {
            if (file.lastModified() < deadline) {
                file.delete();
            }
        }
    }
}
