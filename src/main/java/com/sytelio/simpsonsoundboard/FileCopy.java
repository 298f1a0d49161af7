package com.sytelio.simpsonsoundboard;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopy {

	public static void copyFile(File src,File dst) throws IOException {
		 FileInputStream in = null;
		 FileOutputStream out = null;
		 
		 try
		 {
			 in = new FileInputStream(src);
			 out = new FileOutputStream(dst);
			 byte[] buffer = new byte[4096];
			 
			 int len;
			 // read returns -1 only at end of stream; writing just len bytes matters because the
			 // last read may fill the buffer only partly.
			 while((len = in.read(buffer)) != -1)
			 {
				 out.write(buffer,0,len);
			 }
			 Log.d("FILE", "File copied !!!");
		 }
		 finally
		 {
			 // A failing copy reaches the caller. Each stream closes in its own try, so one failing
			 // close still lets the other close.
			 if(in!=null)
			 {
				 try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }
			 
			 if(out!=null)
			 {
				 try {
					 out.close();
				 } catch (IOException e) {
					e.printStackTrace();
				}
			 }
		 }
	}
}
