/*
 * Reads level XML through libGDX internal files and pulls values out of the DOM: item positions,
 * rotations, asset names and named custom properties, both per element and for the level root.
 * openDocument yields the root element, and the other static helpers take that root or elements
 * found under it.
 */
package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Gleed2d {

  /**
   * The file is read as a string and re-encoded as UTF-8 bytes before parsing. Parse errors
   * surface as SAXException.
   */
  public static Element openDocument(String path) throws ParserConfigurationException, SAXException, IOException {
    FileHandle handle = Gdx.files.internal(path);
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // refuse DOCTYPE declarations where the parser supports it
    try {
      // This feature name is not supported by every parser. When it fails, entity expansion is
      // switched off instead.
      dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    } catch (ParserConfigurationException e) {
      dbf.setExpandEntityReferences(false);
    }
    DocumentBuilder db = dbf.newDocumentBuilder();
    String text = handle.readString();
    InputStream is = new ByteArrayInputStream(text.getBytes("UTF-8"));
    Document doc = db.parse(is);
    return doc.getDocumentElement();
  }

  public static Vector2 getPos(Element item) {
    // Takes the first Position descendant. X and Y must be integer text, or parseInt throws
    // NumberFormatException.
    Element position = (Element) item.getElementsByTagName("Position").item(0);
    int x = Integer.parseInt(position.getElementsByTagName("X").item(0).getTextContent());
    // The Y value is negated while X is kept as is.
    int y = -Integer.parseInt(position.getElementsByTagName("Y").item(0).getTextContent());
    return new Vector2(x, y);
  }

  public static float getRotation(Element item) {
    Element rotation_element = (Element) item.getElementsByTagName("Rotation").item(0);
    return Float.parseFloat(rotation_element.getTextContent());
  }

  public static String getAssetName(Element item) {
    // Returns null when the element has no asset_name descendant.
    Node assetNameNode = item.getElementsByTagName("asset_name").item(0);
    String name;
    if (assetNameNode == null) {
      name = null;
    } else {
      name = assetNameNode.getTextContent();
    }
    return name;
  }

  public static String getCustomProperty(Element element, String propertyName) {
    // getElementsByTagName searches all descendants, so the first CustomProperties found may
    // belong to a nested element.
    NodeList customProperties = element.getElementsByTagName("CustomProperties");
    if (customProperties.getLength() != 0) {
      NodeList properties = ((Element) customProperties.item(0)).getElementsByTagName("Property");
      for (int i = 0; i < properties.getLength(); i++) {
        Element property = (Element) properties.item(i);
        if (propertyName.equals(property.getAttribute("Name"))) {
          return property.getTextContent();
        }
      }
      return null;
    }
    return null;
  }

  public static Element findItemByName(Element root, String name) {
    // Returns the first Item in document order whose Name attribute matches, or null if none
    // matches.
    NodeList items = root.getElementsByTagName("Item");
    for (int i = 0; i < items.getLength(); i++) {
      Element item = (Element)items.item(i);
      String item_name = item.getAttribute("Name");
      if(name.equals(item_name)) {
        return item;
      }
    }
    return null;
  }

  public static String getLevelCustomProperty(Element element, String propertyName) {
    // Only direct children are scanned, so custom properties of nested items are not matched here.
    NodeList levelChilds = element.getChildNodes();
    Element customPropertiesElement = null;
    for (int i = 0; i < levelChilds.getLength(); i++) {
      if ("CustomProperties".equals(levelChilds.item(i).getNodeName())) {
        customPropertiesElement = (Element) levelChilds.item(i);
        break;
      }
    }
    if (customPropertiesElement != null) {
      NodeList properties = customPropertiesElement.getElementsByTagName("Property");
      for (int i = 0; i < properties.getLength(); i++) {
        Element property = (Element) properties.item(i);
        if (propertyName.equals(property.getAttribute("Name"))) {
          // Strips spaces and line breaks from the value, but not tabs.
          return property.getTextContent().replaceAll("[ \n\r]", "");
        }
      }
      return null;
    }
    return null;
  }

}
