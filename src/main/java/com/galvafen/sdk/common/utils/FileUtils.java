/*
 * Two static path helpers: a recursive delete that removes children before the directory itself,
 * and an existence check.
 */
package com.galvafen.sdk.common.utils;

import java.io.File;

public class FileUtils {
    
    /**
     * 删除文件，目录则递归删除
     */
    public static boolean delete(String filePath) {
        
        try {
            File file = new File(filePath);
            if (file.isDirectory()) {
                File[] files =  file.listFiles();
                for(File subFile : files) {
                    String absolutePath = subFile.getAbsolutePath();
                    delete(absolutePath);
                }
            }
            return new File(filePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * 判定给出的路径是否存在
     */
    public static boolean isExists(String filePath) {
        // A null or empty path is rejected before a File is built.
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return file.exists();
    }
}
