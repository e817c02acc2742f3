/*
 * Keeps decoded bitmaps in memory under string keys and tracks their estimated byte total against
 * a limit of a quarter of the maximum heap. putBitmap adds an entry and then calls trimToSize,
 * which walks the map from the least to the most recently accessed entry; the get inside getBitmap
 * counts as an access. Every removal path recycles the bitmap it drops, so callers must not keep
 * drawing a bitmap after clear, removeByKeySuffix or eviction.
 */
package com.bravivia.sportsonline.util2;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapMemoryCache {
	
	/**
	 * The third constructor argument, true, makes the map access-ordered: iteration starts at the
	 * entry read or written longest ago, which gives trimToSize its least-recently-used order.
	 */
	private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5F, true));
	
	/**
	 * Sum of sizeOf for the bitmaps currently counted, compared with maxSize after each put.
	 */
	private long cacheSize = 0;
    
    private long maxSize = 1000000;

	
	public BitmapMemoryCache(){
        // With a 256 MB heap limit this sets 64 MB, replacing the field's initial value.
        setMaxSize(Runtime.getRuntime().maxMemory() / 4);
	}
	
    private long sizeOf(Bitmap paramBitmap)
    {
	    long temp = 0L;
	    if(paramBitmap != null) {
	    	temp = paramBitmap.getRowBytes() * paramBitmap.getHeight();
	    }
	    return temp;
    }
    
    // Evicts only entries whose key ends with "0" until the cache fits again.
    private void trimToSize()
    {
        if (cacheSize > maxSize) {
        	Log.i("BitmapMemoryCache", "cache size=" + cacheSize 
        			+ ", length=" + cache.size());
        	Iterator iter = cache.entrySet().iterator(); 
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String keysuffix = ((String) entry.getKey());
                // Keys not ending in "0" are never evicted here, so if too few such keys exist the
                // cache stays above maxSize.
                if(!keysuffix.endsWith("0")) continue;
                Bitmap bitmap = (Bitmap) entry.getValue(); 
                cacheSize -= sizeOf(bitmap);
                if(bitmap != null && !bitmap.isRecycled())
                	bitmap.recycle();
                iter.remove(); 
                if(cacheSize <= maxSize) break;
            }
        	Log.i("BitmapMemoryCache", "Clean cache. New size=" + cacheSize 
        			+ ",length=" + cache.size());
        }
    }
    
    // Text after the last '_' without the key's final character.
    private String getKeySuffix(String key){
	    int pos = key.lastIndexOf("_");
	    int length = key.length();
		// Example: "img_123" gives "12", and a key without '_' gives "".
		return (pos >= 0 && pos < length) ? key.substring(pos+1, length-1) : "";
    }
    
    public Bitmap getBitmap(String s)
    {
    	return !cache.containsKey(s) ? null : (Bitmap)cache.get(s);
    }
    
    public Bitmap putBitmap(String s, Bitmap bitmap)
    {
    	 // When a non-null bitmap is already stored under the key, the incoming one is recycled
    	 // and the stored one is returned, so callers must use the return value. A stored null is
    	 // replaced.
    	 if(cache.containsKey(s)){
    		 Bitmap cached = (Bitmap)cache.get(s);
    		 if(cached != null){
        		 if(bitmap != null && !bitmap.isRecycled())
        			 bitmap.recycle();
    			 return cached;
    		 }
    	 }
    	 cache.put(s, bitmap);
    	 cacheSize += sizeOf(bitmap);
         trimToSize();
    	 return bitmap;
    }
    
    public void clear(){
        Iterator iter = cache.entrySet().iterator(); 
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Bitmap bitmap = (Bitmap) entry.getValue(); 
            if(bitmap != null && !bitmap.isRecycled())
            	bitmap.recycle();
        }
    	cache.clear();
        cacheSize = 0;
    }

    public void setMaxSize(long size)
    {
        maxSize = size;
        Log.i("BitmapMemoryCache", (new StringBuilder()).append("BitmapMemoryCache will use up to ").append((maxSize / 1024L) / 1024L).append("MB").toString());
    }
    
    public void removeByKeySuffix(String s) {
    	if(s == null || s.isEmpty())
    		clear();
    	else{
            Iterator iter = cache.entrySet().iterator(); 
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String keysuffix = ((String) entry.getKey());
                if (s.equals(getKeySuffix(keysuffix))) {  
                    Bitmap bitmap = (Bitmap) entry.getValue(); 
                    if(bitmap != null && !bitmap.isRecycled()){
                        cacheSize -= sizeOf(bitmap);
                        bitmap.recycle();
                    }
                    iter.remove(); 
                }
            }
    	}
	}

    
}
