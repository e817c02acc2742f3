/*
 * Process-wide singleton that counts views per page id in an in-memory map, so counts start again
 * whenever the process does.
 */
package com.bravivia.sportsonline.util2;

import android.util.Log;

import java.util.HashMap;

/**
 * 页面访问统计：按页面编号累计访问次数，并写入日志。
 */
public class PageReporter {
    private static PageReporter instance = null;
    private final HashMap<String, Integer> counts = new HashMap<String, Integer>();

    private PageReporter() {
    }

    /**
     * Synchronized, so two first callers cannot create two instances.
     */
    public static synchronized PageReporter getInstance() {
        if (instance == null) {
            instance = new PageReporter();
        }
        return instance;
    }

    /** 记录一次页面访问，返回该页面的累计次数 */
    public synchronized int report(String pageId) {
        Integer count = counts.get(pageId);
        // The first report of an id returns 1 and the next returns 2; a null id is counted like
        // any other key.
        int total = (count == null ? 0 : count) + 1;
        counts.put(pageId, total);
        Log.i("PageReporter", "page " + pageId + " viewed " + total + " times");
        return total;
    }
}
