/*
 * Reads a URL's text line by line into a pooled appender and logs each line. Malformed URLs and
 * I/O errors are logged and give null. The reader is closed in every case.
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;

public class UrlFetcher {
   public static String fetch(URL url) {
      BufferedReader in = null;
      
	try {
		URLConnection conn = url.openConnection();
		  // Length, content and type are printed to standard output before the body is read.
		  System.out.println("length: " + conn.getContentLength());
		  System.out.println("content: " + conn.getContent());
		  System.out.println("type" + conn.getContentType());
		  in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		  Appender appender = TextPool.obtain();
		  String line;
	      while((line = in.readLine()) != null) {
	    	  // readLine strips line endings, and none are added back here, so the lines "a" and
	    	  // "b" come out as "ab".
	    	  appender.append(line);
	    	  DebugLog.log(Level.INFO, "RECEIVED LINE BY REQUEST: " + line);
	      }
	
	      return appender.finish();
	} catch (MalformedURLException e) {
		DebugLog.logException(e);
		return null;
	} catch (IOException e) {
		DebugLog.logException(e);
		return null;
	}finally{
		FileUtils.closeReader(in);
	}
   }

   private static void setUserAgent(URLConnection conn) {
      conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
   }
}
