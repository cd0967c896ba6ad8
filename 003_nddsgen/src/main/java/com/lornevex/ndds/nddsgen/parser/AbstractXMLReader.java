package com.lornevex.ndds.nddsgen.parser;

/**
 *  A base adapter to the {@link org.xml.sax.XMLReader} interface.  The difference between an
 *  actual XMLReader implementation and this class is the absence of the <code>parse</code>
 *  methods since there is no reusable specialization that can be provided towards this end;
 *  thus, the extending class must define these two methods.
 **/
public abstract class AbstractXMLReader
    implements org.xml.sax.XMLReader
{
    /**
     * Content handler, etc. as set using <code>setContentHandler</code>
     */
    private org.xml.sax.ContentHandler _contentHandler;

    /**
     * DTD handler, etc. as set using <code>setDTDHandler</code>
     */
    private org.xml.sax.DTDHandler _dtdHandler;

    /**
     * Entity resolver, etc. as set using <code>setEntityResolver</code>
     */
    private org.xml.sax.EntityResolver _entityResolver;

    /**
     * Error handler, etc. as set using <code>setErrorHandler</code>
     */
    private org.xml.sax.ErrorHandler _errorHandler;

    /**
     * Map that stores the properties
     */
    private java.util.Map _properties = new java.util.HashMap();

    /**
     * Name of the feature "<code>namespace-prefixes</code>"
     */
    private static final String XML_NAMESPACE_PREFIX_FEATURE = "http://xml.org/sax/features/namespace-prefixes";

    /**
     * Name of the feature "<code>namespaces</code>"
     */
    private static final String XML_NAMESPACE_FEATURE = "http://xml.org/sax/features/namespaces";

    /**
     * Returns the currently active <code>ContentHandler</code>
     */
    public org.xml.sax.ContentHandler getContentHandler()
    {
        return _contentHandler;
    }

    /**
     * Returns the currently active <code>DTDHandler</code>
     */
    public org.xml.sax.DTDHandler getDTDHandler()
    {
        return _dtdHandler;
    }

    /**
     * Returns the currently active <code>EntityResolver</code>
     */
    public org.xml.sax.EntityResolver getEntityResolver()
    {
        return _entityResolver;
    }

    /**
     * Returns the currently active <code>ErrorHandler</code>
     */
    public org.xml.sax.ErrorHandler getErrorHandler()
    {
        return _errorHandler;
    }

    /**
     * Returns the value of a feature; only the namespace features are supported.
     */
    public boolean getFeature( String name)
        throws org.xml.sax.SAXNotRecognizedException,
               org.xml.sax.SAXNotSupportedException
    {
        // Both namespace features always report true; any other name, including a standard but
        // unsupported one, throws SAXNotSupportedException and not SAXNotRecognizedException.
        if( name.equals( XML_NAMESPACE_PREFIX_FEATURE))
            return true;
        else if( name.equals( XML_NAMESPACE_FEATURE))
            return true;
        else
            throw new org.xml.sax.SAXNotSupportedException(
                "Feature support not implemented");
    }

    /**
     * Returns the currently active <code>Object</code> associated with this name
     */
    public Object getProperty( String name)
        throws org.xml.sax.SAXNotRecognizedException,
               org.xml.sax.SAXNotSupportedException
    {
        // Returns null for names that were never set, instead of throwing
        // SAXNotRecognizedException.
        return _properties.get( name);
    }

    /**
     * Parses an XML document given a <code>org.xml.sax.InputSource</code>
     */
    public abstract void parse( org.xml.sax.InputSource source)
        throws java.io.IOException,
               org.xml.sax.SAXException;

    /**
     * Parses an XML document given a system ID
     */
    public abstract void parse( String systemId)
        throws java.io.IOException,
               org.xml.sax.SAXException;

    /**
     * Register a <code>ContentHandler</code> to this reader
     */
    public void setContentHandler( org.xml.sax.ContentHandler handler)
    {
        // A null handler is stored as given, and the bridge aspect then skips every upcall.
        _contentHandler = handler;
    }

    /**
     * Register a <code>DTDHandler</code> to this reader
     */
    public void setDTDHandler( org.xml.sax.DTDHandler handler)
    {
        _dtdHandler = handler;
    }

    /**
     * Register a <code>EntityResolver</code> to this reader
     */
    public void setEntityResolver( org.xml.sax.EntityResolver resolver)
    {
        _entityResolver = resolver;
    }

    /**
     * Register an <code>ErrorHandler</code> to this reader
     */
    public void setErrorHandler( org.xml.sax.ErrorHandler handler)
    {
        _errorHandler = handler;
    }

    /**
     * Sets the value for a feature; only the namespace features are accepted and the value is
     * ignored.
     */
    public void setFeature( String name, boolean value)
        throws org.xml.sax.SAXNotRecognizedException,
               org.xml.sax.SAXNotSupportedException
    {
        // Accepting a namespace feature does not change it: a later getFeature still returns true
        // even after it is set to false.
        if( name.equals( XML_NAMESPACE_PREFIX_FEATURE))
            return;
        else if( name.equals( XML_NAMESPACE_FEATURE))
            return;
        else
            throw new org.xml.sax.SAXNotSupportedException(
                "Feature support not implemented");
    }

    /**
     * Stores any <code>object</code> associated with a string identifier
     */
    public void setProperty( String name, Object value)
        throws org.xml.sax.SAXNotRecognizedException,
               org.xml.sax.SAXNotSupportedException
    {
        // Any name is accepted and replaces the earlier value; nothing here validates or
        // interprets the stored properties.
        _properties.put( name, value);
    }
}
