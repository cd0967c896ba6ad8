/*
 * Lists the two transfer modes, each with its upper-case name as its string form. fromString
 * upper-cases the input before comparing, so 'shmem_ref' gives SHMEM_REF. Any other text throws
 * IllegalArgumentException.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

public enum TransferModeKind {

    INBAND("INBAND"),
    SHMEM_REF("SHMEM_REF");

    private final String name;

    private TransferModeKind(String name){
        this.name = name;
    }

    public static TransferModeKind fromString(String name) {
        if (name.toUpperCase().equals(INBAND.toString())) {
            return INBAND;
        }
        if (name.toUpperCase().equals(SHMEM_REF.toString())) {
            return SHMEM_REF;
        }
        throw new IllegalArgumentException("Invalid 'TransferModeKind' name : " + name);
    }

    public String toString() {
        return name;
    }


}
