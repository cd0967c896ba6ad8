/*
 * Holds extra preprocessor arguments, placed after the default flags.
 */
package com.lornevex.ndds.nddsgen;

import java.io.File;
import java.util.Vector;

public class IDLPreprocessorCmdLine {
	protected Vector<String> _args = new Vector<String>(128);

	public IDLPreprocessorCmdLine() {
	}

	public IDLPreprocessorCmdLine(IDLPreprocessorCmdLine preprocessor) {
		_args = preprocessor._args;
	}

	public void addArgument(String argument) {
		_args.add(argument);
	}

	/**
	 * Collects the value after each standalone "-I", e.g. [-I, inc, -I, lib] gives "inc:lib:" on
	 * Unix; "-Iinc" and a trailing "-I" add nothing.
	 */
	public String getSearchPath(){
		String searchPath = "";
		for(int i=0; i < _args.size()-1; ++i){
			if(_args.elementAt(i).equals("-I")){
				searchPath = searchPath.concat(_args.elementAt(i+1) + File.pathSeparator);
			}
		}
		return searchPath;
	}

}
