/*
 * Reads configuration from the app's assets folder. assetFile2Str returns a text asset as one
 * string with comment lines removed. assetsLoad parses a properties asset into a map, and it first
 * uses exists to skip files missing from the assets root. Failures are printed and become null or
 * an empty map instead of exceptions.
 */
package qld.android.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 获取 assets 配置信息
 */

public class Assets {

    /**
     * 开发者配置文件
     */
    public static final String _FILE_DEVELOPER_CONFIG = "xy_developer_config.properties";
    /**
     * 渠道插件配置文件, {后台方配置信息}
     */
    public static final String _FILE_PLUGIN_CONFIG = "xy_plugin_config.xml";


    public static final String _APP_ID      = "XIYOUSDK_APPID";
    public static final String _APP_KEY     = "XIYOUSDK_APPKEY";
    public static final String _GAME_ENTRY  = "galvafen_game_entry";


    /**
     * Lines are joined with no separator, so a file with the lines "a", "  // x", "b" gives "ab".
     * A // comment after code on the same line is kept. Returns null if opening or reading throws.
     */
    public static String assetFile2Str(Context context, String path) {
        InputStream in = null;
        String result = null;
        try {
            in = context.getAssets().open(path);

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String str;
            do {
                str = reader.readLine();
                // 跳过以 // 开头的注释行
                if ((str != null) && !str.matches("^\\s*\\/\\/.*")) {
                    sb.append(str);
                }
            } while (str != null);
            reader.close();
            in.close();

            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {

                }
            }
        }

        return result;
    }

    /**
     * 读取assets下的配置文件
     */
    public static Map<String, String> assetsLoad(Context ctx, String filename) {
        Map<String, String> configs = new HashMap<String, String>();
        // Checking first avoids an exception for an absent file. An absent or unreadable file
        // yields an empty map, never null.
        if(!exists(ctx,filename)){
            return configs;
        }
        Properties properties = new Properties();
        try (InputStream reader = ctx.getAssets().open(filename)) {
            properties.load(reader);
            // Properties holds Object keys and values, so the raw cast copies its entries into a
            // string map. load reads key=value lines as ISO 8859-1.
            configs = new HashMap<String, String>((Map) properties);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return configs;
    }

    /**
     * 判断assets根目录下是否存在指定文件
     */
    static boolean exists(Context context, String fileName) {
        String[] files = null;
        try {
            files = context.getAssets().list("");
            for (String file : files) {
                if (file.equals(fileName)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
