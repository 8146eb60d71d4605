/*
 * Worker thread that probes one URL with an HTTP request and tells its UrlDecector whether the
 * response code was 200.
 */
package com.belravex.player.tools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class DetectorThread extends Thread {
	UrlDecector detector;
	private String url;

	public DetectorThread(UrlDecector dec, String url) {
		detector = dec;
		this.url = url;
	}

	@Override
	public void run() {
		super.run();
		int responseCode = 0;
		HttpURLConnection connection = null;
		try {
			URL checkUrl = new URL(url);
			connection = (HttpURLConnection) checkUrl
					.openConnection();
			connection.setConnectTimeout(5000);
			// getResponseCode sends the request. The 5000 ms timeout bounds only the connect step,
			// not the wait for the response.
			responseCode = connection.getResponseCode();
		} catch (IOException e) {
			// responseCode stays 0, reported as not connectable below
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Any other code, such as 204 or 404, also reports false.
		if (responseCode == 200){
			detector.feedback(url, true);
		} else {
			detector.feedback(url, false);
		}
	}
}
