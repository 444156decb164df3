/*
 * Log cleanup built on utilcode's filtered delete.
 */
package com.weltaVo.libbasecoreui.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileUtils {
    /** 删除 files/log 下超过3天的日志文件 */
    public static void DeleteOverdueLogFile() {
        // Three days is 259,200,000 ms; files last modified before the deadline are deleted.
        long deadline = System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000;
        com.blankj.utilcode.util.FileUtils.deleteFilesInDirWithFilter(new File(Utils.getApp().getFilesDir(), "log"), file -> file.lastModified() < deadline);
    }
}
