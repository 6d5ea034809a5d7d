/*
 * Reads a file's length and converts byte counts into larger units by powers of 1024.
 */
package com.dorravo.test;

import java.io.File;

/**
 * 文件大小工具
 */
public class FileSizeUtil {

    //文件字节数，不存在时为0
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    //按类型换算：1=B 2=KB 3=MB 4=GB
    public static double FormetFileSizeByType(long size, int sizeType) {
        // Example: 2048 with type 2 gives 2.0; any type outside 2 to 4 returns the bytes
        // unchanged.
        switch (sizeType) {
            case 2:
                return size / 1024.0;
            case 3:
                return size / 1048576.0;
            case 4:
                return size / 1073741824.0;
            default:
                return size;
        }
    }
}
