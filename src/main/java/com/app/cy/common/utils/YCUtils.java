/*
 * Turns lists and maps into bracketed strings in two styles: plain joins with unquoted items, and
 * JSONArray output with quoted, escaped items.
 */
package com.app.cy.common.utils;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * 运动数据列表转成保存用的字符串，没有空格，详情页按 "," 拆分或用 JSONArray 读取
 */
public class YCUtils {

    /**
     * [a,b,c]; "" for an empty list, which the detail screens take as no entries
     */
    public static String getStringByList(List<String> list) {
        // Items are neither quoted nor escaped, so an item holding a comma splits in two when read
        // back by ","; for example, ["1","2"] gives [1,2].
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return list.isEmpty() ? "" : sb.append("]").toString();
    }

    /**
     * ["a","b","c"]
     */
    public static String getStringByList2(List<String> list) {
        return new JSONArray(list).toString();
    }

    /**
     * [[key,value],[key,value]]，如定位的 [纬度,经度]
     */
    public static String getStringByMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A length above 1 means an entry has already been written, so the comma goes before
            // every entry but the first. An empty map gives [] rather than the list method's empty
            // string, and entries come in the map's own order.
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append("[").append(entry.getKey()).append(",").append(entry.getValue()).append("]");
        }
        return sb.append("]").toString();
    }

    /**
     * [["key","value"],["key","value"]]
     */
    public static String getStringByMap2(Map<String, String> map) {
        JSONArray jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Each entry becomes a two-element JSONArray, so keys and values are quoted and
            // escaped.
            jsonArray.put(new JSONArray().put(entry.getKey()).put(entry.getValue()));
        }
        return jsonArray.toString();
    }
}
