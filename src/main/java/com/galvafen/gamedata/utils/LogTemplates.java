package com.galvafen.gamedata.utils;

import com.alibaba.fastjson.JSON;
import com.galvafen.sdk.common.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Log templates parsed from the JSON that DeviceUtils2 supplies, loaded once when the class is
 * first used.
 */
public class LogTemplates {
    private static final String TEMPLATE_TAG = "XY_GAME_LOG_TEMPLATE";

    /**
     * Returns false when there are no templates or none for templateId; otherwise whether eventKey
     * is in that template's list (fastjson gives the list as a JSONArray).
     */
    public static boolean hasTemplateField(String templateId, String eventKey) {
        if (templates == null || templates.size() == 0) {
            return false;
        }
        if (!templates.containsKey(templateId)) {
            return false;
        }
        if (templates.get(templateId) == null) {
            return false;
        }
        Object eventKeys = templates.get(templateId);
        return eventKeys instanceof Collection && ((Collection<?>) eventKeys).contains(eventKey);
    }

    /**
     * Parsed during static initialisation. Because it is declared after TEMPLATE_TAG, it is ready
     * before any method can run.
     */
    private static Map<String, ArrayList<String>> templates = JSON.parseObject(DeviceUtils2.GAME_LOG_TEMPLATE(), HashMap.class);

}
