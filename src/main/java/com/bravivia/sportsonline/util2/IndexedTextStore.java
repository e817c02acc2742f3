/*
 * putEntry ignores null or empty text and keeps the first value for a key, so replacing one needs
 * removeEntry first. Entries iterate in ascending key order. clear() empties the map and resets
 * both flags to false, and getEntries returns the store's own map.
 */
package com.bravivia.sportsonline.util2;

import java.util.Map;
import java.util.TreeMap;

// 按整数键保存字符串的临时存储区，附带两个状态标记
public class IndexedTextStore {
	private static IndexedTextStore instance = new IndexedTextStore();
	private boolean active = false;
	private boolean ready = false;
	private Map entries = new TreeMap();

	public IndexedTextStore() {
		active = false;
		ready = false;
	}

	public static IndexedTextStore getInstance() {
		return instance;
	}

	public void removeEntry(int key) {
		if (entries.containsKey(key)) {
			entries.remove(key);
		}
	}

	public void putEntry(int key, String xml) {
		if (xml != null && !xml.isEmpty() && !entries.containsKey(key)) {
			entries.put(key, xml);
		}
	}

	public void setActive(boolean flag) {
		active = flag;
	}

	public void clear() {
		entries.clear();
		active = false;
		ready = false;
	}

	public void setReady(boolean flag) {
		ready = flag;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isReady() {
		return ready;
	}

	public Map getEntries() {
		return entries;
	}
}
