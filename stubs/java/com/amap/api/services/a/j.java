// Stand-in for the AMap search SDK's obfuscated NearbySearchFunctionType.
package com.amap.api.services.a;

import com.amap.api.services.nearby.NearbySearchFunctionType;

public enum j {
	DISTANCE_SEARCH(NearbySearchFunctionType.DISTANCE_SEARCH);

	final NearbySearchFunctionType type;

	j(NearbySearchFunctionType type) { this.type = type; }
}
