/*
 * Holds an image's content URI and the URI to show as its thumbnail. ImageGallery sets the
 * thumbnail URI to the image URI when no thumbnail exists.
 */
package com.bravivia.sportsonline.util;

public class ImageItem{
	private String uri;
	private String thumbUri;
	public void setThumbUri(String thumbUri){
		this.thumbUri = thumbUri;
	}
	public void setUri(String uri){
		this.uri = uri;
	}
	public String getUri(){
		return uri;
	}
	public String getThumbUri(){
		return thumbUri;
	}
	
}
