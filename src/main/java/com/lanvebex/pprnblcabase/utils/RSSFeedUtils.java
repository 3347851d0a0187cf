/*
 * Fetches an RSS 2.0 feed over HTTP and turns it into a CATXMLNode tree through an XSL stylesheet.
 * openURLStream reads the proxy host, port and credentials from the session's ProxyConfig settings
 * and writes host and port as JVM-wide system properties. It then returns a reader over the
 * response, which loadRSS20Feed runs through the RSS20WebLinks stylesheet and parses. Both methods
 * print failures and return null, so a caller must check the result before using it.
 */
package com.lanvebex.pprnblcabase.utils;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsysetting.CATSettingException;
import com.lanvebex.catjsystem.catjsysso.CATBase64Utils;
import com.lanvebex.xmlparser.xslutils.XSLTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class RSSFeedUtils {
    public static final String RSS_20_FEED = "RSS20WebLinks" ;

    // System property holding a ready-made proxy authorization line
    public static final String RSS_PROXY_AUTH = "proxyAuth" ;

     /**
      * Returns null on a malformed URL or an I/O failure; a CATSettingException only skips the
      * proxy setup, and the connection is still opened.
      */
     public static Reader openURLStream(String url){
        Reader reader=null;
        try {
            URL urlToCon = new URL(url);
            String proxyAuth = null ;

            CATSetting catSetting = new CATSetting(CATSession.getCurrentSession().getEnv(), true);
            if (catSetting != null) {
                try {
                    String pHost = catSetting.getString("ProxyConfig", "ProxyHost", "");
                    // An empty ProxyHost leaves the proxy system properties untouched, so values
                    // set by an earlier call stay in force; the port defaults to 80.
                    if (pHost.length()>0) {
                        int pPort = catSetting.getInt("ProxyConfig", "ProxyPort", 80);
                        System.setProperty("proxyHost", pHost);
                        System.setProperty("proxyPort", "" + pPort);
                    }

                    String user = catSetting.getString("ProxyConfig", "ProxyUsername", null);
                    String encryptedPassword = catSetting.getString("ProxyConfig", "ProxyPassword", null);
                    // The stored password is Base64 text, decoded with the platform default
                    // charset; without one it stays null.
                    String password = (encryptedPassword == null) ? null : new String(CATBase64Utils.decode(encryptedPassword));
                    // When the username or password is missing, this falls back to the proxyAuth
                    // system property, which may also be null.
                    proxyAuth = getBasicAuthentication(user,password);
                }
                catch (CATSettingException e) {
                    System.err.println(e.getMessage());
                }
            }
            URLConnection urlCon = urlToCon.openConnection();

             if ( proxyAuth != null ) {
                 // Only values starting with "Basic " are sent; anything else, such as a badly
                 // formed proxyAuth property, is logged and the request goes out without proxy
                 // credentials.
                 if (proxyAuth.startsWith("Basic ")) {
                     urlCon.setRequestProperty("Proxy-Authorization", proxyAuth);
                 } else {
                     System.err.println("RSS Proxy Authorization is not valid!");
                 }
             }
            System.out.println("Reading connection:\n"+urlCon.toString());
            // InputStreamReader without a charset decodes with the platform default, not the
            // feed's declared encoding.
            reader = new InputStreamReader(urlCon.getInputStream());

        }
        catch(MalformedURLException e) {
            System.out.println("Invalid URL:"+e.toString());
        }
        catch (IOException e) {
            System.out.println("Connection problem:"+e.toString());
        }
        return reader;
    }

    public static CATXMLNode loadRSS20Feed(Reader inputReader, int numberOfReturnedFeed){
        CATXMLNode nodeRSSFeed = null;
        File xslRSS = getRSSTransformer(RSS_20_FEED);

        if ((xslRSS != null) && (inputReader != null)) {
            try {
                ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
                 // The transform output is encoded as UTF-8 and decoded with the same charset
                 // below, so non-ASCII text keeps its characters.
                 OutputStreamWriter result = new OutputStreamWriter(resultStream, "UTF-8" );

                // Only the stylesheet reader is closed here; the caller keeps ownership of
                // inputReader.
                try (Reader transformerReader = new FileReader(xslRSS)) {
                    XSLTransformer.getInstance().transform(inputReader ,transformerReader ,result);
                }

                InputStreamReader reader = new InputStreamReader(new ByteArrayInputStream(resultStream.toByteArray()), "UTF-8");
                nodeRSSFeed = CATXMLNode.createNode(reader);
            } catch (Exception e) {
                System.err.println(e);
            }
        }
        return nodeRSSFeed;
    }

    /**
     * A null result makes loadRSS20Feed return null without reading the input.
     */
    private static File getRSSTransformer(String szXSLFileName) {
        CATSession catSession = CATSession.getCurrentSession();
        return CATUtilities.searchFile(catSession.getEnv().getValue("CATInstallPath", null),
                "/resources/pprregistry/homepage/xsl/"+szXSLFileName + ".xsl");
    }

    private static String getBasicAuthentication(String user, String password) {
        String authLine = null;

        if ( user == null || password == null )
            authLine = System.getProperty(RSS_PROXY_AUTH);
        else {
            // For example, user "a" and password "b" give the text "a:b", which is Base64-encoded
            // after "Basic " using the platform default charset.
            String proxyAuth = user + ":" + password;
            authLine = "Basic " + CATBase64Utils.encode(proxyAuth.getBytes());
        }

        return authLine ;
    }
}
