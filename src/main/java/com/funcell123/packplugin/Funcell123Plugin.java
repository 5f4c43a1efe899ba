/*
 * Creates one ThirdSdk for the given activity, registers it with PlatformInterface, reads feature
 * switches from an XML asset, and then forwards activity events to the SDK. init must run first,
 * because readConfig reads assets through mContext and every forwarding method does nothing while
 * thirdSdk is null. The isPackTalkingdata switch decides whether ThirdStats is initialised and
 * whether it receives resume and pause.
 */
package com.funcell123.packplugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dravalix.PlatformInterface;
import com.lanberix.funcell.sdk.takingdata.api.ThirdStats;
import com.lanberix.sdk.appfame.api.ThirdSdk;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Funcell123Plugin {
	
    /**
     * Stays null until init, and every forwarding method tests it before calling.
     */
    private static ThirdSdk thirdSdk = null ;

    private static boolean isPackTalkingdata = false;
    private static boolean isPackCrash = false;
    private static boolean isPackPush = false;
    private static boolean isPackReYunTrack = false;
    
    private static Activity mContext = null ;
    
	/**
	 * mContext must be set before readConfig, and readConfig must finish before the
	 * isPackTalkingdata test. A second call replaces the SDK instance and the context.
	 */
	public static void init(Activity activity, String engine) {
		mContext = activity;
		PlatformInterface.setEngineName(engine);
		thirdSdk = new ThirdSdk(activity);
		PlatformInterface.PlatformInit(activity, thirdSdk, new FrameLayout(activity));
		readConfig();
		if(isPackTalkingdata) {
			ThirdStats.init(activity);
		}
	}
	
	// read config from assets/funcellconfig.xml
    public static void readConfig() {
        // Any failure, such as a missing asset or malformed XML, is printed to stderr. Every
        // switch then keeps its previous value, which is false on the first run.
        try {
            String path = "funcellconfig.xml";
            // get assets as xml
            InputStream in = mContext.getAssets().open(path);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc;
            try {
                // The stream is closed whether or not parsing succeeds.
                doc = builder.parse(in);
            } finally {
                in.close();
            }
            Element root = doc.getDocumentElement();
            NodeList list = root.getChildNodes();
            // Only direct children of the root are examined. Text and comment nodes are skipped,
            // and if a name appears twice the later element wins.
            for (int i = 0; i < list.getLength(); i++) {
                if (list.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) list.item(i);
                    if (element.getNodeName().equals("talkingdata")) {
                        // The comparison is exact and case-sensitive: status="enable" sets true,
                        // while status="Enable" or a missing status sets false.
                        isPackTalkingdata = element.getAttribute("status").equals("enable");
                    } else if (element.getNodeName().equals("crash")){
                        isPackCrash = element.getAttribute("status").equals("enable");
                    } else if (element.getNodeName().equals("push")){
                        isPackPush = element.getAttribute("status").equals("enable");
                    }
                }
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }
    
	public static void onStart() {
		if (thirdSdk != null) {
			thirdSdk.onStart();
		}
	}

	public static void onRestart() {
		if (thirdSdk != null) {
			thirdSdk.onRestart();
		}
	}
	
	public static void  onResume() {
        if (thirdSdk != null) {
            thirdSdk.onResume();
        }

        // ThirdStats is only called when the asset enabled it, which matches the check in init
        // that initialises it.
        if (isPackTalkingdata) {
            ThirdStats.onResume();
        }
    }
	
	public static void onPause() {
        if (thirdSdk != null) {
            thirdSdk.onPause();
        }

        if (isPackTalkingdata) {
            ThirdStats.onPause();
        }
	}
	
	public static void onStop() {
        if (thirdSdk != null) {
            thirdSdk.onStop();
        }
	}

	public static void onBackPressed() {
    if (thirdSdk != null) {
      thirdSdk.onBackPressed();
    }
  }     
	  
	public static void onDestroy() {
        if (thirdSdk != null) {
            thirdSdk.onDestroy();
        }
	}

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (thirdSdk != null) {
            thirdSdk.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        if (thirdSdk != null) {
            thirdSdk.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        if (thirdSdk != null) {
            thirdSdk.onSaveInstanceState(outState);
        }
    }

    public static void onNewIntent(Intent intent) {
        if (thirdSdk != null) {
            thirdSdk.onNewIntent(intent);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (thirdSdk != null) {
            thirdSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
}
