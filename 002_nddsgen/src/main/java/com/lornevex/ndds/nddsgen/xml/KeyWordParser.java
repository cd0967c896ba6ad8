package com.lornevex.ndds.nddsgen.xml;

import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.ResourceFileResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the reserved words of the IDL and of each target language from
 * templates/reservedKeyword.xml: one "language" element per language, named by the language's
 * internal name, holding its words separated by white space. The file is read once.
 */
public class KeyWordParser {

    private static final Logger logger = LoggerCreator.createLogger(KeyWordParser.class.getName());

    private static KeyWordParser singleInstance = null;

    private HashMap<String, ArrayList<String>> keyWords = new HashMap<String, ArrayList<String>>();

    /**
     * Synchronized so that concurrent first calls create one instance and the file is read once.
     */
    public static synchronized KeyWordParser getInstance() {
        if (singleInstance == null) {
            singleInstance = new KeyWordParser();
        }
        return singleInstance;
    }

    private KeyWordParser() {
        // Any failure is only logged at debug level. The map is then empty or partly filled, and
        // missing languages give null.
        try {
            NodeList languages = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(ResourceFileResolver.getKeywordFile())
                    .getElementsByTagName("language");
            for (int i = 0; i < languages.getLength(); i++) {
                Element language = (Element) languages.item(i);
                // Trimmed and checked because splitting an empty or space-led string yields an
                // empty word. Example: " if  else " gives [if, else].
                String words = language.getTextContent().trim();
                // A repeated language name replaces the earlier list.
                keyWords.put(language.getAttribute("name"), new ArrayList<String>(
                        Arrays.asList(words.isEmpty() ? new String[0] : words.split("\\s+"))));
            }
        } catch (Exception e) {
            logger.debug("Keyword file couldn't be read: " + e.getMessage());
        }
    }

    /**
     * Returns the reserved words of a language, or null when the file has none for it.
     */
    public ArrayList<String> getLanguageKeyWords(String language) {
        // The stored list itself is returned, so a caller that changes it changes it for every
        // later caller.
        return keyWords.get(language);
    }
}
