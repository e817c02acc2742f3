// Stand-in for the AMap search SDK: the users a nearby search found, nearest first.
package com.amap.api.services.nearby;

import java.util.List;

public class NearbySearchResult {
	private final List<NearbyInfo> infos;

	NearbySearchResult(List<NearbyInfo> infos) { this.infos = infos; }
	public List<NearbyInfo> getNearbyInfoList() { return infos; }
}
