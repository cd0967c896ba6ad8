package com.lornevex.ndds.nddsgen.idlparser;

import antlr.CharScanner;
import antlr.Parser;
import antlr.RecognitionException;
import antlr.TokenStreamException;
import antlr.TokenStreamRecognitionException;

import com.lornevex.ndds.nddsgen.antlr.auto.IDLLexer;
import com.lornevex.ndds.nddsgen.antlr.auto.IDLParser;
import com.lornevex.ndds.nddsgen.parser.AbstractAntrlSAXBridgeAspect;
import com.lornevex.ndds.nddsgen.parser.AbstractXMLReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.SoftException;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * SAX reader that runs the IDL grammar and reports its structure as SAX events to the content
 * handler set on this reader.
 */
public class IDLSAXParser extends AbstractXMLReader {

    private String _initialSymbol = "specification";

    private int _verbosity = 3;

    /**
     * The NUL character is the default value here; the constructor always replaces it with the
     * value it is given.
     */
    private char _escapeChar = '\0';

    public IDLSAXParser(int verbosity, char escapeChar) {
        this._verbosity = verbosity;
        this._escapeChar = escapeChar;
    }

    public void setInitialSymbol(String symName) throws NoSuchMethodException {
        this._initialSymbol = symName;
    }

    /**
     * A null initial symbol falls back to the "specification" rule instead of failing the
     * reflective lookup.
     */
    public void parse(InputSource input) throws IOException, SAXException {
        if (_initialSymbol != null) {
            parse(input, _initialSymbol);
        } else {
            parse(input, "specification");
        }
    }

    /**
     * The symbol must be the name of a public method on the parser that takes no arguments; any
     * other name is reported as a SAXException that wraps NoSuchMethodException.
     */
    public void parse(InputSource input, String symbol) throws IOException,
            SAXException {
        Reader opened = null;
        try {

            ContentHandler handler = getContentHandler();
            // With no handler, the input is not read at all, so syntax errors go unreported.
            if (handler == null) {
                // assume that no one cares about the events
                return;
            }

            Reader reader = input.getCharacterStream();
            if (reader == null) {
                reader = opened = openReader(input);
            }
            IDLLexer idlAntlrLexer = new IDLLexer(reader);
            IDLParser idlAntlrParser = new IDLParser(idlAntlrLexer);

            idlAntlrParser.setEscapeChar(_escapeChar);

            idlAntlrLexer.setVerbosity(_verbosity);

            // The parser is linked to the lexer and both are linked to this reader, so the bridge
            // aspect can find the content handler from either of them while parsing.
            idlAntlrParser.setLexer(idlAntlrLexer);

            idlAntlrLexer
                    .setAssociatedXMLReader(this);

            idlAntlrParser
                    .setAssociatedXMLReader(this);

            try {
                handler.startDocument();
            } catch (SAXException e) {
                // A SoftException is unchecked, so it is not caught by the handlers below and
                // leaves this method as it is.
                throw new SoftException(e);
            }

            // the grammar rule named by the symbol is the parse entry point
            Method parserEntrypoint = idlAntlrParser.getClass().getMethod(
                    symbol, null);

            parserEntrypoint.invoke(idlAntlrParser, null);

            try {
                handler.endDocument();
            } catch (SAXException e) {
                throw new SoftException(e);
            }

        } catch (NoSuchMethodException e) {

            throw new SAXException(e);
        } catch (InvocationTargetException ex) {

            Throwable tex = ex.getTargetException();

            RecognitionException rex = null;

            // Grammar errors arrive wrapped twice, once by reflection and sometimes again by the
            // token stream, so they are unwrapped to reach one RecognitionException that holds the
            // position.
            if (tex instanceof RecognitionException
                    || tex instanceof TokenStreamRecognitionException) {

                if (tex instanceof TokenStreamRecognitionException) {

                    rex = ((TokenStreamRecognitionException) tex).recog;

                } else {

                    rex = (RecognitionException) tex;
                }

                if (rex.getFilename() != null) {

                    // The message has the form file:line:col:message, for example
                    // "a.idl:12:5:unexpected token". A doubled backslash in the file name becomes
                    // a single one.
                    throw new SAXException(
                            rex.getFilename().replaceAll("\\\\\\\\", "\\\\")
                                    + ":" + rex.getLine() + ":"
                                    + rex.getColumn() + ":"
                                    + rex.getErrorMessage());
                } else {

                    throw new SAXException(rex.getLine() + ":"
                            + rex.getColumn() + ":" + rex.getErrorMessage());
                }

            } else {

                // Errors that are not recognition errors are printed and then rethrown with the
                // reflection wrapper left in place.
                System.err.println(tex.getMessage());

                throw new SAXException(ex);
            }

        } catch (IllegalAccessException e) {

            throw new SAXException(e);
        } finally {
            if (opened != null) {
                opened.close();
            }
        }
    }

    private static Reader openReader(InputSource input) throws IOException {
        InputStream in = input.getByteStream();
        if (in == null) {
            try {
                in = new URL(input.getSystemId()).openStream();
            } catch (MalformedURLException e) {
                in = new FileInputStream(input.getSystemId());
            }
        }
        return input.getEncoding() != null ? new InputStreamReader(in,
                input.getEncoding()) : new InputStreamReader(in);
    }

    public void parse(String systemId) throws IOException, SAXException {
        parse(new InputSource(systemId));
    }

