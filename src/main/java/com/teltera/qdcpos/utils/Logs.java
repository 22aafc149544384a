package com.teltera.qdcpos.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Static logger with one shared instance. Messages go to logcat and/or an append-only file under
 * external storage.
 */
public class Logs {

	public static final boolean IS_DEBUGGING_ON = true;
	public static final String log_filename = "SDKDemoAppLogs";
	public static final String log_filextention = ".txt";
	public static final String log_foldername = "mswipe";

	public static final boolean adbWriteEnabled = true;
	public static final boolean fileWriteEnabled = true;
	public static Logs instance = new Logs();

	File file = null;
	private boolean fileWriteCreationFailed = false;
	private boolean disableLogsTemporarly = false;

	public void setDisableLogsTemporarly(boolean tempDisable){
		this.disableLogsTemporarly = tempDisable;
	}

	public static void v(String tag, String msg, boolean enableWriteToFile, boolean enableWriteToAdb){

		// Frame 3 is taken as the caller of v. Calling v through another helper shifts the frame
		// and reports the wrong source.
		String callingClassClass = Thread.currentThread().getStackTrace()[3].getClassName();
		String callingClassSimpleName = callingClassClass.substring(callingClassClass.lastIndexOf(".") + 1);
		String callingMethodName = Thread.currentThread().getStackTrace()[3].getMethodName();
		int callingLine = Thread.currentThread().getStackTrace()[3].getLineNumber();
		Thread currentThread = Thread.currentThread();
	    msg="##"+currentThread+"## "+callingClassSimpleName+"."+callingMethodName+"() ## ln "+callingLine+" ## msg => "+msg;

		//if we want to disable all logs including File and Adb logs
		if(instance.disableLogsTemporarly){
			return ;
		}

		//Log is to be written to File
		if(enableWriteToFile)
			instance.writeToFile(msg);

		//Log is to be written to android debugger
		if(enableWriteToAdb)
			Log.v(tag, msg);
	}



	/**
	 * Same frame-3 caller rule as v; the whole printed stack trace becomes the message.
	 */
	public static void e(String tag, Exception e, boolean enableWriteToFile, boolean enableWriteToAdb){
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		String sStackTrace = sw.toString(); // stack trace as a string

		String callingClassClass = Thread.currentThread().getStackTrace()[3].getClassName();
		String callingClassSimpleName = callingClassClass.substring(callingClassClass.lastIndexOf(".") + 1);
		String callingMethodName = Thread.currentThread().getStackTrace()[3].getMethodName();
		int callingLine = Thread.currentThread().getStackTrace()[3].getLineNumber();
		Thread currentThread = Thread.currentThread();
	    sStackTrace="##"+currentThread+"## "+callingClassSimpleName+"."+callingMethodName+"() ## ln "+callingLine+" ## msg => "+sStackTrace;

		//if we want to disable all logs including File and Adb logs
		if(instance.disableLogsTemporarly){
			return ;
		}

		//Log is to be written to File
		if(enableWriteToFile)
			instance.writeToFile(sStackTrace);

		//Log is to be written to android debugger
		if(enableWriteToAdb)
			Log.v(tag, sStackTrace);

	}






	private void writeToFile(String log)
	{
		// Once file creation has failed, file logging stays off for the life of the process;
		// nothing resets this flag.
		if(fileWriteCreationFailed)
		{
			return ;
		}

		try
		{


			//get the appropriate FILE writer to write data
			File f = getFileWriter();

			//get current date time
			SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			String sDateTime = dateFormat.format(cal.getTime());

			//write date-time and log-data
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(f, true));
			try
			{
				bufferedWriter.append(""+sDateTime+" : "+log);
				bufferedWriter.append('\n');
			}
			finally
			{
				bufferedWriter.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/*
	 * method returns appropriate FILE object which should be written with data.
	 *
	 * if the current file has grown too large it is renamed and a new file is created.
	 */
	private File getFileWriter() throws IOException
	{
		if( file == null)
		{
			file = createFileWriter();
		}
		else 
		{
			// Rotates past 300000 bytes. createFileWriter always returns the same fixed path, so
			// rotation relies on the rename moving the old contents aside.
			if(file.length() > 300000)
			{
				try
				{
					String root = Environment.getExternalStorageDirectory().toString();
					File dir = new File(root +"/"+log_foldername);

					//get current date time
					SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd_HH-mm-ss");
					Calendar cal = Calendar.getInstance();
					String sDateTime = dateFormat.format(cal.getTime());

					// Named like "SDKDemoAppLogs" + "yy-MM-dd_HH-mm-ss" + ".txt", so the name
					// contains no spaces or colons.
					File newFile = new File(dir,""+log_filename+""+sDateTime+""+log_filextention);

					if( file.exists() )
					{
						file.renameTo(newFile);
					}
				}
				catch(Exception e)
				{} 

				file = createFileWriter();
			}
		}

		return file;
	}


	/*
	 * create a NEW file object and return it.
	 * marks file writing as failed if there is any exception.
	 */
	private File createFileWriter()
	{
		// Shadows the field; callers assign the result themselves.
		File file = null;

		try
		{
			String root = Environment.getExternalStorageDirectory().toString();
			File dir = new File (root +"/"+log_foldername);
			dir.mkdirs();

			file = new File (dir, ""+log_filename+""+log_filextention);
			// createNewFile returns false when the file already exists, so the existing log is
			// reused and appended to.
			file.createNewFile();
		}
		catch(Exception e)
		{
			fileWriteCreationFailed = true;
			e.printStackTrace();
		}

		return file;
	}

}
