/*
 * Static file helpers for recursive deletion, renaming, PNG encoding of bitmaps and human-readable
 * size reports. deleteFileOrDir and getFileSize dispatch on whether the path is a directory and
 * recurse depth-first through listFiles, catching exceptions raised during the walk; getFileSize
 * then formats the summed byte count.
 */
package com.bravivia.sportsonline.util2;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils{
	
	private static String formatFileSize(long fileSize) {
		// Two fixed decimals with units in steps of 1024: 1536 gives "1.50K" and 500 gives
		// "500.00B", while zero or negative sizes give "0B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileSize > 0) {
			if (fileSize < 1024) {
				fileSizeString = df.format((double) fileSize) + "B";
			} else if (fileSize < 1048576) {
				fileSizeString = df.format((double) fileSize / 1024) + "K";
			} else if (fileSize < 1073741824) {
				fileSizeString = df.format((double) fileSize / 1048576) + "M";
			} else {
				fileSizeString = df.format((double) fileSize / 1073741824) + "G";
			}
		} else {
			fileSizeString = "0B";
		}
		return fileSizeString;
	}
	
	private static void deleteFile(File file){
		if(file == null || !file.exists())
			return;
		else
			file.delete();
	}
	
    public static void deleteFileOrDir(String filePath){
    	File file  = new File(filePath);
		if(file == null || !file.exists())
			return;
        else 
        	try {
        		if (file.isDirectory()) 
	                deleteDirectory(file);
	            else 
	                deleteFile(file);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("删除文件或文件夹", "删除文件或文件夹失败");
			}
    }

    private static void deleteDirectory(File file){
        if(file == null || !file.exists())
            return;
        //删除此文件夹下的所有文件
        File previous[] = file.listFiles();
        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        for(int i = 0; i < previous.length; i++){
            File file1 = previous[i];
            if(file1.isDirectory())
                deleteDirectory(file1);
            else
                deleteFile(file1);
        }
        //删除完所有的文件后，删除空文件夹
        file.delete();
    }
    
    public static boolean renameFile(File file, String fileName){
    	boolean bRename = false;
    	if(file == null || !file.exists())
            return bRename;
    	else{
    		// fileName is taken as the full target path, not resolved against the file's parent
    		// directory, and a false return means the rename did not happen.
    		bRename = file.renameTo(new File(fileName));
        	return bRename;
    	}
    }
    
    public static byte[] bitmapToBytes(Bitmap bm, boolean needRecycle){
        byte b[] = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compression runs before the optional recycle so the bytes are captured before the pixels
        // are released; the quality argument does not change PNG output.
        bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, baos);
        if(needRecycle)
            bm.recycle();
        b = baos.toByteArray();
        try{
			baos.close();
		} catch(Exception e){
			e.printStackTrace();
		}
        return b;
	}
    
	public static String getFileSize(String filePath) {
		long fileTotalSize = 0;
		File file = new File(filePath);
		try {
			if (file.isDirectory())
				fileTotalSize = getDirectorySize(file);
			else
				fileTotalSize = getSingleFileSize(file);
		} catch (Exception e) {
			// Because the total is assigned only on success, a failure leaves it at 0 and the
			// result is "0B".
			e.printStackTrace();
			Log.e("获取文件大小", "获取文件大小失败！");
		}
		return formatFileSize(fileTotalSize);
	}

	
	private static long getSingleFileSize(File file) throws IOException {
		long size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			// The size comes from available() on a freshly opened stream; a missing file is logged
			// and counts as 0.
			size = fis.available();
			fis.close();
		} else {
			Log.e("获得文件大小", "文件不存在");
		}
		return size;
	}

	private static long getDirectorySize(File folder) throws IOException {
		long foldersize = 0;
		File filelist[] = folder.listFiles();
		for (int i = 0; i < filelist.length; i++) {
			if (filelist[i].isDirectory()) {
				foldersize += getDirectorySize(filelist[i]);
			} else {
				foldersize += getSingleFileSize(filelist[i]);
			}
		}
		return foldersize;
	}
	
	
}
