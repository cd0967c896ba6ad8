/*
 * Pairs a javax.xml.transform output target with the stylesheet file that produces it; both fields
 * are public.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;

import javax.xml.transform.Result;

final class ResultStylesheetPair {

    public Result result;
    public File stylesheet;

    public ResultStylesheetPair(Result result, File stylesheet) {
        this.result = result;
        this.stylesheet = stylesheet;
    }
}
