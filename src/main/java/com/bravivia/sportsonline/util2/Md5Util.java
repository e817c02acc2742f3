/*
 * Computes the MD5 of a file by memory-mapping it read-only and hashing the mapped bytes,
 * returning the digest as lower-case hex text.
 */
package com.bravivia.sportsonline.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

// 文件的md5工具类
public class Md5Util {
    /**
     * 求一个文件的md5值
     * @param file
     * @return md5 string
     */
    public static String computeMd5(File file) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(file);
        String md5String = null;
        try {
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY,0,file.length());
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(byteBuffer);
            // Signum 1 reads the 16 digest bytes as a non-negative number, so toString(16) gives
            // hex with no minus sign.
            BigInteger bi = new BigInteger(1,digest.digest());
            md5String = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Any failure after the stream opens, such as a mapping or digest error, is printed and
        // leaves null here; only a missing file is thrown, from the stream constructor.
        return md5String;
    }
}
