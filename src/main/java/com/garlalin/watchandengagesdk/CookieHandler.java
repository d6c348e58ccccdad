package com.garlalin.watchandengagesdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Handles and modifies Cookies to return a valid Header String
 *
 */
public class CookieHandler {

    /**
     * Returns the default Cookie<br/>
	 * 
	 * @return  Default Cookie held in DefaultManager (ZCBC=1 unless changed)
	 * 
	 */
	public static String initializeCookie() {

		return DefaultManager.ckvar1;
	}

	/**
	 * Merges the Cookies of the Request with the Cookies from the server<br/>
	 * 
	 * Only the name=value part of each server Cookie is kept. Request Cookies whose name
	 * is also sent by the server are dropped, the remaining Request Cookies are appended.
	 * If the server sent no Cookies, the Request Cookies are returned unchanged.<br/>
	 * 
     * @param objHeaders
     * 			headers received from the Server
     * 	
     * @param objKeys
     * 			String whole of Request Cookie
     * 
	 * @return  Merged Cookie
     *     
	 */
    public static String mergeReqRespCookies(Header[] objHeaders, String objKeys)
    {
        // Example: server "a=1; Path=/" and request "a=0;b=2" give "a=1;b=2". Server values come
        // first and win on a shared name.
        StringBuilder strbldCookieVal = new StringBuilder();

        // Null or empty headers fall through to the else branch, which returns objKeys as is.
        // objKeys must not be null in either branch.
        if(objHeaders!=null && objHeaders.length>0)
        {
        	for (Header h : objHeaders) 
        	{
                Log.d(DefaultManager.WELogTag, "Cookie from the server is: "+h.getName()+" - "+h.getValue()); 

                if (h.getValue()!=null && h.getValue().trim().length()>0)
                {
                	String[] valCookie = h.getValue().split(";");
                	
                	if(strbldCookieVal.toString().length()>0)
                		strbldCookieVal.append(";");
                	
                	// Only the text before the first ';' is kept, which drops attributes such as
                	// Path or Expires.
                	strbldCookieVal.append(valCookie[0]);
                }
            } 
        }
        
        Log.i(DefaultManager.WELogTag, "Final list of Cookies from the server is: "+strbldCookieVal.toString());
        
        if(strbldCookieVal.toString().length()>0)
        {
            String[] resp = strbldCookieVal.toString().split(";");
            String[] req = objKeys.split(";");
            
            List<String> attWithName= new ArrayList<String>();
            
            for(String r : resp)
            {
            	for(String q : req)
            	{
            		if(r!=null && r.length()>0 && r.contains("="))    
            		{
            			if(q!=null && q.length()>0 && q.contains("=")) 
            			{
            				if(!attWithName.contains(q.substring(0, q.indexOf("=")+1)))
                			{
            					// Names are compared with their '=' included, so "id=" never
            					// matches "idx=". The match is exact and case-sensitive, and
            					// surrounding spaces count.
            					if(r.substring(0, r.indexOf("=")+1).equals(q.substring(0, q.indexOf("=")+1)))
            					{
            						attWithName.add(q.substring(0, q.indexOf("=")+1));
            					}
                			}
            			}
            		}
            	}
            }
            
            for(String q : req)
            {
            	// Request entries without '=' are dropped here. Request duplicates of a name the
            	// server did not send are all kept.
            	if(q!=null && q.length()>0 && q.contains("=")) 
            	{
            		if(!attWithName.contains(q.substring(0, q.indexOf("=")+1)))
        			{
            			strbldCookieVal.append(";"+q);
        			}
            	}
            }	
        }
        else
        {
        	Log.i(DefaultManager.WELogTag, "No cookies in Response received");
        	strbldCookieVal = new StringBuilder(objKeys);
        }

        Log.i(DefaultManager.WELogTag, "Final list of merged Cookies for the new request is: "+strbldCookieVal.toString());
        
        return strbldCookieVal.toString();
    }

	
}
