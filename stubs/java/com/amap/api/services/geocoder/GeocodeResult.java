// Stand-in for the AMap search SDK: the answer to an address-to-point question (the app never asks one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
