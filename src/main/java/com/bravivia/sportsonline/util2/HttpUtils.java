/*
 * Sends HTTP POST requests with HttpURLConnection and returns the response body decoded with the
 * given encoding. postForm writes a URL-encoded body; postMultipart writes text fields and then
 * files as multipart/form-data parts separated by a random boundary. Both pass a 200 response
 * stream to readStream and return an empty string for any other status or an IOException, so
 * callers cannot tell an empty body from a failure.
 */
package com.bravivia.sportsonline.util2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
    
    private static String[] cachedNames = null;
    
    private static String readStream(InputStream inSream, String encoding){
    	ByteArrayOutputStream outSream = new ByteArrayOutputStream();
    	byte[] buffer = new byte[1024];
    	int len = -1;
    	// Buffers the whole body in memory 1 KB at a time before decoding; a null stream or a read
    	// error yields "".
    	if(inSream != null){
	    	try{
		    	while((len = inSream.read(buffer)) != -1){
		    		outSream.write(buffer, 0, len);
		    	}
		    	return new String(outSream.toByteArray(), encoding);
	    	}catch (IOException e){e.printStackTrace();}
    	}
    	return "";
    }
    
	public static String postForm(Map<String, String> paramsMap, 
    		String encoding, String path){
    	StringBuffer params = new StringBuffer();
    	try{
        	URL url = new URL(path);
        	if(paramsMap != null && !paramsMap.isEmpty()){
    	    	for (Map.Entry<String, String> element : paramsMap.entrySet()) {
    	    		// Only values are percent-encoded and keys go in as given; with UTF-8, {q: "a
    	    		// b"} becomes "q=a+b".
    	    		params.append(element.getKey()).append("=").
    	    		append(URLEncoder.encode(element.getValue(), encoding)).
    	    		append("&");
    		    }
    	    	// Drops the trailing '&' left by the loop; a null or empty map skips this step and
    	    	// sends an empty body.
    	    	params.deleteCharAt(params.length() - 1);
        	}
         
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        	// Only a 3-second connect timeout is set here, with no read timeout.
        	conn.setConnectTimeout(3 * 1000);
        	conn.setRequestMethod("POST");
        	conn.setDoInput(true);
        	conn.setDoOutput(true);
        	
        	byte[] data = params.toString().getBytes();
        	conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        	conn.setRequestProperty("Content-Length", String.valueOf(data.length));
        	
        	OutputStream outStream = conn.getOutputStream();
        	outStream.write(data, 0, data.length);
        	outStream.close();
        
        	if(conn.getResponseCode() == 200){
        		InputStream inSream = conn.getInputStream();
        		return readStream(inSream, encoding);
        	}
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		}
        return "";
    }
	
	public static String postMultipart(Map<String, String> paramsMap, List<UploadFile> files,
    		String encoding, String path){
		try{	
			// A new random UUID per request marks the part boundaries.
			String BOUNDARY = UUID.randomUUID().toString();
			String PREFIX = "--";
			String LINE_END = "\r\n";
			String CONTENT_TYPE = "multipart/form-data"; 
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a 20-second read timeout is set here, with no connect timeout.
			conn.setReadTimeout(20 * 1000);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Charset", encoding);
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			
			StringBuffer pre_file = new StringBuffer();
			// paramsMap must be non-null but may be empty. Each field becomes: --boundary CRLF,
			// three header lines, an empty line, the value, CRLF.
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				pre_file.append(PREFIX);
				pre_file.append(BOUNDARY);  
				pre_file.append(LINE_END);
				pre_file.append("Content-Disposition:form-data; name=\"" + entry.getKey() +"\"" + LINE_END);  
				pre_file.append("Content-Type:text/plain; Charset=" + encoding + LINE_END);  
				pre_file.append("Content-Transfer-Encoding:8bit" + LINE_END);  
				pre_file.append(LINE_END);  
				pre_file.append(entry.getValue());  
				pre_file.append(LINE_END);
			}
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(pre_file.toString().getBytes());
			
			// files may be null. Each file part uses the field name "file[]" with the UploadFile's
			// name as its filename, and its bytes are copied 1 KB at a time straight into the
			// request.
			if(files != null){
				for(int i = 0; i < files.size(); i++){
					UploadFile file = files.get(i);
					StringBuffer head = new StringBuffer();
					head.append(PREFIX).append(BOUNDARY).append(LINE_END);
					head.append("Content-Disposition:form-data; name=\"" + "file[]" + "\";" + 
							"filename=\"" + file.getName() + "\"" + LINE_END);
					head.append("Content-Type:application/octet-stream;" + "Charset=" + encoding + LINE_END);  
					head.append(LINE_END);
					dos.write(head.toString().getBytes());
					
					InputStream fis = new FileInputStream(file.getFile());
					byte[] buff = new byte[1024];
					int len = -1;
					while((len = fis.read(buff)) != -1){
						dos.write(buff,0,len);
					}
					fis.close();	
					dos.write(LINE_END.getBytes());
				}
			}
			// The closing delimiter is the boundary with "--" on both sides and must follow the
			// last part.
			String tail = PREFIX + BOUNDARY + PREFIX + LINE_END;
			dos.write(tail.getBytes());
			dos.flush();
			
			// Reading the status code sends the written body and waits for the reply.
			int code = conn.getResponseCode();
			if(code == 200){
				InputStream is = conn.getInputStream();
				return readStream(is, encoding); 
			}
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

}
