/*
 * Lists the kinds of artifact the generator can produce, each paired with a readable description
 * returned by getDescription.
 */
package com.lornevex.ndds.nddsgen.emitters;

public enum OutputArtifact {
    SOURCE_C("C source code"),
    SOURCE_CPLUSPLUS("C++ source code"),
    SOURCE_CPLUSPLUSCLI("C++ CLI source code"),
    SOURCE_JAVA("Java source code"),
    SOURCE_ADA("Ada source code"),
    SOURCE_CPLUSPLUS_CORBA("C++ CORBA source code"),
    SOURCE_JAVA_CORBA("Java CORBA source code"),      
    EXAMPLE("Example code"),  
    IDL("IDL"),  
    XML("XML"),
    XSD("XSD"),
    WSDL("WSDL"), 
	CCL("CCL"),
	CCS("CCS");
    /**
     * Set once per constant by the constructor and never changed.
     */
    private final String description;

    private OutputArtifact(String description) {
         this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
