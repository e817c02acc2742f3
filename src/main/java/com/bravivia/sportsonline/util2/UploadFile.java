/*
 * Pairs the filename sent in a multipart part with the file whose bytes are uploaded.
 */
package com.bravivia.sportsonline.util2;

import java.io.File;

public class UploadFile {
	String name;
	File file;
	
	public UploadFile(String name, File file){
		this.name = name;
		this.file = file;
	}
	
	public String getName(){
		return this.name;
	}
	
	public File getFile(){
		return this.file;
	}

}
