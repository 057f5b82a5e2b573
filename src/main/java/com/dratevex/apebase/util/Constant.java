/*
 * Relative folder paths built by concatenation; RECORD_PATH joins ROOT_PATH and RECORD_DIR, each
 * ending in a slash.
 */
package com.dratevex.apebase.util;

public class Constant {
    public static class FilePath {
        //文件夹存放路径
        public static final String ROOT_PATH = "wxr" + "/";
        public static final String RECORD_DIR = "record" + "/";
        public static final String RECORD_PATH = ROOT_PATH + RECORD_DIR;
    }

}
