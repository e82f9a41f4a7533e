/*
 * Measures, formats, creates and deletes files and folders by path. getFormattedSize picks
 * getDirectorySize, which recurses through subfolders, or getFileSize for a single file, and
 * passes the byte count to formatFileSize. Any failure while measuring is logged and reported as
 * 0B. Failures in the other public helpers are logged and swallowed, and deleteFile alone reports
 * them, by returning false.
 */
package com.zalnora.online.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class CacheUtils {

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    private static long getDirectorySize(File file) throws IOException {
        long size = 0;
        // listFiles gives null for a folder it cannot list; the exception that follows reaches
        // getFormattedSize, which then reports 0B.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getDirectorySize(fileList[i]);

            } else {
                size = size + getFileSize(fileList[i]);

            }
        }
        return size;
    }
    /**
     * 取得文件大小，文件不存在时为0
     *
     * @param file File实例
     * @return long
     */
    private static long getFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                // The size counted is what FileInputStream.available reports for the opened file;
                // a missing file counts as 0 and is only logged.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            me.goldze.mvvmhabit.utils.KLog.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static String formatFileSize(long fileSize) {
        // Units step by 1024 and the pattern always keeps two decimals, so 1536 becomes 1.50KB and
        // 512 becomes 512.00B.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileSize == 0) {
            return wrongSize;
        }
        // 1048576 and 1073741824 are 1024 squared and cubed, the first sizes shown in MB and GB.
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    /**
     * 创建文件夹
     */
    public static void createDirectory(String path) {
        try {
            File file = new File(path);
            /*创建文件夹*/
            if(!file.exists()){
                // mkdir creates only the last folder of the path and its result is not checked, so
                // when the parent folder is missing nothing is created and nothing is logged.
                file.mkdir();
            }
        } catch (Exception e) {
            me.goldze.mvvmhabit.utils.KLog.e("文件夹创建失败:", e+"");
        }
    }
    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFile(String path, boolean self) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Children are always deleted with self true, so each recursive call empties a
                // subfolder and then removes it.
                if (file.isDirectory()){
                    File[] files = file.listFiles();
                    for (File f : files) {
                        deleteFile(f.getAbsolutePath(), true);
                    }
                }
                // With self false the folder at path is emptied but kept; with self true it is
                // removed only if nothing is left in it. An empty path does nothing and returns
                // true.
                if (self){
                    if (!file.isDirectory() || file.listFiles().length ==0){
                        file.delete();
                    }
                }
            }catch (Exception e){
                me.goldze.mvvmhabit.utils.KLog.e("FileUtil", "文件删除失败"  + e.getMessage());
                return false;
            }
        }
        return true;
    }
    /**
     * 判断文件或文件夹是否存在
     * @param file 文件路径
     */
    public static boolean fileExists(String file) {
        try {
            File f = new File(file);
            if(f.exists()){
                return true;
            }
        } catch (Exception e) {
            me.goldze.mvvmhabit.utils.KLog.e("文件夹创建失败:", e+"");
        }
        return false;
    }

    /**
     * 方法描述：获取文件大小
     */
    public static String getFormattedSize(String path) {
        long fileS = 0;
        File f= new File(path);
        // 如果下面还有文件
        try {
            if (f.isDirectory()){
                fileS = getDirectorySize(f);
            }else {
                fileS = getFileSize(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
            me.goldze.mvvmhabit.utils.KLog.e("获取文件大小", "获取失败!");
        }
        return formatFileSize(fileS);
    }

}
