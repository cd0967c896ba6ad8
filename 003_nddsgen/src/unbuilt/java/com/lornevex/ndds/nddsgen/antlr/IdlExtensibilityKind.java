/*
 * Maps the three extensibility kinds to the constant names that toString returns, and parses
 * either those names or short keywords back into a kind. toXML and toXSD both render a kind as the
 * same lowercase word, with EXTENSIBLE written as appendable.
 */
package com.lornevex.ndds.nddsgen.antlr;

public enum IdlExtensibilityKind {
    FINAL("FINAL_EXTENSIBILITY"),
    EXTENSIBLE("EXTENSIBLE_EXTENSIBILITY"),
    MUTABLE("MUTABLE_EXTENSIBILITY");
	
	/**
	 * Constant names must match exactly, while keywords match in any case, so "Append" and
	 * "APPENDABLE" both give EXTENSIBLE. A null name fails on the first equals call, and any other
	 * unmatched string throws IllegalArgumentException.
	 */
	public static IdlExtensibilityKind fromString(String name) {
        if (name.equals(FINAL.toString()) || (name.toUpperCase().equals("FINAL")))  {
			return FINAL;
		}
        else if (name.equals(EXTENSIBLE.toString()) || (name.toUpperCase().equals("EXTENSIBLE")) ||
        		 (name.toUpperCase().equals("APPEND")) || (name.toUpperCase().equals("APPENDABLE"))) {
			return EXTENSIBLE;
		}
        else if (name.equals(MUTABLE.toString()) || (name.toUpperCase().equals("MUTABLE"))) {
			return MUTABLE;
		}

        throw new IllegalArgumentException("Invalid 'Extensibility' name : " + name);
    }

	 private final String name;

     IdlExtensibilityKind(String name){
         this.name = name;
     }

     @Override
     public String toString(){
    	 return name;
     }
     
     public String toXML() {
    	 switch(this) {
			case FINAL:
				return "final";
			case EXTENSIBLE:
				return "appendable";
			case MUTABLE:
				return "mutable";
			default:
				throw new IllegalArgumentException("Invalid 'Extensibility' name");
		}
    	 
     }
     
     public String toXSD() {
    	 switch(this) {
			case FINAL:
				return "final";
			case EXTENSIBLE:
				return "appendable";
			case MUTABLE:
				return "mutable";
			default:
				throw new IllegalArgumentException("Invalid 'Extensibility' name");
		}
     }
     
     
};