    public static class IDLAntrlSAXBridgeAspect extends
            AbstractAntrlSAXBridgeAspect {

        private static final String DIRECTIVE_ELEMENT_NAME = "directive";

        private static final String DIRECTIVE_KIND_ATTR_NAME = "kind";

        /**
         * Punctuation tokens listed in _insignificantTextTokens are treated as not significant;
         * the comparison is by exact string.
         */
        public boolean isTextTokenSignificant(String text) {

            int size = _insignificantTextTokens.length;

            for (int i = 0; i < size; i++) {

                if (_insignificantTextTokens[i].equals(text)) {

                    return false;
                }
            }

            return true;
        }

        protected ContentHandler getContentHandler(CharScanner lexer) {

            if (lexer instanceof XMLReaderAssociate) {

                return ((XMLReaderAssociate) lexer).getAssociatedXMLReader()
                        .getContentHandler();

            } else {

                return null;
            }
        }

        public void ajc$afterReturning$com_lornevex_ndds_nddsgen_idlparser_IDLSAXParser$IDLAntrlSAXBridgeAspect$236d(IDLLexer lexer) {

            getContentHandler(lexer);

            String directiveLine = lexer.getText().trim();

            // The pattern has the form //@kind followed by optional text. For "//@key id", group 1
            // is "key" and group 3 is "id".
            Pattern directivePattern = Pattern
                    .compile("//@(\\S+)(\\s(.*))?");

            Matcher directiveMatcher = directivePattern.matcher(directiveLine);

            if (!directiveMatcher.matches()) {
                return;
            }

            directiveMatcher.group(1);

            directiveMatcher.group(3);
        }

        public void ajc$before$com_lornevex_ndds_nddsgen_idlparser_IDLSAXParser$IDLAntrlSAXBridgeAspect$2ff1(Parser parser,
                JoinPoint.StaticPart joinPoint) {

            // SAX events are only sent when the guessing level is 0. During syntactic predicates
            // the parser may back up, and events sent then could not be taken back.
            guessing = ((IDLParser) parser).isGuessing();

            if (guessing == 0) {

                try {

                    if (joinPoint.getSignature().getName().equals("directive")) {

                        ContentHandler handler = getContentHandler(parser);

                        if (handler == null) {
                            return;
                        }

                        // get current token

                        String directiveLine = parser.LT(1).getText().trim();

                        Pattern directivePattern = Pattern
                                .compile("//@(\\S+)(\\s(.*))?");

                        Matcher directiveMatcher = directivePattern
                                .matcher(directiveLine);

                        if (!directiveMatcher.matches()) {
                            return;
                        }

                        String directiveKind = directiveMatcher.group(1);

                        String directiveText = directiveMatcher.group(3);

                        AttributesImpl directiveAttribute = new AttributesImpl();

                        // Each directive becomes a <directive kind="..."> element whose content is
                        // the text after the kind; with no text, the element is empty.
                        directiveAttribute.addAttribute("",
                                "", DIRECTIVE_KIND_ATTR_NAME, "string",
                                directiveKind);

                        try {
                            handler.startElement("", "",
                                    DIRECTIVE_ELEMENT_NAME, directiveAttribute);
                        } catch (SAXException e) {

                            throw new SoftException(e);
                        }

                        char[] buffer;

                        if (directiveText != null) {

                            buffer = directiveText.toCharArray();

                            int length = directiveText.length();

                            try {
                                handler.characters(buffer, 0, length);
                            } catch (SAXException e) {

                                throw new SoftException(e);
                            }
                        }

                        try {
                            handler.endElement("", "", DIRECTIVE_ELEMENT_NAME);
                        } catch (SAXException e) {

                            throw new SoftException(e);
                        }

                        // Sets the overwrite flag declared in the base aspect after a directive
                        // element has been emitted.
                        overwrite = true;

                    }
                } catch (Exception _ae) {
                }
            }
        }

        public void ajc$afterReturning$com_lornevex_ndds_nddsgen_idlparser_IDLSAXParser$IDLAntrlSAXBridgeAspect$39e4(Parser parser) {

            guessing = ((IDLParser) parser).isGuessing();
        }

        public void ajc$before$com_lornevex_ndds_nddsgen_idlparser_IDLSAXParser$IDLAntrlSAXBridgeAspect$3bbe(Parser parser, int lookaheadIndex)
                throws TokenStreamException {

            guessing = ((IDLParser) parser).isGuessing();
        }

        /**
         * The single aspect instance is created by the static initializer; if that failed, the
         * instance is null and this throws NoAspectBoundException.
         */
        public static IDLAntrlSAXBridgeAspect aspectOf() {

            if (ajc$perSingletonInstance != null) {

                return ajc$perSingletonInstance;

            } else {

                throw new NoAspectBoundException();
            }
        }

        public static boolean hasAspect() {

            if (ajc$perSingletonInstance != null) {

                return true;
            }

            return false;
        }

        private static void postClinit() {

            ajc$perSingletonInstance = new IDLAntrlSAXBridgeAspect();
        }

        IDLAntrlSAXBridgeAspect() {
        }

        private static String[] _insignificantTextTokens = { "{", "}", "<",
                ">", "[", "]", "(", ")", ":", ",", ";" };

        public static IDLAntrlSAXBridgeAspect ajc$perSingletonInstance;

        static {
            postClinit();
        }
    }
}
