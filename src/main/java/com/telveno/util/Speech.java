/*
 * Reads text assets line by line as UTF-8, and every read error is silently ignored. One method
 * returns a file's lines as a new array. The other copies praise.txt and encourage.txt into arrays
 * that the caller supplies.
 */
package com.telveno.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Speech
{
	public static String[] loadResponseFile(Context context, String fileName)
	{
		BufferedReader reader = null;
		String[] array = null;
		ArrayList<String> list = new ArrayList<String>();
		try
		{
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String mLine;
			while ((mLine = reader.readLine()) != null)
			{
				list.add(mLine);
			}
			reader.close();
		} catch (Exception e)
		{
		}
		// The result is null when no line was read, so callers must check for null.
		if (list.size()!=0)
			array=list.toArray(new String[list.size()]);
		list.clear();
		return array;
	}
	public static void loadResponseFile(Context context, String[] praise, String encourage[])
	{
		BufferedReader reader = null;
		ArrayList<String> list = new ArrayList<String>();
		try
		{
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open("praise.txt"), "UTF-8"));
			String mLine;
			while ((mLine = reader.readLine()) != null)
			{
				list.add(mLine);
			}
			reader.close();
		} catch (Exception e)
		{
		}
		if (list.size()!=0)
			System.arraycopy(list.toArray(), 0, praise, 0, Math.min(list.size(), praise.length));
		list.clear();
		// The list was cleared above, so only encourage.txt lines reach the second array.
		try
		{
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open("encourage.txt"), "UTF-8"));
			String mLine;
			while ((mLine = reader.readLine()) != null)
			{
				list.add(mLine);
			}
			reader.close();
		} catch (Exception e)
		{
		}
		if (list.size()!=0)
			System.arraycopy(list.toArray(), 0, encourage, 0, Math.min(list.size(), encourage.length));
	}
	
	public static void main(String[] args)
	{

	}

}
