/*
 * Fetches a JSON document over HTTP and records whether the server's Last-Modified value changed
 * since the previous fetch. makeHttpRequest opens a GET connection and compares its Last-Modified
 * time with the one stored under ModifiedDate in the ZWE SharedPreferences, setting isDateEqual to
 * match. It then reads the body line by line and parses it into a JSONObject. RequestMethod
 * supplies the method names that are compared against the caller's string. Only GET leads to a
 * request, and every other method string yields null.
 */
package com.garlalin.watchandengagesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that is used for getting a JSON Network Response
 *
 */
public class JSONParser 
{
	 /**
     * Request Methods with their HTTP names
     * 
     */
	public enum RequestMethod 
	{
		/**
		 * The toString of each constant returns exactly its HTTP method token, so makeHttpRequest
		 * can compare the caller's string with GET.toString().
		 */
		GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE;

		@Override
		public final String toString() 
		{
	        String method = null; 
	         
	        switch(this)
	        {
	            case GET:
	                method = "GET";
	                break;
	                
	            case HEAD:
	                method = "HEAD";
	                break;
	                
	            case POST:
	                method = "POST";
	                break;
	                
	            case PUT:
	                method = "PUT";
	                break;
	                
	            case PATCH:
	                method = "PATCH";
	                break;
	                
	            case DELETE:
	                method = "DELETE";
	                break;
	                
	            case OPTIONS:
	                method = "OPTIONS";
	                break;
	                
	            case TRACE:
	                method = "TRACE";
	                
	           }

	        return method;
		}
		
	}
	
	/**
	 * member Variables
	 * 
	 */
	String charset = "UTF-8";
    

    /**
     * Function for getting the JSON Object with Response from the Server<br/>
     * 
     * Only GET opens a connection; the Last-Modified date of the response is stored
     * in SharedPreferences together with whether it changed.
     * 
     * @param urlString
     *            FullURL of the Server
     * 
     * @param method
     *            Request method in String
     * 
     * @param context
     *            Valid Application Context
     * 
     * @return  JSONObject : computed from the response, or null if it cannot be parsed
     */
    public JSONObject makeHttpRequest(String urlString, String method, Context context) {

    	JSONObject jObj = null;
		HttpURLConnection connection = null; 
		//Create connection
		StringBuilder result = new StringBuilder();
		
		// The match is case-sensitive: "get", or any method other than GET, leaves connection
		// null, so the method returns null below.
		if(method.equals(RequestMethod.GET.toString()))
		{
			
			try 
			{
				final URL urlvar = new URL(urlString);
				
				connection = (HttpURLConnection) urlvar.openConnection();

				connection.setDoOutput(false);

				connection.setRequestMethod(RequestMethod.GET.toString()); 
				connection.setRequestProperty("Accept-Charset", charset);
				
				connection.setConnectTimeout(15000);
				
				connection.connect();
				
				// getLastModified returns 0 when the header is absent, so a server that never
				// sends it gets "0" stored, and isDateEqual is true from the second call on.
				String modifDate=String.valueOf(connection.getLastModified());
				
				SharedPreferences PrfHandler = context.getSharedPreferences(DefaultManager.SHARED_PREF_SCOPE, Context.MODE_PRIVATE);
				
				// The default "" never equals the text of a long, so the first fetch on a device
				// always records isDateEqual false and saves the date.
				if(PrfHandler.getString("ModifiedDate", "").equals(modifDate))
				{
					SharedPreferences.Editor  valeditor = PrfHandler.edit();
					valeditor.putBoolean("isDateEqual", true);
					// commit writes synchronously, so the flag is on disk before the body is read.
					valeditor.commit();
				}
				else
				{
					SharedPreferences.Editor  dateEditor = PrfHandler.edit();
					dateEditor.putBoolean("isDateEqual", false);
					dateEditor.putString("ModifiedDate", modifDate);
					dateEditor.commit();
				}
				
			} 
			catch (FileNotFoundException ex)  
			{
				ex.printStackTrace();

			} 
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		// connection is null here only when the method was not GET or when creating or opening the
		// URL threw; a failure in connect still leaves a connection, and its body read is
		// attempted.
		if (connection == null)
		{
			return null;
		}
		
        InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader rd = null;
		try 
        {
            
            in = new BufferedInputStream(connection.getInputStream());  //Stream to read from server
            isr = new InputStreamReader(in);
            rd = new BufferedReader(isr);
             
   	        String line;
   	        // Lines are joined without separators, which JSON parsing tolerates because line
   	        // breaks between tokens are only whitespace.
   	        while ((line = rd.readLine()) != null) 
   	        {
   	          result.append(line);
   	        }
   	        Log.d(DefaultManager.WELogTag, "result: "+result.toString());
   	        
        } 
        catch (FileNotFoundException e) 
        {
        	e.printStackTrace();
        } 
        catch (IOException e) 
        {
        	e.printStackTrace();
        }
        finally 
        {        
            // Readers are closed outermost first; closing each wrapper also closes what it wraps,
            // so the later close calls find their streams already closed.
            if (rd != null) 
            {
                    try 
                    {
                    	rd.close();
                    } 
                    catch (IOException e) 
                    {
                            e.printStackTrace();
                    }
            }
            
            if (isr != null) 
			{
					try 
					{
						isr.close();
					} 
					catch (IOException e) 
					{
							e.printStackTrace();
					}
			}
            
            if (in != null) 
    		{
    				try 
    				{
    					in.close();
    				} 
    				catch (IOException e) 
    				{
    						e.printStackTrace();
    				}
    		}
        }
		
		// Disconnect comes after the streams are closed and releases the connection's resources.
		connection.disconnect();

		// try parse the string to a JSON object
        try 
        {
            // An empty result, as after a failed read, throws JSONException here, so the method
            // returns null.
            jObj = new JSONObject(result.toString());
        } 
        catch (JSONException e) 
        {
        	Log.e(DefaultManager.WELogTag, "Error parsing data " + e.toString());
        }
 
        // return JSON Object
        return jObj;
    }
}
