/*
 * Fetches a URL and writes the whole response body to a local path, creating parent directories as
 * needed. Any error or exception is printed and reported as a false result instead of being
 * thrown.
 */
package studio.elmelin.data;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	public static boolean downloadFile(String url, String localPath) {
		boolean result = false;
		try {
			URL mUrl = new URL(url);
			HttpURLConnection mConnection = (HttpURLConnection) mUrl.openConnection();
			// Only the connect timeout is set, at 2000 ms; no read timeout is set here.
			mConnection.setConnectTimeout(2000);
			mConnection.setDoInput(true);
			mConnection.connect();
			InputStream mStream = mConnection.getInputStream();
			// The whole body is held in memory before the file is opened, so a failed read leaves
			// no partial file.
			byte[] byteData = readBytes(mStream);
			File mLocalPath = new File(localPath);
			mLocalPath.getParentFile().mkdirs();
			FileOutputStream fis = new FileOutputStream(mLocalPath);
			fis.write(byteData);
			fis.close();
			mStream.close();
			result = true;
		} catch (Error err) {
			err.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public static byte[] readBytes(InputStream is) throws IOException {

		BufferedInputStream bis = new BufferedInputStream(is, 8192);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int c = bis.read();
		while (c != -1) {
			baos.write((byte) c);
			c = bis.read();
		}

		return baos.toByteArray();
	}
}
