/*
 * Loads an external subtitle file on a background DecodeThread and shows its lines in step with
 * the media player on a RenderThread. The constructor starts the render thread, which waits on
 * syncObj until itemList is set and playback is not paused. setTimedTextSource starts a decode
 * that picks the SRT or ASS decoder from the file extension, stores the list and notifies the
 * render thread. The render loop reads the player time minus textOffset, finds the matching item
 * through getTextItem, sleeps until it begins, hands its text to the listener, sleeps for its
 * duration and then clears it with null.
 */
package com.belravex.Subtitle;

import android.util.Log;

import com.belravex.player.core.MediaPlayerInterface;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class ExtSubtitle 
{
	public static final String FORMAT_SRT = "srt";
	public static final String FORMAT_ASS = "ass";
	private static final String TAG = "ExtSubtitle";
	
	private String textFormat = null;
	MediaPlayerInterface mediaPlayer = null;
	private RenderThread mRenderThread = null ;
	String textPath = null;
	/**
	 * Subtracted from the player's time before matching items, so a positive value shows subtitles
	 * later; it is read again on each pass of the render loop.
	 */
	long textOffset = 0;
	/**
	 * Monitor the render thread waits on; a finished decode, a resume and a quit each notify it.
	 */
	private Object syncObj = new Object();
	
	private OnTimedTextListener mOnTimedTextListener = null;
	private ArrayList<TextItem> itemList = null;
	/**
	 * Cursor into itemList kept between lookups, so getTextItem searches from the last item found.
	 */
	private int itemIndex = 0;
	
	public interface OnTimedTextListener 
    {
        void drawText(String text); 
    }
	
	public void pause()
	{
		if ( mRenderThread != null )
		{
			mRenderThread.setPause( true );
		}
	}
	
	public void resume()
	{
		if ( mRenderThread != null )
		{
			mRenderThread.setPause( false );
		}
	}
	
	public void destroy()
	{
		// Clearing mRenderThread makes later pause and resume calls do nothing; the thread leaves
		// its loop once it next checks the quit flag.
		if ( mRenderThread != null )
		{
			mRenderThread.setQuit();
			mRenderThread = null;
		}
		if (itemList != null)
		{
			itemList = null;
		}
	}
	
	public void setTimedTextSource(SubtitleInfo subtitleInfo)
    {
		// A null source empties the list, which sends the render thread back to waiting.
		if (subtitleInfo == null)
		{
			itemList = null;
			return;
		}
		
		String extfile = subtitleInfo.fileName;
		this.textPath = extfile;
		this.textOffset = subtitleInfo.delay;
		// Cleared before decoding starts, so the render thread waits instead of showing the
		// previous file's items until the new list arrives.
		itemList = null;
		new DecodeThread().start();
    }
	
	public void setTimedTextSource(String extfile, long delay) 
	{
		this.textPath = extfile;
		this.textOffset = delay;
		
		// Unlike the other overload, the current list stays in use until the new one replaces it.
		new DecodeThread().start();
	}
	public void setTimedTextSourceDelay(long delay){
		this.textOffset = delay;
	}
	public static String getCurrendSubtitle() {
		return null ;
	}
	
	public ExtSubtitle(MediaPlayerInterface mp, OnTimedTextListener listener)
	{
		this.mediaPlayer = mp;
		this.mOnTimedTextListener = listener;
		
		mRenderThread = new RenderThread();
		mRenderThread.start();
	}
	
	private class DecodeThread extends Thread
	{
		@Override
		public void run() 
		{
			Log.d( TAG, "decode start" );
			InputStream inputStream = null;
			DecoderInterface mTimedTextDecoder = null;
			// The query string is cut off so the extension comes from the path: "a.srt?x=1" gives
			// srt.
			String name = textPath.split("\\?")[0];
			textFormat = name.substring(name.lastIndexOf(".") + 1);

			// https must be tested first, since an https path also starts with http.
			if (textPath.startsWith("https")) 
			{
				Log.d(TAG, "get stream from https");
				try 
				{
					URL url = new URL(textPath);
					HttpsURLConnection urlConn = (HttpsURLConnection) url.openConnection();
					// Connecting and reading each time out after 6000 ms; a failure leaves the
					// stream null and the decode is abandoned.
					urlConn.setConnectTimeout(6000);
					urlConn.setReadTimeout(6000);
					inputStream = urlConn.getInputStream();
				} catch (MalformedURLException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			} 
			else if (textPath.startsWith("http")) 
			{
				Log.d(TAG, "get stream from http");
				try {
					URL url = new URL(textPath);
					HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setConnectTimeout(6000);
					urlConn.setReadTimeout(6000);
					inputStream = urlConn.getInputStream();
				} catch (MalformedURLException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			} 
			else 
			{
				Log.d(TAG, "get stream from file");
				try 
				{
					inputStream = new FileInputStream(textPath);
					Log.d(TAG, "the extention is " + textFormat);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null && textFormat != null) 
			{
				if ( textFormat.equalsIgnoreCase( FORMAT_SRT ) )
				{
					mTimedTextDecoder = new SrtDecoder();
				}
				if ( textFormat.equalsIgnoreCase( FORMAT_ASS ) )
				{
					mTimedTextDecoder = new AssDecoder();
				}
				// An unknown extension closes the stream here, because no decoder will read it.
				if ( mTimedTextDecoder == null )
				{
					Log.e(TAG, "unsupported subtitle format " + textFormat);
					try
					{
						inputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					return;
				}
				// Reset before the new list is published so lookups begin at its first item.
				itemIndex = 0;
				itemList = mTimedTextDecoder.decodeText(inputStream);
				Log.d(TAG, "decode finished" );
				if (itemList != null)
				{
				    // Wakes the render thread only when there is something to show.
				    synchronized(syncObj)
				    {
				        syncObj.notify();
				    }
				}
				else
				{
					if (textPath != null)
					{
						Log.e(TAG, "decode failed on " + textPath);
					}
				}
			} 
			else
			{
				Log.d(TAG, "DecodeThread inputStream is null");
			}
		}
		
	}
	
	private class RenderThread extends Thread
	{
		/**
		 * quitFlag ends the loop, pauseFlag stops rendering, and pauseTriggered records a pause or
		 * resume during display so the line's remaining time is measured again.
		 */
		private volatile boolean quitFlag = false;
		private volatile boolean pauseFlag = false;
		private volatile boolean pauseTriggered = false;
		/**
		 * timeMaster is the working subtitle time; timeSlaver is the thread's own estimate,
		 * carried forward after each sleep and used when the player clock reads slightly behind
		 * it.
		 */
		private long timeMaster = 0;
		private long timeSlaver = 0;
		
		public void setQuit()
		{
			quitFlag = true;
			synchronized(syncObj)
			{
				syncObj.notify();
			}
		}
		
		public void setPause(boolean pause)
		{
			// Only a real change counts. Resuming notifies the waiting loop; pausing needs no
			// wake-up, since the loop checks the flag on its next pass.
			if ( pauseFlag != pause )
			{
				pauseTriggered = true;
				pauseFlag = pause;
				if ( !pauseFlag )
				{
					synchronized(syncObj)
				    {
				        syncObj.notify();
				    }
				}
			}
		}
		
		@Override
		public void run() 
		{
			Log.d( TAG, "render start" );
			while (!quitFlag)//主循环
			{
				if ( !pauseFlag && itemList != null )
				{
					timeMaster = mediaPlayer.getTime() - textOffset;
					// When the player reads behind the estimate by under a second, the estimate
					// wins: player 10000 and estimate 10600 gives 10600. With a larger gap, such
					// as an estimate of 12000, the player time plus 500 is used, 10500, and the
					// estimate is reset to it.
					if ( timeMaster > 0 && timeMaster < timeSlaver )
					{
						if ( timeMaster + 1000 > timeSlaver )
						{
							timeMaster = timeSlaver;
						}
						else
						{
							timeMaster += 500;
							timeSlaver = timeMaster;
						}
					}
					Log.d( TAG, "111 timeMaster is " + timeMaster + " timeSlaver is " + timeSlaver );
					
					if ( timeMaster > 0 )
					{
						TextItem itemCur = null;
						try 
						{
							itemCur = getTextItem( timeMaster );
						}
						catch (NullPointerException e)//getTextItem可能出现异常
						{
							// Thrown when itemList is cleared between the check and the lookup;
							// the loop starts over and then waits.
							continue;
						}
						
						// Sleeps at most 200 ms at a time and loops again, so a pause or seek is
						// noticed before a distant line starts; only the last stretch sleeps right
						// up to the begin time.
						if ( timeMaster < itemCur.getBeginTime() )
						{
							long sleepTime = itemCur.getBeginTime() - timeMaster;
							Log.d( TAG, "sleepTime is " + sleepTime );
							if ( sleepTime > 200 )
							{
								try {
									Thread.sleep(200);
									timeMaster += 200;
									timeSlaver = timeMaster;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								continue;
							}
							try 
							{
								Thread.sleep( sleepTime );
								timeMaster += sleepTime;
								timeSlaver = timeMaster;
							} 
							catch ( InterruptedException e ) 
							{
								e.printStackTrace();
							}
						}
						
						Log.d( TAG, "222 timeMaster is " + timeMaster + " timeSlaver is " + timeSlaver );
						long showDuration = itemCur.getEndTime() - timeMaster;
						Log.d(TAG, "draw text duration=" + showDuration);
						// Lines with less than 500 ms left are not drawn; the thread just waits
						// out the rest.
						if (showDuration < 500)
						{
							if (showDuration > 0)
							{
								try 
								{
									Thread.sleep( showDuration );
									timeMaster += showDuration;
									timeSlaver = timeMaster;
								} 
								catch ( InterruptedException e ) 
								{
									e.printStackTrace();
								}
							}
							continue;
						}
						
						Log.d(TAG, "draw text " + itemCur.getTextBody() );
						mOnTimedTextListener.drawText( itemCur.getTextBody() );
						try 
						{
							Thread.sleep( showDuration );
							timeMaster += showDuration;
							timeSlaver = timeMaster;
						} 
						catch ( InterruptedException e ) 
						{
							e.printStackTrace();
						}
						// After a pause or resume during display, the player clock is read again
						// and the line's remaining time is slept in chunks capped at 5000 ms. The
						// loop repeats only while the remainder stays between 200 and 5000 ms, and
						// a reading far from the estimate is taken plus 800 ms.
						if ( pauseTriggered )
						{
							pauseTriggered = false;
							long showDuration2 = 0;
							do
							{
								timeMaster = mediaPlayer.getTime() - textOffset;
								if ( timeMaster <= 0 )
								{
									break;
								}
								if ( timeMaster + 1000 > timeSlaver && timeMaster < timeSlaver ) 
								{
									timeMaster = timeSlaver;
								}
								else
								{
									timeMaster += 800;
									timeSlaver = timeMaster;
								}
								showDuration2 = itemCur.getEndTime() - timeMaster;
								if ( showDuration2 > 500 )
								{
									if ( showDuration2 > 5000 )
									{
										showDuration2 = 5000;
									}
									try 
									{
										Thread.sleep( showDuration2 );
										timeMaster += showDuration2;
										timeSlaver = timeMaster;
									} 
									catch ( InterruptedException e ) 
									{
										e.printStackTrace();
									}
								}
							}while ( showDuration2 > 200 && showDuration2 < 5000 );
						}
						Log.d(TAG, "clear text " );
						mOnTimedTextListener.drawText( null );
					}
					else
					{
						// Zero or negative time means playback has not passed the offset yet, so
						// the loop polls every 100 ms.
						try 
						{
							Thread.sleep( 100 );
							timeSlaver = timeMaster + 100;
						} 
						catch ( InterruptedException e ) 
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					Log.d( TAG, "RenderThread is paused or itemList is null" );
					synchronized(syncObj)
				    {
						try {
							// The state is checked again under the lock, so a list or resume set
							// just before this point does not leave the thread waiting.
							if ( !quitFlag && ( pauseFlag || itemList == null ) )
							{
								syncObj.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				    }
				}
			}
			Log.d( TAG, "render finished" );
		}
	}
	
	/**
	 * Moves the cursor from its last position. For items 1000-2000 and 3000-4000 with the cursor
	 * on the second, time 2500 walks back to the first, finds 2500 past its end and returns the
	 * second; the caller then waits 500 ms. With the cursor on the first, time 3500 walks forward
	 * to the first item ending at or after it. At either end of the list the end item is returned
	 * even if it does not contain time.
	 */
	private TextItem getTextItem(long time) throws NullPointerException
	{
		TextItem itemCur = itemList.get( itemIndex );
		if ( itemCur.getBeginTime() > time )
		{
			while ( itemIndex > 0 )
			{
				itemIndex--;
				itemCur = itemList.get( itemIndex );
				if ( itemCur.getBeginTime() <= time && time <= itemCur.getEndTime() )
				{
					return itemCur;
				}
				else if ( time >= itemCur.getEndTime() )
				{
					itemIndex++;
					itemCur = itemList.get( itemIndex );
					return itemCur;
				}
			}
		}
		else if ( itemCur.getEndTime() < time )
		{
			while ( itemIndex < itemList.size() - 1 )
			{
				itemIndex++;
				itemCur = itemList.get( itemIndex );
				if ( itemCur.getEndTime() >= time )
				{
					return itemCur;
				}
			}
		}
		else
		{
			return itemCur;
		}
		
		return itemCur;
	}
	
}
