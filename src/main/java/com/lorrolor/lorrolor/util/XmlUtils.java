package com.lorrolor.lorrolor.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils {
    /**
     * Significantly reduces the amount of boilerplate required to parse XML
     * Create a class with fields that match the names of XML tags as specified
     * in the file. You can use the XmlTag annotation to overwrite this.
     * Only fields of type String are currently supported.
     *
     * Example Tag:
     *   <test1>This is a test</test1>
     *
     * To parse this tag:
     * class Example{
     *     //The name of this field will be used to read the
     *     //value given in the XML file
     *     public String test1;
     * }
     *
     *  OR
     *
     *  class Example{
     *      //Use this tag if the name of the variable does not match the name of
     *      //the tag in the XML file
     *      @XmlTag(name="test1")
     *      public String myString;
     *  }
     *
     *  Call this method using:
     *  List<Example> examples = ParseList(parser, Example.class, null, "root_example_element_tag", "example_element_tag");
     *
     *
     *  Example File:
     *  <root_example_element_tag>
     *      <example_element_tag>
     *          <test1>This is a test</test1>
     *      </example_element_tag>
     *      <example_element_tag>
     *          <test1>This is a test</test1>
     *      </example_element_tag>
     *      <example_element_tag>
     *          <test1>This is a test</test1>
     *      </example_element_tag>
     *   </root_example_element_tag>
     */

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface XmlTag{
        /**
         * Tag name matched to the annotated field in place of the field's own name.
         */
        public String name();
    }

    /**
     * Returns a namespace-unaware parser already on the first start tag, ready for ParseList or
     * ParseObject on the root. Passing null lets the parser detect the encoding. nextTag throws if
     * the first non-whitespace event is not a tag.
     */
    public static XmlPullParser InitParser(InputStream xmlStream) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(xmlStream, null);
        parser.nextTag();
        return parser;
    }

    /**
     * This method will parse a given XML file using the provided XmlPullParser
     * object and create a list of objects of the provided type.
     *
     * @param parser - The XmlPullParser to read from
     * @param type - The class of the objects to create
     * @param ns - App name space
     * @param rootTagName - The name of the root of the set of xml elements
     * @param elementTagName - The name of the xml tag used to represent each individual element
     * @param <T> - The Generic Type to create a list from
     * @return The parsed list of objects
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static <T> List<T> ParseList(XmlPullParser parser, Class<T> type, String ns,
                                        String rootTagName, String elementTagName) throws
            IOException, XmlPullParserException, InstantiationException, IllegalAccessException {
        // The parser must sit on the root start tag. Every child start tag is parsed as one
        // element, so a child with any other name makes ParseObject throw.
        parser.require(XmlPullParser.START_TAG, ns, rootTagName);

        List<T> itemList = new LinkedList<T>();

        // The first END_TAG seen here is the root's, because ParseObject consumes each element
        // through its own end tag. Text between elements is skipped.
        while(parser.next() != XmlPullParser.END_TAG){
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            itemList.add(XmlUtils.<T>ParseObject(parser, type, ns, elementTagName));
        }

        parser.require(XmlPullParser.END_TAG, ns, rootTagName);
        return itemList;
    }

    /**
     * Builds one T from the element under the parser, which must be on its start tag. T needs an
     * accessible no-arg constructor. Child tags that match a field are assigned as strings, and
     * unknown children are skipped with their whole subtree. Fields with no matching tag keep
     * their defaults. On return the parser is on the element's end tag.
     */
    public static <T> T ParseObject(XmlPullParser parser, Class<T> type, String ns,
                                    String elementTagName) throws IOException, XmlPullParserException,
            IllegalAccessException, InstantiationException {
        parser.require(XmlPullParser.START_TAG, ns, elementTagName);

        T item = type.newInstance();

        //Attempt to determine the type of the current item
        //(All objects will have the same type)
        Field[] fields = type.getDeclaredFields();

        //Map the Xml Tag name to the associated field
        Map<String, Field> fieldMap = BuildFieldMap(type);

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (fieldMap.containsKey(name)) {
                Field f = fieldMap.get(name);
                // A matching field of any type other than String aborts the whole parse with an
                // IOException.
                if (f.getType() == String.class) {
                    String s = ParseString(parser, ns, name);

                    // Access is opened only around the set and then restored, so the Field's
                    // accessible flag is left as found.
                    boolean isAccessible = f.isAccessible();

                    if(!isAccessible) {
                        f.setAccessible(true);
                    }

                    f.set(item, s);

                    if(!isAccessible) {
                        f.setAccessible(false);
                    }
                } else {
                    throw new IOException("No implementation for parsing type '" +
                            f.getType() + "'");
                }
            } else {
                SkipTag(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, ns, elementTagName);
        return item;
    }

    /**
     * Uses only fields declared on the class itself, not inherited ones, and includes static
     * fields. Annotated fields are keyed by the annotation's name. When two fields share a key,
     * the later one in getDeclaredFields order wins.
     */
    private static Map<String, Field> BuildFieldMap(Class type){
        Field[] fields = type.getDeclaredFields();
        Map<String, Field> fieldMap = new HashMap<String, Field>();
        for(Field f : fields) {
            if(f.isAnnotationPresent(XmlTag.class)){
                XmlTag tag = f.getAnnotation(XmlTag.class);
                fieldMap.put(tag.name(), f);
            }
            else{
                fieldMap.put(f.getName(), f);
            }
        }
        return fieldMap;
    }

    /**
     * Returns the tag's text, or "" for an empty element such as <a/>. Leaves the parser on the
     * end tag. Content that starts with a child element fails the end-tag check.
     */
    public static String ParseString(XmlPullParser parser, String ns, String tagName)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, tagName);

        String s = "";
        if (parser.next() == XmlPullParser.TEXT) {
            s = parser.getText();
            parser.next();
        }

        parser.require(XmlPullParser.END_TAG, ns, tagName);
        return s;
    }

    /**
     * Call with the parser on a start tag. Consumes everything through the matching end tag. Depth
     * starts at 1 for that tag: <a><b/></a> goes 1, 2, 1, 0.
     */
    public static void SkipTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;

        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
