package com.lornevex.ndds.nddsgen.parser;

import antlr.Parser;
import antlr.TokenStreamException;

import com.lornevex.ndds.nddsgen.antlr.auto.IDLParser;

import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.SoftException;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This abstract aspect provides facilities to communicate between ANTLR parsers and SAX2
 * receivers. Concrete aspects must extend from this abstract aspect.
 * 
 * <p>
 * If the ANTLR parser has the capability of identifying meaningful text (e.g. <code>PCDATA</code>)
 * in the token stream, the adapter can call a SAX2
 * {@link org.xml.sax.ContentHandler#characters(char[],int,int)} upcall. Whether a token may contain
 * meaningful text or not is determined by the concrete aspect via the
 * {@link #isTextTokenSignificant(String)} method.
 */
public abstract class AbstractAntrlSAXBridgeAspect {
    /**
     * An empty SAX2 attribute list used for start element events.
     */
    protected static final Attributes EMPTY_ATTRIBUTES = new AttributesImpl();

    /**
     * Used to record the number of currently executing syntactic predicates. While this value is
     * not 0, no SAX2 upcall methods are invoked.
     */
    protected int guessing = 0;

    /**
     * Internally used to indicate that the event sequence should be overwritten. While set, no
     * SAX2 upcall methods are invoked; it is reset after each rule returns.
     */
    protected boolean overwrite = false;

    /**
     * Actions to occur before any rule body. This method will fire a
     * {@link org.xml.sax.ContentHandler#startElement(String,String,String,Attributes)} upcall,
     * where the QName is the name of the rule's signature. In addition, the SAX2
     * {@link org.xml.sax.Attributes} parameter is supplied with an empty list.
     */
    public void ajc$before$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$197c(Parser parser,
            StaticPart staticPart) {
        ContentHandler contentHandler = getContentHandler(parser);

        // The guessing and overwrite checks keep syntactic predicates and overwritten sequences
        // from emitting start tags; the same checks in the other two advices keep start and end
        // events paired.
        if ((contentHandler != null) && (guessing == 0) && !overwrite) {
            // The rule's method name becomes the element QName, so renaming a grammar rule renames
            // the emitted element.
            String qnameString = staticPart.getSignature().getName();
            // Namespace URI and local name are left empty; receivers must read the element name
            // from the QName argument.
            String uriString = "";
            String localName = "";
            Attributes atts = EMPTY_ATTRIBUTES;

            try {
                // SAXException is checked and cannot pass through the advised parser methods, so
                // it is wrapped in the unchecked SoftException.
                contentHandler.startElement(uriString, localName, qnameString, atts);
            } catch (SAXException ex) {
                // fail with an soft exception
                throw new SoftException(ex);
            }
        }
    }

    /**
     * Actions to occur after any rule body returns. This routine will effect the upcall
     * {@link org.xml.sax.ContentHandler#endElement(String,String,String)}, where the QName
     * parameter is the name of the rule's signature.
     */
    public void ajc$afterReturning$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$1c65(Parser parser,
            StaticPart staticPart) {
        ContentHandler contentHandler = getContentHandler(parser);

        // This runs only when the rule returns normally; a rule that throws emits no end element,
        // so the output stays unbalanced for that rule.
        if ((contentHandler != null) && (guessing == 0) && !overwrite) {
            String qnameString = staticPart.getSignature().getName();
            String uriString = "";
            String localName = "";

            try {
                // The QName must equal the one passed to startElement for the same rule, or a
                // receiver that checks nesting will reject the stream.
                contentHandler.endElement(uriString, localName, qnameString);
            } catch (SAXException ex) {
                // fail with an soft exception
                throw new SoftException(ex);
            }
        }

        // Disable "overwrite" mode
        overwrite = false;
    }

    /**
     * Actions to occur before any token match. If the text associated with the next token is
     * significant (via the {@link #isTextTokenSignificant(String)} method), then the content
     * handler's {@link org.xml.sax.ContentHandler#characters(char[],int,int)} upcall is made.
     */
    public void ajc$before$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$1ee7(Parser parser, int type)
            throws TokenStreamException {
        ContentHandler contentHandler = getContentHandler(parser);

        // The overwrite flag is not reset here; only a rule return clears it, so every token
        // matched until then emits no text.
        if ((contentHandler != null) && (guessing == 0) && !overwrite) {
            // LT(1) is the token about to be matched, so the text is sent before the parser
            // consumes it.
            String s = parser.LT(1).getText();
            // A token whose getText returns null emits nothing rather than an empty characters
            // event.
            if ((s != null) && isTextTokenSignificant(s)) {
                // strip a leading escape character from tokens of type 112
                if ((type == 112)
                        && ((IDLParser) parser).getEscapeChar() != '\0') {
                    // Only a leading escape character is removed, and only one; an escape
                    // character found later in the text is kept.
                    if (s.indexOf(((IDLParser) parser).getEscapeChar()) == 0) {
                        // For example, with escape character '_', the text "_module" is sent as
                        // "module".
                        s = s.substring(1);
                    }
                }
                // The whole string is sent in a single characters call, starting at offset 0 and
                // covering its full length.
                char[] chars = s.toCharArray();
                int length = chars.length;
                try {
                    contentHandler.characters(chars, 0, length);
                } catch (SAXException ex) {
                    // fail with an soft exception
                    throw new SoftException(ex);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Support methods to extract SAX2 objects
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns the content handler of the XML reader associated with the parser, or
     * <code>null</code> if the parser is not an {@link XMLReaderAssociate}.
     */
    protected ContentHandler getContentHandler(Parser parser) {
        // Parsers that do not implement XMLReaderAssociate have no handler, and every advice then
        // does nothing for them.
        if (parser instanceof XMLReaderAssociate) {
            XMLReader xmlReader = ((XMLReaderAssociate) parser).getAssociatedXMLReader();
            // getAssociatedXMLReader may return null if no reader was ever set, and this call
            // would then throw a NullPointerException.
            ContentHandler contentHandler = xmlReader.getContentHandler();

            // This may still be null when the reader has no handler registered, and callers check
            // for that.
            return contentHandler;
        }

        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Determine whether text is within the XML data model
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Return true (by default) if tokens are considered to be part of the data model. This is
     * applied to the text of each matched token in order to determine whether it should be
     * subject to a character upcall.
     */
    public boolean isTextTokenSignificant(String text) {
        // Subclasses override this to drop tokens such as punctuation from the character stream;
        // the default sends the text of every token.
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Associate an XMLReader with the parser
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Singleton aspect softening SAX exceptions.
     */
    public static class SoftenSAXException {
        public static SoftenSAXException ajc$perSingletonInstance;

        static {
            // The single instance is created when the class loads, so aspectOf never throws here
            // in practice.
            initSingletonInstance();
        }

        SoftenSAXException() {}

        public static SoftenSAXException aspectOf() {
            if (ajc$perSingletonInstance != null) {
                return ajc$perSingletonInstance;
            }
            throw new NoAspectBoundException();
        }

        public static boolean hasAspect() {
            if (ajc$perSingletonInstance != null) {
                return true;
            }
            return false;
        }

        private static void initSingletonInstance() {
            ajc$perSingletonInstance = new SoftenSAXException();
        }
    }

    public interface XMLReaderAssociate {
        class Impl {

            /**
             * Inter-type method, which returns the associated XML reader
             */
            public static XMLReader ajc$interMethod$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$getAssociatedXMLReader(
                XMLReaderAssociate xmlReaderAssociate) {
                // Reads the field through the dispatch helper instead of the field itself, so
                // every read goes through the accessor that each implementing class provides.
                return ajc$interFieldGetDispatch$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(xmlReaderAssociate);
            }

            /**
             * Static dispatch method, which returns the associated XML reader.
             */
            public static XMLReader ajc$interMethodDispatch1$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$getAssociatedXMLReader(
                XMLReaderAssociate xmlReaderAssociate) {
                // This is virtual dispatch and reaches whichever getAssociatedXMLReader the
                // implementing class defines.
                return xmlReaderAssociate.getAssociatedXMLReader();
            }

            /**
             * Static dispatch method, which returns the private (raw) data.
             */
            public static XMLReader ajc$interFieldGetDispatch$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(
                XMLReaderAssociate xmlReaderAssociate) {
                // Delegates to the per-class raw accessor, because the backing field lives in each
                // implementing class and not in the interface.
                return xmlReaderAssociate.ajc$interFieldGet$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader();
            }

            /**
             * Static method, which initializes the private (raw) data; the field keeps its
             * default value.
             */
            public static void ajc$interFieldInit$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(XMLReaderAssociate xmlReaderAssociate) {
            }

            /**
             * Inter-type method, which sets the associated XML reader
             */
            public static void ajc$interMethod$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$setAssociatedXMLReader(XMLReaderAssociate xmlReaderAssociate,
                XMLReader xmlReader) {
                // Stores the reader without any check, so passing null clears the association.
                ajc$interFieldSetDispatch$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(xmlReaderAssociate, xmlReader);
            }

            /**
             * Static dispatch method, which sets the associated XML reader.
             */
            public static void ajc$interMethodDispatch1$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$setAssociatedXMLReader(XMLReaderAssociate xmlReaderAssociate,
                XMLReader xmlReader) {
                // This is virtual dispatch and reaches whichever setAssociatedXMLReader the
                // implementing class defines.
                xmlReaderAssociate.setAssociatedXMLReader(xmlReader);
            }

            /**
             * Static dispatch method, which sets the private (raw) data.
             */
            public static void ajc$interFieldSetDispatch$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(
                XMLReaderAssociate xmlReaderAssociate, XMLReader xmlReader) {
                // Writes the backing field in the implementing class through its raw setter.
                xmlReaderAssociate.ajc$interFieldSet$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(xmlReader);
            }

            /**
             * Singleton instance of this class.
             */
            public static Impl ajc$perSingletonInstance;

            static {
                // Created eagerly at class load, like the singleton in SoftenSAXException.
                initSingletonInstance();
            }

            public static Impl aspectOf() {
                if (ajc$perSingletonInstance != null) {
                    return ajc$perSingletonInstance;
                }
                throw new NoAspectBoundException();
            }

            public static boolean hasAspect() {
                if (ajc$perSingletonInstance != null) {
                    return true;
                }
                return false;
            }

            private static void initSingletonInstance() {
                ajc$perSingletonInstance = new Impl();
            }

        }

        /**
         * Returns the associated XML reader. The default implementation is supplied through
         * AspectJ's inter type declarations in {@link Impl}.
         */
        public abstract XMLReader getAssociatedXMLReader();

        /**
         * Sets the associated XML reader. The default implementation is supplied through
         * AspectJ's inter type declarations in {@link Impl}.
         */
        public abstract void setAssociatedXMLReader(XMLReader xmlReader);

        /**
         * Returns the raw associated XML reader field of the implementing class.
         */
        public abstract XMLReader ajc$interFieldGet$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader();

        /**
         * Sets the raw associated XML reader field of the implementing class.
         */
        public abstract void ajc$interFieldSet$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$Impl$com_lornevex_ndds_nddsgen_parser_AbstractAntrlSAXBridgeAspect$XMLReaderAssociate$_associatedXMLReader(XMLReader xmlReader);
    }

}
