package toast.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Decides once per process whether the device runs MIUI below version 8 by reading build.prop from
 * the system root directory. The result is cached in the public static fields checked and miui.
 * Any one of the three properties is enough to mark a device as MIUI.
 */
public final class MiuiDetector {
    public static boolean miui = false;
    public static boolean checked = false;

    /**
     * 判读当前手机是否是miui手机（MIUI8以下的手机）
     *
     * @return 是否是miui手机（MIUI8以下的手机）
     */
    public static boolean isMiui() {

        FileInputStream fis = null;
        try {
            if (checked) {
                return miui;
            }
            // checked is set before the file is read, so a read failure is cached as false and
            // never retried.
            checked = true;

            Properties prop = new Properties();
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            // miui version code
            String miuiVersionCode = prop.getProperty("ro.miui.ui.version.code", null);
            // miui version name
            String miuiVersionName = prop.getProperty("ro.miui.ui.version.name", null);
            // miui internal storage
            String miuiInternalStorage = prop.getProperty("ro.miui.internal.storage", null);
            miui = miuiVersionCode != null || miuiVersionName != null || miuiInternalStorage != null;

            if (miui) {
                int miuiVersion = 0;
                try {
                    // The version is parsed from the name after its first character, e.g. "V7"
                    // gives 7 (still MIUI) and "V10" gives 10 (not MIUI). A missing or non-numeric
                    // name leaves 0, so the device still counts as MIUI.
                    miuiVersion = Integer.parseInt(miuiVersionName.substring(1));
                } catch (Exception ignored) {
                }
                // MIUI8不在判断之内
                miui &= miuiVersion < 8;
            }

            return miui;
        } catch (Exception e) {
            // Returns the current value, which is still false when the file could not be opened or
            // loaded.
            return miui;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
