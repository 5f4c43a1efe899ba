package com.lanberix.sdk.appfame.api;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the app's settings in assets/funcellconfig.xml.
 */
public class ConfigUtils {

	/**
	 * Gives the attribute attrKey of the first element named nodeType, or null when the file,
	 * the element or the attribute is missing.
	 */
	public static String readConfigByNodeTypeAndAttrKey(Context context, String nodeType,
			String attrKey) {
		try (InputStream in = context.getAssets().open("funcellconfig.xml")) {
			Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName(nodeType).item(0);
			if (node instanceof Element && ((Element) node).hasAttribute(attrKey)) {
				return ((Element) node).getAttribute(attrKey);
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		return null;
	}
}
