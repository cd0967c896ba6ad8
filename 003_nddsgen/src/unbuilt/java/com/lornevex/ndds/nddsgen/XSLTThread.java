/*
 * Runs one generation step on its own thread: the full constructor starts the thread at once, and
 * run() has the IDL transformer apply the stylesheet source to the simplified XML and write the
 * result. A TransformerException is stored in the public exception field rather than thrown, so a
 * caller should join() the thread before checking that field.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.transformation.IDLTransformer;

import java.io.File;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Node;

class XSLTThread extends Thread {
  private IDLTransformer idlTransformer  = null;
  private Node simplifiedIDLXML = null;
  private ResultStylesheetPair resultStylesheetPair = null;
  private Source stylesheetSource = null;
  public TransformerException exception = null;
 
  XSLTThread() {
    super();
  }
  
  XSLTThread(String threadName,
             IDLTransformer idlTransformer,
             Node simplifiedIDLXML, 
             ResultStylesheetPair resultStylesheetPair,
             Source stylesheetSource) {
    super(threadName);
    this.idlTransformer = idlTransformer;
    this.simplifiedIDLXML = simplifiedIDLXML;
    this.resultStylesheetPair = resultStylesheetPair;
    this.stylesheetSource = stylesheetSource;
    start();
  }
  
  public void run() {
    Result result = resultStylesheetPair.result;
    File stylesheet = resultStylesheetPair.stylesheet;
 
    try {
      idlTransformer.generate(simplifiedIDLXML, result, stylesheetSource, false);
    } catch (TransformerException e) {
      // Only TransformerException is captured; any other exception ends the thread without being
      // recorded.
      exception = new TransformerException(e);
    }
  }
}
