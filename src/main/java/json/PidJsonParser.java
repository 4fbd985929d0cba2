package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the PID data that a fingerprint RD service returns (XML, e.g.
 * {@code <PidData><Resp errCode="0" errInfo="..."/>...</PidData>}) as JSON: the root element is
 * the one key of the result; an element becomes an object of its attributes (text values) and
 * child elements (a repeated child becomes an array); text inside an element that has attributes
 * or children goes under "content", and an element with text only becomes that text.
 */
public class PidJsonParser {

    public static PidJson parse(String pidXml) throws JsonException {
        if (pidXml == null) {
            throw new JsonException("No PID data");
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidXml))).getDocumentElement();
            JSONObject result = new JSONObject();
            result.put(root.getTagName(), toJson(root));
            return new PidJson(result);
        } catch (Exception e) {
            throw new JsonException(e);
        }
    }

    private static Object toJson(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            object.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                Element childElement = (Element) child;
                String name = childElement.getTagName();
                Object value = toJson(childElement);
                Object existing = object.opt(name);
                if (existing == null) {
                    object.put(name, value);
                } else if (existing instanceof JSONArray) {
                    ((JSONArray) existing).put(value);
                } else {
                    JSONArray array = new JSONArray();
                    array.put(existing);
                    array.put(value);
                    object.put(name, array);
                }
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            object.put("content", content);
        }
        return object;
    }
}
