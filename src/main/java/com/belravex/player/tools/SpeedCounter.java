/*
 * Measures download throughput from the device-wide received-byte counter. A Timer samples
 * TrafficStats once a second, and each sample after the first gives the last second's KB, a
 * running average, and jitter as the root-mean-square deviation from the average at each tick.
 * Start schedules sampling, Stop cancels it and prepares a new Timer so Start works again, and
 * clear resets the accumulators under the same lock.
 */
package com.belravex.player.tools;

import android.net.TrafficStats;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedCounter {	
	public static final String TAG = "SpeedCounter";	
	private long receive_total_byte_system = 0L;
	private long kbytes_last_second = 0L;
	private long average_speed_kb = 0L;
	private long time_seconds = 0L;
	private long total_kbyte = 0L;
	private double variance2 = 0.0d;
	private double jitter; 
	private Timer timer = new Timer();
	
	private class speedTask extends TimerTask {
		@Override
		public void run() {
			calculateSpeed();
		}
	}
	
	public void Start() {
		total_kbyte = 0;
		time_seconds = 0;
		kbytes_last_second = 0;
		receive_total_byte_system = 0;
		time_seconds = 0;
		timer.schedule(new speedTask(), 1000, 1000); // 延迟1s，每1s执行一次
	}


	public void Stop() {
		timer.cancel();			
		timer = new Timer();
	}
	
	public void clear(){
		synchronized (this) {
			time_seconds = 0;
			total_kbyte = 0;
			variance2 = 0d;
			average_speed_kb = 0;
			jitter = 0.0d;	
		}
	}
	
	public void summary(){
		
	}
	
	public long getSpeed(){
		return kbytes_last_second;		
	}
	
	public long getAverygeSpeed(){
		return average_speed_kb;
	}
	
	public double getJitter(){
		return jitter;
	}
	
	private void calculateSpeed(){
		long b=TrafficStats.getTotalRxBytes();
		
		synchronized (this) {
			time_seconds ++;
			
			if (receive_total_byte_system != 0){
				// 防止首次调用出错
				kbytes_last_second = (b - receive_total_byte_system)/1024L;
				total_kbyte += kbytes_last_second;
				average_speed_kb = total_kbyte / time_seconds;
				
				variance2 += Math.pow(kbytes_last_second - average_speed_kb, 2);
				jitter = Math.pow(variance2/time_seconds, 0.5);
				
			}
			
			// Stored on every tick so the next difference covers exactly one interval.
			receive_total_byte_system = b;
		}				
	}
}
