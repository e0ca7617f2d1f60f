package com.gardanex;

/**
 * Holds the user id that every recognition request sends as "uid".
 */
public class HWCloudManager {

    // Uid 表示用户id; the app may set it before calling the recognition methods
    public static String UID = "";
}
