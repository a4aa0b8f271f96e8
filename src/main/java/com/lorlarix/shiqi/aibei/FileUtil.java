/*
 * Creates chains of directories on disk and reads raw Android resources into byte arrays. mkdir
 * climbs the path recursively and creates each missing parent before its child. mkFileDir strips
 * the last segment from a file path and passes the rest to mkdir.
 */
package com.lorlarix.shiqi.aibei;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
	
	
	/**
	 * 递归创建文件夹
	 * @param dirPath 需要创建的文件夹的绝对路径 
	 * @return 是否创建成功
	 */
	  
	public static boolean mkdir(String dirPath){
		boolean isSuccess = true;
		
		if (dirPath == null || dirPath.length() < 1)
			isSuccess = false;
		else 
		{
			File myFilePath = new File(dirPath);
			if (!myFilePath.exists()) {
				// A path with no separator is created directly; otherwise the parent is made
				// first, and a failure anywhere up the chain fails the whole call. For example
				// "/a" recurses to "", which returns false, so a missing top-level folder cannot
				// be created.
				if(dirPath.lastIndexOf(java.io.File.separatorChar) != -1){
					//补救 若此时 父级目录也为空，则在对此父级目录进行创建，若在创建过程又遇此情况，再递归一次，直至父级目录不为空  
					if(mkdir(dirPath.substring(0, dirPath.lastIndexOf(java.io.File.separator)))){
						
						if (!myFilePath.mkdir() || !myFilePath.isDirectory()){
								isSuccess = false;
							}
						}else{
							isSuccess = false;
						}
				}else{
					if (!myFilePath.mkdir() || !myFilePath.isDirectory()){
						isSuccess = false;
					}
				}
			}
		}
	    return isSuccess;  
	}
	
	
	/**
	 * 此方法功能类似于mkdir，不同之处在于传入的是文件的绝对路径，递归创建该文件所在的文件夹
	 * @param dirPath 文件的绝对路径 
	 * @return 是否创建成功
	 */
	public static boolean mkFileDir(String dirPath){
		
		if (dirPath == null || dirPath.length() < 1)
			return false;
		else 
		{
			// For "/sdcard/x/f.txt" this calls mkdir("/sdcard/x"); a bare name with no separator
			// returns false.
			if(dirPath.lastIndexOf(java.io.File.separator) != -1){
				return mkdir(dirPath.substring(0, dirPath.lastIndexOf(java.io.File.separator)));
			}else
				return false;
		}
	}
	
	
	
	/**
	 * 读取Res/raw/目录下的资源文件数据
	 * @param context 上下文
	 * @param id 资源文件ID
	 * @return 返回读取得到的字节数组
	 */
	public static byte[] getRawFile(Context context,int id){
		
		byte[] bytes = null;
		
		try {
			InputStream is = context.getResources().openRawResource(id);
			
			if(is != null){
				// The array is sized from available(), and one read fills it; a -1 from read makes
				// the method return null.
				int len = is.available();
				bytes = new byte[len];
				
				if(is.read(bytes,0,len) == -1)
					return null;
				
				is.close();
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bytes = null;
		} catch (IOException e) {
			e.printStackTrace();
			bytes = null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace(); 
			bytes = null;
		}

		return bytes;
	}
	
}
