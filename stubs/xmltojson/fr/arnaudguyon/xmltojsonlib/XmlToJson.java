/*
 * STAND-IN for the XmlToJson library, which no package registry here serves. It turns an XML
 * document into a JSONObject: an element becomes an object, its attributes string keys, repeated
 * child elements an array and an element that holds text alone a string (text beside attributes
 * or children goes under "content"). Only the members the app calls are here.
 */
package fr.arnaudguyon.xmltojsonlib;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlToJson {
  private final String xml;

  private XmlToJson(String xml) {
    this.xml = xml;
  }

  /** The document as JSON, under its root element's name; null when it is not well-formed XML. */
  public JSONObject toJson() {
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(xml))).getDocumentElement();
      return new JSONObject().put(root.getTagName(), convert(root));
    } catch (Exception e) {
      return null;
    }
  }

  private static Object convert(Element element) throws JSONException {
    JSONObject json = new JSONObject();
    NamedNodeMap attributes = element.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++) {
      json.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    }
    StringBuilder text = new StringBuilder();
    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        String name = child.getNodeName();
        Object value = convert((Element) child);
        Object earlier = json.opt(name);
        if (earlier == null) {
          json.put(name, value);
        } else if (earlier instanceof JSONArray) {
          ((JSONArray) earlier).put(value);
        } else {
          json.put(name, new JSONArray().put(earlier).put(value));
        }
      } else if (child.getNodeType() == Node.TEXT_NODE
          || child.getNodeType() == Node.CDATA_SECTION_NODE) {
        text.append(child.getNodeValue());
      }
    }
    String content = text.toString().trim();
    if (json.length() == 0) {
      return content;
    }
    if (!content.isEmpty()) {
      json.put("content", content);
    }
    return json;
  }

  public static class Builder {
    private final String xml;

    public Builder(String xml) {
      this.xml = xml;
    }

    public XmlToJson build() {
      return new XmlToJson(xml);
    }
  }
}
