/*
 * Turns an ASS/SSA subtitle stream into a list of timed TextItems. exploreEncoding first checks
 * for a byte order mark and sets textEncoding, which decodeText then uses to read the stream line
 * by line. Each Dialogue line with a Default style is rewritten into SRT-shaped strings: an index,
 * a "start --> end" line built by instructTime, and cleaned text. parseOne turns those strings
 * into one item with millisecond begin and end times.
 */
package com.belravex.Subtitle;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class AssDecoder implements DecoderInterface {
	private static String TAG = "AssDecoder";
	/**
	 * Charset used to read the stream; exploreEncoding replaces it with a UTF charset when a byte
	 * order mark is found, so it must run before the reader is created.
	 */
	String textEncoding = "GB18030";// GB2312.GBK.GB18030.ISO-8859-1
	
	/**
	 * Returns null for a null stream or when no Dialogue line yields an item; if reading fails
	 * partway, items parsed so far are kept. Lines other than comments, blanks and Dialogue lines,
	 * such as section headers and style lines, are ignored.
	 */
	@Override
	//Dialogue: 0,0:00:01.51,0:00:02.01,Default,,0,0,0,,00:00:01,000 --> 00:00:02,000\r
	public ArrayList<TextItem> decodeText( InputStream xmlInput ) 
	{
		ArrayList<TextItem> itemsList = null;
		
		if ( xmlInput == null )
			return itemsList;

		try 
		{
			// On failure the original stream is read unchanged, with the default charset.
			xmlInput = exploreEncoding( xmlInput );
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		} 
		
		InputStreamReader inr = null;
		try {
			inr = new InputStreamReader( xmlInput, textEncoding );
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		Log.d(TAG, "encoding is " + inr.getEncoding());
		
		BufferedReader br = new BufferedReader( inr );
		
		try 
		{
			itemsList = new ArrayList<TextItem>();
			ArrayList<String> srtTextlist = new ArrayList<String>();
			String line = "";
			int count = 0;	
			while ( (line = br.readLine()) != null )
			{
				//帧,开始时间,结束时间,样式,角色,左边距,右边距,垂直边距,边距,效果,文本			
				if (line.startsWith(";") || line.isEmpty())
				{
					continue;
				}
				else if (line.startsWith("Dialogue"))
				{
					// A limit of ten keeps commas inside the text field, which is the last one,
					// intact; field 1 is the start, 2 the end and 3 the style name.
					String[] lineItems = line.split(",", 10);
					if (lineItems.length < 10)
					{
						continue;
					}
					// Only lines whose style name contains Default are kept.
					if(!lineItems[3].contains("Default"))
					{
						continue;
					}
					
					//帧号
					count++;
					// The counter advances before parsing, so a line dropped later still uses up a
					// number and indices can have gaps.
					srtTextlist.add( String.valueOf( count ) );
					
					//时间轴 
					StringBuilder startTimeBuilder = instructTime(lineItems[1]);
					StringBuilder endTimeBuilder = instructTime(lineItems[2]);
					StringBuilder timeBuilder = new StringBuilder().append(startTimeBuilder).append(" --> ").append(endTimeBuilder);
					srtTextlist.add( timeBuilder.toString() );
					
					//内容
					String text = lineItems[9];					
					// Empty text adds no third entry, so parseOne returns null and the line is
					// skipped.
					if (!text.isEmpty())
					{
						String rex = "\\{\\\\(.+?)\\}";
						// Removes override blocks such as {\pos(192,255)} and turns both \N and \n
						// escapes into real line breaks; a result of at most one character is
						// blanked.
						String textTemp = text.replaceAll(rex, "").replace("\\N", "\n").replace("\\n", "\n");
						if(textTemp.length() <= 1 )
						{
							textTemp = "";
						}
						srtTextlist.add(textTemp);
					}
					TextItem textItem = null;
					try
					{
						// Malformed times throw NumberFormatException or
						// StringIndexOutOfBoundsException here; the line is logged and skipped
						// instead of ending the decode.
						textItem = parseOne( srtTextlist );
					}
					catch ( RuntimeException e )
					{
						e.printStackTrace();
					}
					if ( textItem != null )
					{
						itemsList.add( textItem );
					}
					// Reset so each Dialogue line is parsed on its own.
					srtTextlist.clear();
				}
			}
			if ( itemsList.size() == 0 )
			{
				return null;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			if ( itemsList.size() == 0 )
			{
				itemsList = null;
			}
		}
		finally
		{
			try 
			{
				if (br != null)
					br.close();
			}
			catch ( IOException e )
			{
				e.printStackTrace();
			}
		}
		
		return itemsList;
	}

	
	//将字符串信息转化为subtitle 
	private TextItem parseOne( ArrayList<String> strs )
	{
		// Expects the entries built by decodeText: an index, a time line and text; fewer than
		// three entries gives null.
		if ( strs.size() < 3 )
		{
			return null;
		}
		
		TextItem strItem = new TextItem();
		String line = strs.get( 0 );
		Log.d( TAG, "parseOne line  " + line );
		strItem.setIndex( Integer.parseInt( line ) );	
		String timeTotime = strs.get( 1 );
		// The offsets assume instructTime's fixed layout HH:MM:SS,mmm, with " --> " at 12 to 16
		// and the end time from 17. For "00:00:01,510 --> 00:00:02,010" begin is
		// (0*3600+0*60+1)*1000+510 = 1510 and end is 2010.
		int begin_hour = Integer.parseInt( timeTotime.substring( 0, 2 ) );
		int begin_mintue = Integer.parseInt( timeTotime.substring( 3, 5 ) );
		int begin_scend = Integer.parseInt( timeTotime.substring( 6, 8 ) );
		int begin_milli = Integer.parseInt( timeTotime.substring( 9, 12 ) );
		int beginTime = ( begin_hour*3600 + begin_mintue*60 + begin_scend ) * 1000 + begin_milli;
		
		int end_hour = Integer.parseInt( timeTotime.substring( 17, 19 ) );
		int end_mintue = Integer.parseInt( timeTotime.substring( 20, 22 ) );
		int end_scend = Integer.parseInt( timeTotime.substring( 23, 25 ) );
		int end_milli = Integer.parseInt( timeTotime.substring( 26, 29 ) );
		int endTime = ( end_hour*3600 + end_mintue*60 + end_scend ) * 1000 + end_milli;
		
		strItem.setBeginTime( beginTime );
		strItem.setEndTime( endTime );
		
		// Joins every entry after the time line with newlines, with none after the last;
		// decodeText supplies only one.
		String body = "";
		int bodynum = strs.size() - 2;
		for ( ; bodynum > 0; )
		{
			body += strs.get( strs.size() - bodynum );
			if ( bodynum > 1 )
			{
				body += "\n";
			}
			bodynum--;
		}
		strItem.setTextBody( body );
		
		return strItem;
	}
	
	// skips a byte order mark by its first byte and picks the matching encoding
	private InputStream exploreEncoding(InputStream xmlInput) throws IOException 
	{	
		// Pushback lets a first byte that is not a byte order mark go back into the stream, so the
		// first character is not lost.
		PushbackInputStream testin = new PushbackInputStream(xmlInput);

		int ch = testin.read();
		switch (ch) 
		{
			// Only the lead byte is tested; the following mark bytes are read and discarded
			// without being checked.
			case 0xEF: 
				testin.read();
				testin.read();
				textEncoding = "UTF-8";
				break;
			case 0xFE:
				testin.read();
				textEncoding = "UTF-16BE";
				break;
			case 0xFF: 
				testin.read();
				textEncoding = "UTF-16LE";
				break;
			default:
				// -1 means an empty stream, which has nothing to push back.
				if(ch != -1)
					testin.unread(ch);
		}
		
		return testin;
	}
	
	//Dialogue: 0,0:00:00.53,0:00:03.85,Default,,0000,0000,0000,,{\pos(192,255)}权力的游戏第二季 [第1集]\N--注意基于原文学作品，语音方言：英文禁翻\N\N提名：\N美国金球奖，13提名\N美国艾美奖，15提名\N美国制片人工会奖，3提名\N
	private StringBuilder instructTime(String time)
	{
		//0:11:20.08
		StringBuilder standardTimeBuilder = null;
		// Rebuilds an ASS time into the SRT form parseOne expects; an empty string gives null.
		if(!time.isEmpty())
		{
			time = time.replace('.', ':');//0:11:20:08
			String[] standardTimeArr = time.split(":");//0,11,20,08
            if (standardTimeArr.length > 0)
            {
            	standardTimeBuilder = new StringBuilder();
            	for (int i = 0; i < standardTimeArr.length; ++i)
            	{
            		if (i == 0)
            		{
            			// Only hours are padded, since ASS writes one-digit hours while minutes
            			// and seconds already have two digits.
            			if (standardTimeArr[i].length() < 2)
            				standardTimeBuilder.append('0');
            			standardTimeBuilder.append(standardTimeArr[i]);
            			standardTimeBuilder.append(':');
            		}
            		else if (i == 1)
            		{
            			standardTimeBuilder.append(standardTimeArr[i]);
            			standardTimeBuilder.append(':');
            		}
            		else if (i == 2)
            		{
            			standardTimeBuilder.append(standardTimeArr[i]);
            			standardTimeBuilder.append(',');
            		}
            		else if (i == 3)
            		{
            			// The fraction is padded on the right to three digits, so centiseconds
            			// become milliseconds: "0:00:01.51" gives 00:, 00:, 01, then 51 plus one
            			// 0, which is "00:00:01,510".
            			int length = standardTimeArr[i].length();
            			standardTimeBuilder.append(standardTimeArr[i]);
            			if (length == 0)
            			{
            				standardTimeBuilder.append("000");
            			}
            			else if (1 == length)
						{
							standardTimeBuilder.append("00");
						}
						else if (2 == length)
						{
							standardTimeBuilder.append('0');
						}
            		}
            		
            	}
            }
		}
	
		return standardTimeBuilder;
	}

}
