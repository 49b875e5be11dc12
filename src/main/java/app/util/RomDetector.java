/*
 * Works out which vendor build of Android the device runs by dumping system properties once, when
 * the class is first initialized, and looking for marker keys. loadBuildProperties runs the
 * getprop command and parses its "[key]: [value]" lines into a BuildProperties, whose lookups add
 * and strip the square brackets. The static initializer then walks an if/else-if chain in which
 * the first matching marker wins and stores the result in romType. For some types it also parses a
 * major version into the enum constant's version field. A failure keeps whatever type was chosen
 * before it, or Other if none was.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomDetector {

    /**
     * Assigned once by the static initializer; holds Other when no marker key matched.
     */
    public static final RomType romType;

    public enum RomType {
        MIUI,
        Flyme,
        EMUI,
        ColorOS,
        FuntouchOS,
        SmartisanOS,
        EUI,
        Sense,
        AmigoOS,
        _360OS,
        NubiaUI,
        H2OS,
        YunOS,
        YuLong,
        SamSung,
        Sony,
        Lenovo,
        LG,
        Google,
        Other;

        /**
         * Major version parsed from a property, or -1 when none was found or parsing failed. It
         * lives on the shared enum constant and is read as romType.version. Only the MIUI, EMUI,
         * Flyme, ColorOS, FuntouchOS, EUI and AmigoOS branches ever set it.
         */
        public int version = -1;

    }

    /**
     * Captures the full output of getprop and loads it into a BuildProperties. Keys keep their
     * brackets because Properties.load treats the colon after "[key]" as the separator.
     */
    public static BuildProperties loadBuildProperties() {
        String rawProp = null;
        BufferedReader br = null;
        try {
            // getprop with no property name prints every property, one per line, as "[name]:
            // [value]".
            Process p = Runtime.getRuntime().exec("getprop ");
            br = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            if (TextUtils.isEmpty("")) {
                StringBuilder sb = new StringBuilder();
                String line;
                // Each line is re-terminated with a newline because readLine strips line endings
                // and Properties.load needs them to separate entries.
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                rawProp = sb.toString();
            } else {
                rawProp = br.readLine();
            }
        } catch (IOException e) {
            Log.e("osUtils", "Unable to read prop ".concat(""), e);
        } finally {
            // Closing the reader also closes the process's output stream; a close failure is only
            // printed, so the text already read is still parsed.
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        BuildProperties buildProp = new BuildProperties();
        try {
            // Each line splits at the first colon, e.g. "[ro.build.display.id]: [abc]" becomes key
            // "[ro.build.display.id]" and value "[abc]".
            buildProp.load(new StringReader(rawProp));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buildProp;
    }

    // Keys and values are stored wrapped in square brackets.
    public static final class BuildProperties extends Properties {
        /**
         * Wraps String keys so callers can pass the bare name, e.g.
         * containsKey("ro.miui.ui.version.code") looks up "[ro.miui.ui.version.code]". Keys that
         * are not Strings are passed through unchanged.
         */
        @Override
        public final synchronized boolean containsKey(Object key) {
            if (key instanceof String) {
                key = "[" + key + "]";
            }
            return super.containsKey(key);
        }

        /**
         * Brackets the key and strips one pair from the value: a stored "[V12]" comes back as
         * "V12", and "[]" becomes an empty string. Returns null for an absent key; a value lacking
         * either bracket is returned as stored.
         */
        @Override
        public final String getProperty(String key) {
            String prop = super.getProperty("[" + key + "]");
            if (prop != null && prop.startsWith("[") && prop.endsWith("]")) {
                prop = prop.substring(1, prop.length() - 1);
            }
            return prop;
        }
    }

    static {
        // Starts at Other so that a device with no known marker still gets a type, as does a run
        // where loading throws before any branch is chosen.
        RomType type = RomType.Other;
        try {
            BuildProperties buildProperties = loadBuildProperties();
            // Branches are tested top to bottom and only the first whose marker key exists runs,
            // so a device carrying markers of two types gets the earlier one.
            if (buildProperties.containsKey("ro.miui.ui.version.name") || buildProperties.containsKey("ro.miui.ui.version.code")) {
                type = RomType.MIUI;
                if (buildProperties.containsKey("ro.miui.ui.version.name")) {
                    String miuiVersionName = buildProperties.getProperty("ro.miui.ui.version.name");
                    // Accepts only a V or v followed by digits. "V12" splits on the letter into ""
                    // and "12", so index 1 gives 12. A name like "V12.5" fails the match and
                    // leaves version at -1.
                    if (!TextUtils.isEmpty(miuiVersionName) && miuiVersionName.matches("[Vv]\\d+")) {
                        try {
                            type.version = Integer.parseInt(miuiVersionName.split("[Vv]")[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (buildProperties.containsKey("ro.build.version.incremental")) {
                    String miuiVersionIncremental = buildProperties.getProperty("ro.build.version.incremental");
                    if (!TextUtils.isEmpty(miuiVersionIncremental) && miuiVersionIncremental.matches("[\\d.]+")) {

                    }
                }
            } else if (buildProperties.containsKey("ro.build.version.emui") || buildProperties.containsKey("ro.build.hw_emui_api_level") || buildProperties.containsKey("ro.confg.hw_systemversion")) {
                type = RomType.EMUI;
                if (buildProperties.containsKey("ro.build.version.emui")) {
                    String emuiVersion = buildProperties.getProperty("ro.build.version.emui");
                    // find searches anywhere in the value, e.g. "EmotionUI_10.1.0" yields the
                    // group "10.1.0" and major version 10.
                    Matcher matcher = Pattern.compile("EmotionUI_([\\d.]+)").matcher(emuiVersion);
                    if (!TextUtils.isEmpty(emuiVersion) && matcher.find()) {
                        try {
                            // Only the part before the first dot is parsed. A group that starts
                            // with a dot gives an empty first part; parseInt then throws, and the
                            // catch keeps version at -1.
                            type.version = Integer.parseInt(matcher.group(1).split("\\.")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (buildProperties.containsKey("ro.meizu.setupwizard.flyme") || buildProperties.containsKey("ro.flyme.published")) {
                type = RomType.Flyme;
                // The Flyme marker keys carry no version, so it is read from the display id
                // instead.
                if (buildProperties.containsKey("ro.build.display.id")) {
                    String flymeVersion = buildProperties.getProperty("ro.build.display.id");
                    Matcher matcher = Pattern.compile("Flyme[^\\d]*([\\d.]+)[^\\d]*").matcher(flymeVersion);
                    if (!TextUtils.isEmpty(flymeVersion) && matcher.find()) {
                        try {
                            type.version = Integer.parseInt(matcher.group(1).split("\\.")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (buildProperties.containsKey("ro.oppo.theme.version") || buildProperties.containsKey("ro.oppo.version") || buildProperties.containsKey("ro.rom.different.version")) {
                type = RomType.ColorOS;
                if (buildProperties.containsKey("ro.rom.different.version")) {
                    String colorOSVersion = buildProperties.getProperty("ro.rom.different.version");
                    // The number must follow "ColorOS" directly: "ColorOS7.1" gives 7, while
                    // "ColorOS V7.1" does not match.
                    Matcher matcher = Pattern.compile("ColorOS([\\d.]+)").matcher(colorOSVersion);
                    if (!TextUtils.isEmpty(colorOSVersion) && matcher.find()) {
                        try {
                            type.version = Integer.parseInt(matcher.group(1).split("\\.")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (buildProperties.containsKey("ro.vivo.os.name") || buildProperties.containsKey("ro.vivo.os.version") || buildProperties.containsKey("ro.vivo.os.build.display.id")) {
                type = RomType.FuntouchOS;
                if (buildProperties.containsKey("ro.vivo.os.version")) {
                    String funtouchVersion = buildProperties.getProperty("ro.vivo.os.version");
                    // Unlike the find-based branches, the whole value must be digits and dots,
                    // e.g. "9.2" gives 9 but "9.2_beta" leaves -1.
                    if (!TextUtils.isEmpty(funtouchVersion) && funtouchVersion.matches("[\\d.]+")) {
                        try {
                            type.version = Integer.parseInt(funtouchVersion.split("\\.")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (buildProperties.containsKey("ro.letv.release.version") || buildProperties.containsKey("ro.product.letv_name") || buildProperties.containsKey("ro.product.letv_model")) {
                type = RomType.EUI;
                if (buildProperties.containsKey("ro.letv.release.version")) {
                    String euiVersion = buildProperties.getProperty("ro.letv.release.version");
                    // Takes the first run of digits and dots anywhere in the value, e.g.
                    // "5.9.020S" gives 5.
                    Matcher matcher = Pattern.compile("([\\d.]+)[^\\d]*").matcher(euiVersion);
                    if (!TextUtils.isEmpty(euiVersion) && matcher.find()) {
                        try {
                            type.version = Integer.parseInt(matcher.group(1).split("\\.")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (buildProperties.containsKey("ro.gn.gnromvernumber") || buildProperties.containsKey("ro.gn.amigo.systemui.support")) {
                type = RomType.AmigoOS;
                if (buildProperties.containsKey("ro.build.display.id")) {
                    String amigoVersion = buildProperties.getProperty("ro.build.display.id");
                    // Case-sensitive: "amigo3.5.1" gives 3, while "Amigo3.5.1" does not match.
                    Matcher matcher = Pattern.compile("amigo([\\d.]+)[a-zA-Z]*").matcher(amigoVersion);
                    if (!TextUtils.isEmpty(amigoVersion) && matcher.find()) {
                        try {
                            type.version = Integer.parseInt(matcher.group(1).split("\\.")[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (buildProperties.containsKey("ro.sony.irremote.protocol_type")) {
                type = RomType.Sony;
            } else if (buildProperties.containsKey("ro.sony.fota.encrypteddata")) {
                type = RomType.Sony;
            } else if (buildProperties.containsKey("ro.yulong.version.release")) {
                type = RomType.YuLong;
            } else if (buildProperties.containsKey("ro.yulong.version.tag")) {
                type = RomType.YuLong;
            } else if (buildProperties.containsKey("htc.build.stage")) {
                type = RomType.Sense;
            } else if (buildProperties.containsKey("ro.htc.bluetooth.sap")) {
                type = RomType.Sense;
            } else if (buildProperties.containsKey("ro.lge.swversion") || buildProperties.containsKey("ro.lge.swversion_short") || buildProperties.containsKey("ro.lge.factoryversion")) {
                type = RomType.LG;
            } else if (buildProperties.containsKey("ro.lenovo.device") || buildProperties.containsKey("ro.lenovo.platform") || buildProperties.containsKey("ro.lenovo.adb")) {
                type = RomType.Lenovo;
            } else if (buildProperties.containsKey("ro.com.google.clientidbase")) {
                // The value must equal one of these strings exactly; anything else, including an
                // empty value, maps to Other.
                String clientidBase = buildProperties.getProperty("ro.com.google.clientidbase");
                switch (clientidBase) {
                    case "android-gionee":
                        type = RomType.AmigoOS;
                        break;
                    case "android-lenovo":
                        type = RomType.Lenovo;
                        break;
                    case "android-oppo":
                        type = RomType.ColorOS;
                        break;
                    case "android-vivo":
                        type = RomType.FuntouchOS;
                        break;
                    case "android-xiaomi":
                        type = RomType.MIUI;
                        break;
                    case "android-coolpad":
                        type = RomType.YuLong;
                        break;
                    case "android-htc-rev":
                        type = RomType.Sense;
                        break;
                    case "android-sonyericsson":
                        type = RomType.Sony;
                        break;
                    case "android-samsung":
                        type = RomType.SamSung;
                        break;
                    default:
                        type = RomType.Other;
                        break;
                }
            } else if (buildProperties.containsKey("ro.build.version.base_os")) {
                // Reached only when no earlier key exists. The substring tests are case-sensitive,
                // and an empty value keeps the type at Other.
                String os = buildProperties.getProperty("ro.build.version.base_os");
                if (!TextUtils.isEmpty(os)) {
                    if (os.contains("OPPO")) {
                        type = RomType.ColorOS;
                    } else if (os.contains("samsung")) {
                        type = RomType.SamSung;
                    } else {
                        type = RomType.Other;
                    }
                }
            } else if (buildProperties.containsKey("ro.build.display.id")) {
                // Last resort for Flyme and AmigoOS builds that lack their own marker keys. It
                // checks by substring only, so no version is set.
                String display = buildProperties.getProperty("ro.build.display.id");
                if (!TextUtils.isEmpty(display)) {
                    if (display.contains("Flyme")) {
                        type = RomType.Flyme;
                    } else if (display.contains("amigo")) {
                        type = RomType.AmigoOS;
                    } else {
                        type = RomType.Other;
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from loading or from any branch. A type chosen before the failure
            // is kept, because type is assigned before its version is parsed.
            e.printStackTrace();
        }
        romType = type;
    }
}
