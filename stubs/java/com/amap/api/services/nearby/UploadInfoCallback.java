// Stand-in for the AMap search SDK: supplies the position that automatic upload sends.
package com.amap.api.services.nearby;

public interface UploadInfoCallback {
	UploadInfo OnUploadInfoCallback();
}
