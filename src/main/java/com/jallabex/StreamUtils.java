/*
 * Reads a stream to its end as text in the platform default charset, joining its lines, and closes
 * the stream both on success and when a read fails.
 */
package com.jallabex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

	public static String readAll(InputStream in) throws IOException {
		try {   
	        String line = ""; 
	        BufferedReader br = new BufferedReader(new InputStreamReader(in));
	        String page = "";
	        while((line = br.readLine()) != null){
	            // Line terminators are dropped by readLine, so "a\nb" yields "ab".
	            page += line;
	        }
	        in.close();
	        return page;
	    } catch (IOException e) {
	        try {
	            in.close();
	        } catch (IOException closing) {
	            // The read error is the one that reaches the caller.
	        }
	        throw e;
	    }
	}
}
