package com.yy.myuko.feature.zhuquedownload.internal;

public abstract class ZhuqueJsonParserKt {
    /**
     * Maps a numeric result code to its name. Codes are grouped by leading digit and 0 is OK. Any
     * unlisted code, such as 1004 or -1, yields UNKNOWN.
     */
    public static final String toZhuqueCodeName(int $this$toZhuqueCodeName) {
        switch ($this$toZhuqueCodeName) {
            case 0:
                return "OK";
            case 1001:
                return "INVALID_PARAM";
            case 1002:
                return "FILE_NOT_FOUND";
            case 1003:
                return "PERMISSION_DENIED";
            case 2001:
                return "WRONG_KEY";
            case 2002:
                return "CORRUPT_DATA";
            case 2003:
                return "BAD_VERSION";
            case 3001:
                return "NETWORK_FAIL";
            case 3002:
                return "ALL_NODES_FAIL";
            case 3003:
                return "TIMEOUT";
            case 9999:
                return "INTERNAL_ERROR";
            default:
                return "UNKNOWN";
        }
    }
}
