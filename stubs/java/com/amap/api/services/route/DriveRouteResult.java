// Stand-in for the AMap search SDK: the answer to a drive route question (the app never asks one).
package com.amap.api.services.route;

public class DriveRouteResult {
}
