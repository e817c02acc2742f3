// Stand-in for the AMap search SDK: how nearby distances are measured (both straight here).
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
	DISTANCE_SEARCH, DRIVING_DISTANCE_SEARCH
}
