/*
 * Static logging helpers that write info and error lines to Android's log under one shared tag.
 */
package zlin.lane;

import android.util.Log;

public class LaneLog {

    /**
     * Read from Config once, when LaneLog is first loaded; later Config.setLog_flag calls do not
     * change it, and only configLogFlag does.
     */
    private static String LOG_FLAG = Config.instance().getLog_flag();

    public static String getLOG_FLAG() {
        return LOG_FLAG;
    }

    /**
     * Null and empty text are made visible, so showLog("net", "") logs net: "" instead of a bare
     * colon.
     */
    public static void showLog(Object flag, Object text) {
        if (text == null) {
            text = "null";
        }
        if ("".equals(text)) {
            text = "\"\"";
        }
        Log.i(LOG_FLAG, flag + ": " + text);
    }

    public static void showLog(Object text) {
        LaneLog.showLog("default", text);
    }

    public static void showError(Throwable e) {
        Log.e(LOG_FLAG, e.getMessage(), e);
    }

    public static void configLogFlag(String logFlag){
        LOG_FLAG = logFlag;
    }
}
