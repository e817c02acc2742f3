// Stand-in for the AMap map SDK: the checked error of offline-map downloads.
package com.amap.api.maps;

public class AMapException extends Exception {
	public AMapException(String message) { super(message); }
}
