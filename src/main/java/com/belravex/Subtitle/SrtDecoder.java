/*
 * Parses SubRip subtitle text into TextItem cues. decodeText first lets exploreEncoding pick a
 * charset from a byte-order mark, then reads lines and hands each blank-line-separated block to
 * tryParseOne. Blocks that fail to parse are dropped, and an empty result comes back as null.
 * textEncoding is instance state, so a charset found by a BOM stays set for later calls on the
 * same decoder.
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

class SrtDecoder  implements DecoderInterface{

	/**
	 * Charset used when the stream has no recognised byte-order mark.
	 */
	String textEncoding = "GB18030";
	private static String TAG = "SrtDecoder";
	
	public ArrayList<TextItem>  decodeText(InputStream inputStream) {
		ArrayList<TextItem> srtList = null;
		BufferedReader br = null;
		if(inputStream == null)
			return null;	
		
		try {
			inputStream = exploreEncoding(inputStream);
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		InputStreamReader inr =null;
		try {
			inr = new InputStreamReader(inputStream,textEncoding);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		Log.d(TAG, "encoding is " + inr.getEncoding());
		
		br = new BufferedReader(inr);
		try {
			srtList = new ArrayList<TextItem>();
			String line;
			ArrayList<String> srtTextlist = new ArrayList<String>();
			while(true) {
				line = br.readLine();
				if(line == null)
					break;
				// Only a truly empty line ends a cue; a line of spaces counts as text.
				if(line.equals(""))
				{
					TextItem item = tryParseOne(srtTextlist);
					if(item!=null)
						srtList.add(item);
					srtTextlist.clear();
				}
				else
				{
					srtTextlist.add(line);
				}
			}
			// last cue when the file does not end with a blank line
			if(!srtTextlist.isEmpty())
			{
				TextItem item = tryParseOne(srtTextlist);
				if(item!=null)
					srtList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Returns whatever cues were parsed before the failure.
			return (srtList.size()==0)?null:srtList;	
		} finally{
			if(br!=null)
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return (srtList.size()==0)?null:srtList;			
	}
	
	/**
	 * Parses by fixed columns and expects an index line, a timing line and at least one text line.
	 * For "00:01:02,345 --> 00:01:04,000" the begin time is (0*3600 + 1*60 + 2) * 1000 + 345 =
	 * 62345 ms, and the end time, read from column 17, is 64000 ms.
	 */
	private TextItem parseOne(ArrayList<String> strs) {
		int beginTime = 0;
		int endTime = 0;
		if(strs.size() < 3)
			return null;
		TextItem strItem = new TextItem();
		//get index
		String line;
		line = strs.get(0);
		Log.d(TAG, "parseOne line  " + line);
		strItem.setIndex(Integer.parseInt(line));
		//get time
		String timeTotime = strs.get(1);
		int begin_hour = Integer.parseInt(timeTotime.substring(0, 2));
		int begin_mintue = Integer.parseInt(timeTotime.substring(3, 5));
		int begin_scend = Integer.parseInt(timeTotime.substring(6, 8));
		int begin_milli = Integer.parseInt(timeTotime.substring(9, 12));
		beginTime = begin_hour * 3600 + begin_mintue * 60 + begin_scend;
		beginTime = beginTime * 1000 + begin_milli;
		int end_hour =Integer.parseInt( timeTotime.substring(17, 19));
		int end_mintue = Integer.parseInt(timeTotime.substring(20, 22));
		int end_scend =Integer.parseInt( timeTotime.substring(23, 25));
		int end_milli = Integer.parseInt(timeTotime.substring(26, 29));
		endTime = end_hour * 3600 + end_mintue * 60 + end_scend;
		endTime = endTime * 1000 + end_milli;
		strItem.setBeginTime(beginTime);
		strItem.setEndTime(endTime);
		//get text
		String body = "";
		// bodynum counts down from size - 2 to 1, so the loop picks indexes 2 through size - 1.
		// For four lines it joins strs.get(2) and strs.get(3) with one newline between them.
		for(int bodynum = strs.size() - 2 ; bodynum > 0; bodynum--)
		{
			body += strs.get(strs.size() - bodynum);
			if(bodynum > 1)
				body += "\n";			
		}
		strItem.setTextBody(body);
		return strItem;
	}
	
	
	/**
	 * Turns the NumberFormatException or StringIndexOutOfBoundsException that parseOne raises on a
	 * malformed block into null, so one bad cue is skipped instead of ending the decode.
	 */
	private TextItem tryParseOne(ArrayList<String> strs) {
		try {
			return parseOne(strs);
		} catch (RuntimeException e) {
			Log.w(TAG, "skipping malformed cue", e);
			return null;
		}
	}
	
	/**
	 * Reads one byte. 0xEF skips two more bytes and selects UTF-8, while 0xFE or 0xFF skip one
	 * more and select big- or little-endian UTF-16. Any other byte is pushed back so the text
	 * starts intact.
	 */
	private InputStream exploreEncoding(InputStream in) throws IOException {
		
		PushbackInputStream testin = new PushbackInputStream(in);
		int ch = testin.read();
		switch (ch) {
		case 0xef: {
			testin.read();
			testin.read();
			textEncoding = "UTF-8";
			break;
		}

		case 0xfe: {
			testin.read();
			textEncoding = "UTF-16BE";
			break;
		}

		case 0xff: {
			testin.read();
			textEncoding = "UTF-16LE";
			break;
		}

		default:
			// -1 means an empty stream, and there is nothing to push back.
			if(ch != -1)
				testin.unread(ch);
		}
		return testin;
	}
}
