/*
 * Lists six placements, from the start of the file, through before, at the beginning of, at the
 * end of and after a declaration, to the end of the file. Each constant carries its upper-case
 * name as its string form.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

public enum PlacementKind {



    BEGIN_FILE("BEGIN_FILE"),
    BEFORE_DECLARATION("BEFORE_DECLARATION"),
    BEGIN_DECLARATION("BEGIN_DECLARATION"),
    END_DECLARATION("END_DECLARATION"),
    AFTER_DECLARATION("AFTER_DECLARATION"),
    END_FILE("END_FILE");

    private final String name;

    private PlacementKind(String name){
        this.name = name;
    }

    public String toString(){
        return name;
    }

    /**
     * Upper-cases the input first, so 'end_file' and 'End_File' both give END_FILE. Text that
     * matches none of the six names throws IllegalArgumentException, and the message shows the
     * upper-cased input. A null name fails at toUpperCase.
     */
    public static PlacementKind fromString(String name){
        name = name.toUpperCase();
        if (name.equals(BEGIN_FILE.name)){
            return BEGIN_FILE;
        }
        if (name.equals(BEFORE_DECLARATION.name)){
            return BEFORE_DECLARATION;
        }
        if (name.equals(BEGIN_DECLARATION.name)){
            return BEGIN_DECLARATION;
        }
        if (name.equals(END_DECLARATION.name)){
            return END_DECLARATION;
        }
        if (name.equals(AFTER_DECLARATION.name)){
            return AFTER_DECLARATION;
        }
        if (name.equals(END_FILE.name)){
            return END_FILE;
        }
        throw new IllegalArgumentException("Invalid 'PlacementKind' name : " + name);
    }
}
