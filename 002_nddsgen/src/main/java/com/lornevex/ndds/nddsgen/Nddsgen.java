/*
 * Turns one input file (IDL, protobuf converted to IDL, XML or XSD) into a parsed type tree, then
 * either writes generated source and project files or converts the tree to a single IDL, XML or
 * XSD file. generateCode drives each run: it borrows emitter managers from static queues, lets
 * setFileArguments fill output directory, execution id and base name into the arguments map,
 * preprocesses and parses the input, builds parser options from the same map, transforms the tree
 * through generateIdlAST, and finally hands the managers back to the queues. The static executor,
 * the two queues and nddsResourceDir are shared by every instance and thread.
 */
package com.lornevex.ndds.nddsgen;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlInterfaceTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMonitoringTreeTransformer;
import com.lornevex.ndds.nddsgen.antlr.IdlRPCPythonTreeTransformer;
import com.lornevex.ndds.nddsgen.antlr.IdlRPCTreeTransformer;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserOptions;
import com.lornevex.ndds.nddsgen.antlr.auto.IdlLexer;
import com.lornevex.ndds.nddsgen.antlr.auto.IdlParser;
import com.lornevex.ndds.nddsgen.dataRepresentation.CDR;
import com.lornevex.ndds.nddsgen.emitters.EmitterManager;
import com.lornevex.ndds.nddsgen.emitters.SourceEmitterManager;
import com.lornevex.ndds.nddsgen.emitters.projects.ProjectfilesEmitterManager;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;
import com.lornevex.ndds.nddsgen.xml.XMLParser;
import com.lornevex.ndds.nddsgen.xml.XSDParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXParseException;

/**
 * The IDL Transformation tool main class.
 * 
 */
public class Nddsgen
{

	private static Logger logger = LoggerCreator
									.createLogger(Nddsgen.class.getName());

	/**
	 * Shared by all instances; it is handed to both RPC tree transformers and used in the XML and
	 * XSD schema locations, where replace is called on it directly, so it must be assigned before
	 * XML or XSD output is requested.
	 */
	public static String nddsResourceDir = null;

  /**
   * Stays null until startNddsgenFactory runs; shutdownNddsgenFactory dereferences it without a
   * check.
   */
  public static ExecutorService executor = null;
  /**
   * Pool of idle managers shared by all instances and threads: freeEmittersManagers fills it and
   * getEmittersManagers drains it, so the number of managers created follows the number of runs
   * active at once rather than the number of input files.
   */
  public static ConcurrentLinkedQueue<SourceEmitterManager> sourceEmitterManagersQueue = new ConcurrentLinkedQueue<SourceEmitterManager>();
  public static ConcurrentLinkedQueue<ProjectfilesEmitterManager> projectfilesEmitterManagersQueue = new ConcurrentLinkedQueue<ProjectfilesEmitterManager>();

	/**
	 * Executors.newFixedThreadPool throws IllegalArgumentException when threads_number is zero or
	 * negative.
	 */
	public static void startNddsgenFactory(int threads_number){
		Nddsgen.executor = Executors.newFixedThreadPool(threads_number);
	}
	
	/**
	 * Stops accepting new tasks and then waits for submitted ones; with Long.MAX_VALUE nanoseconds
	 * as the limit, the wait in practice lasts until every task ends, and only an interrupt leads
	 * to shutdownNow cancelling the tasks still running.
	 */
	public static void shutdownNddsgenFactory(){
		Nddsgen.executor.shutdown();
		try {
			if(!Nddsgen.executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS)){
				Nddsgen.executor.shutdownNow();
			} 
		} catch (InterruptedException e) {
			Nddsgen.executor.shutdownNow();
		}
	}

  	/**
  	 * Takes a pooled manager of each kind when one is queued, otherwise builds a new one, and then
  	 * reloads the emitters from the current arguments in every case, so a reused manager is
  	 * configured for this run and not the previous one.
  	 */
  	private void getEmittersManagers() throws Arguments.ArgumentException{
	    //Check if there are available emitters managers before creating a new set
		synchronized (this) {
			// Another thread can drain a queue between isEmpty and poll, so poll may still return
			// null; the null checks below create a manager in that case.
			if(!sourceEmitterManagersQueue.isEmpty()){
				sourceEmitterManager = sourceEmitterManagersQueue.poll();
			}
			if(!projectfilesEmitterManagersQueue.isEmpty()){
				projectfilesEmitterManager = projectfilesEmitterManagersQueue.poll();
			}
		}
				
		if(sourceEmitterManager == null){
		    sourceEmitterManager = new SourceEmitterManager();
		}
		if(projectfilesEmitterManager == null){
		    projectfilesEmitterManager = new ProjectfilesEmitterManager();
		}	
		// The casts are needed because both fields are declared as the base EmitterManager type.
		arguments.loadEmitters((SourceEmitterManager) sourceEmitterManager, (ProjectfilesEmitterManager) projectfilesEmitterManager);
  	}
  	
  	/**
  	 * Resets the two managers, queues them for reuse and nulls both fields, so this instance no
  	 * longer holds managers that another run may now be using, and a later getEmittersManagers
  	 * call takes managers afresh.
  	 */
  	private void freeEmittersManagers(){
  		/* The projectfilesEmitterManager and SourceEmittersManager instances must be added to their
  		 * ConcurrentLinkedQueues to be reused. In order to do this the previous values of the 
  		 * properties stored inside the emitters from each manager must be cleaned.
  		 */
  		if(sourceEmitterManager!=null){
	  	    sourceEmitterManager.clear();
	  	    sourceEmitterManagersQueue.add((SourceEmitterManager) sourceEmitterManager);
	  	}
	  	if(projectfilesEmitterManager!=null){
	  		projectfilesEmitterManager.clear();
	  		
	  	    // The project manager's emitter cache is emptied too, so entries from this run do not
	  	    // carry over to the manager's next user.
	  	    projectfilesEmitterManager.getEmitterCache().clear();
	  	    projectfilesEmitterManagersQueue.add((ProjectfilesEmitterManager) projectfilesEmitterManager);
	  	}
  		sourceEmitterManager = null;
  		projectfilesEmitterManager = null;
  	}

	private File inputFile = null;

	/**
	 * Holds the input arguments, and other infos used during code generation.
	 */
	public Arguments arguments = null;

	/**
	 * Declared as the base type but filled by getEmittersManagers with a SourceEmitterManager and
	 * a ProjectfilesEmitterManager respectively; both are null between runs.
	 */
	public EmitterManager sourceEmitterManager = null;
	public EmitterManager projectfilesEmitterManager = null;

	Nddsgen(File inputFile, Arguments arguments) {
		this.inputFile = inputFile;
		this.arguments = arguments;
	}

	/**
	 * Lets one instance be reused for another file; generateCode can also replace the file itself
	 * on the protobuf path.
	 */
	public void setInputFile(File inputFile){
		this.inputFile = inputFile;
	}
	
	public File getInputFile(){
		return inputFile;
	}
	
	/**
	 * Returns false when either manager reports a failure, and throws when the input kind is not
	 * recognized or no tree can be built. Steps run in a fixed order: logging buffer, managers,
	 * file arguments, preprocessing, raw tree, options, transformed tree, output, cleanup.
	 */
	public boolean generateCode() throws Exception{

		IdlTreeParser parseTree = null;
		IdlTreeParserOptions idlTreeParserOptions = new IdlTreeParserOptions();
		IdlTree rawTree = null;
		File sourceFile = null;
		String ppFileKey = null;
		boolean ok = true;
		long threadId = Thread.currentThread().getId();
		// Log output for this run goes to the arguments' stream under the current thread's id, so
		// runs on separate executor threads keep separate buffers; the entry is removed just
		// before returning.
		LoggerCreator.addOutputBuffer(threadId, arguments.getOutputStream());
		getEmittersManagers();
		// Must run before the protobuf step, which reads the OutDir value that setFileArguments
		// stores.
		setFileArguments();
		// The protobuf preprocessor reads from the input file's directory and writes into OutDir;
		// its result then replaces inputFile.
		if (arguments.get("InputProtobuf") != null) {
			ppFileKey = "CPPIDLFile";
			arguments._preprocessorProtoBuf.setInputFolder(inputFile.getAbsoluteFile().getParent());
			arguments._preprocessorProtoBuf.setOutputFolder(((File)arguments.get("OutDir")).getAbsolutePath());
			
			if(arguments.get("protocPath") !=  null) {
				arguments._preprocessorProtoBuf.setProtocPath((String) arguments.get("protocPath"));				
			}
			if(arguments.get("protocOption") != null) {
				// The stored value must really be a List of String; the cast itself is not checked
				// here.
				@SuppressWarnings("unchecked")
				List<String> options = (List<String>) arguments.get("protocOption");
				arguments._preprocessorProtoBuf.addOptions(options);
			}
			sourceFile =arguments._preprocessorProtoBuf.execute(inputFile);
			// From here on the .idl that protoc wrote is the input: its nodes get code and the
			// output files are named after it.
			inputFile = sourceFile;
		}
		
		if (arguments.get("IDLInput") != null || arguments.get("InputProtobuf") != null) {
			ppFileKey = "CPPIDLFile";
			// On the protobuf path inputFile was already set to sourceFile above, so both choices
			// give the same file there.
			File input = (arguments.get("InputProtobuf") != null)? sourceFile : inputFile;
			if(arguments._preprocessorEnabled){
				// The lexer flag is static, so it is set on every IDL run to match this run's
				// preprocessor setting.
				IdlLexer.ppDisable = false;
				sourceFile = arguments._preprocessorIdl.execute(input);
				arguments.put(ppFileKey, sourceFile);
			}
			else
			{
				IdlLexer.ppDisable = true;
				// With preprocessing off, the two-argument execute is called with false; this cast
				// requires _preprocessorIdl to be an IDLPreprocessor.
				sourceFile = ((IDLPreprocessor)arguments._preprocessorIdl).execute(input, false);
				arguments.put(ppFileKey, sourceFile);				
			}
			
			Stopwatch.start(Main.class.getName() + " generateIdlAST");
			logger.debug("Starting generation of RawTree");
			// The preprocessed file is parsed and the input path is passed alongside it.
			rawTree = IdlParser.getRawTree(sourceFile, inputFile.getAbsolutePath());
		} 
		else if (arguments.get("XMLInput") != null) {
			// The search path is split on File.pathSeparator, so "a:b" on Unix (or "a;b" on
			// Windows) gives the two entries a and b.
			String includes = arguments._preprocessorCmdLine.getSearchPath();

			Stopwatch.start(Main.class.getName() + " generateIdlAST");
			XMLParser parser = new XMLParser(inputFile, includes.split(File.pathSeparator), arguments._preprocessorEnabled);
			try {
				// A SAXParseException or any other exception leaves rawTree null, so the run stops
				// with the exception thrown further down.
				rawTree = parser.getRawTree();
			} catch (SAXParseException e) {
				// SAX parse errors are ignored here
			} catch (Exception e) {
				logger.error("Error generating the rawTree." + e.getMessage());
				logger.debug(ErrorMessages.getStackTraceToString(e));
			}
		} 
		else if(arguments.get("XSDInput") != null){
			String includes = arguments._preprocessorCmdLine.getSearchPath();

			Stopwatch.start(Main.class.getName() + " generateIdlAST");
			boolean validateXSD = true;
			// Validation is on by default; the mere presence of the key turns it off, whatever its
			// value.
			if(arguments.containsKey("DISABLE_XSD_VALIDATION_KEY"))
				validateXSD = false;
			XSDParser parser = new XSDParser(inputFile, includes.split(File.pathSeparator), arguments._preprocessorEnabled, validateXSD);
			try {
				rawTree = parser.getRawTree();
			} catch (SAXParseException e) {
				// SAX parse errors are ignored here
			} catch (Exception e) {
				logger.error("Error generating the rawTree" + e.getMessage());
				logger.debug(ErrorMessages.getStackTraceToString(e));
			}
		}else if(arguments.get("makefileOnly") == null){
			throw new Exception("Input file not recognized");
		}

		if (arguments.get("ENABLE_ESCAPE_CHAR") != null) {
			idlTreeParserOptions.setEnableEscapeChar(true);
		}
		
    if (arguments.get("XMLInput") != null) {
      idlTreeParserOptions.setXmlInputFormat(true);
		}

    // if this will be only a call to generate the makefile of a project
		if(arguments.get("makefileOnly") !=  null)
		{
      // This path needs no tree, so the null rawTree left above is expected here.
      if (!generateProjectFilesForMakefileOnly())
      {
        ok = false;
      }
		}
		else
		{
      if (rawTree == null)
      {
        throw new Exception("The file couldn't be parsed and the rawTree wasn't generated");
      } 
      else
      {
        // The raw tree is printed into the buffer whatever the log level; only the debug calls
        // depend on it.
        StringBuffer sb = new StringBuffer();
        rawTree.print(0, sb);
        logger.debug("**** Raw tree ****");
        logger.debug("Testing " + sb.toString());
      }

      // Without the external flag any earlier metp value is removed; it can be put back further
      // down if the parser finds such a type.
      if (arguments.containsKey("metp_external_flag")) {
        idlTreeParserOptions.setEnableMetp(true);
      } else {
        arguments.remove("metp");
	    }
		  
		  if(arguments.get("UNBOUNDED_SUPPORT") != null)
			  idlTreeParserOptions.setUnboundedSupport(true);
      // The flat-data annotation is ignored for these five languages only.
      if (arguments.get("Language") != null
          && (arguments.get("Language").equals(Language.C)
              || arguments.get("Language").equals(Language.MicroC)
              || arguments.get("Language").equals(Language.JAVA)
              || arguments.get("Language").equals(Language.CSHARP)
              || arguments.get("Language").equals(Language.ADA)))
      {
        idlTreeParserOptions.setIgnoreFlatDataAnnotation(true);
      }
      if(arguments.get("STRICT_XTYPE_KEY") != null) {
          idlTreeParserOptions.setStrictXtype(true);
      }
      if(arguments.get("ignoreSpecWarnings") != null) {
        idlTreeParserOptions.setIgnoreSpecWarnings(true);
      }
      // STR_SIZE and SEQ_SIZE must be present and hold decimal strings, since Integer.parseInt
      // throws NumberFormatException on null or on text such as "abc"; "255" gives 255.
      idlTreeParserOptions.setStringMaxLength(Integer.parseInt((String)arguments.get("STR_SIZE")));
      idlTreeParserOptions.setSequenceMaxLength(Integer.parseInt((String)arguments.get("SEQ_SIZE")));
      idlTreeParserOptions.setRpcBasicMapping((arguments.get("RPC_SERVICE_BASIC_MAPPING") != null));
      idlTreeParserOptions.setLanguage((Language)arguments.get("Language"));
      // True when any of the three output keys holds true; an absent key counts as false, and a
      // present one must hold a Boolean for the cast.
      idlTreeParserOptions.setConvertingInputFile((arguments.get("XMLOutput") != null && (boolean)arguments.get("XMLOutput")) ||
                                                  (arguments.get("IDLOutput") != null && (boolean)arguments.get("IDLOutput")) ||
                                                  (arguments.get("XSDOutput") != null && (boolean)arguments.get("XSDOutput")));
      parseTree = new IdlTreeParser(rawTree, idlTreeParserOptions);
      logger.debug("Starting generation of IdlAST Tree from RawTree");
      // generateIdlAST returns null when the transformation throws, which the check below turns
      // into an exception; this stop pairs with the start made in whichever input branch ran.
      IdlConstructTree nodeTree = generateIdlAST(parseTree);
      Stopwatch.stop(Main.class.getName() + " generateIdlAST");
      logger.debug("Finished generation of IdlAST Tree from RawTree");
      
      // Either a parsed type or the external flag enables metp; the extra library list then
      // depends on whether the target is micro.
      if (parseTree.parsedMetpType() || arguments.containsKey("metp_external_flag")) {
    	  arguments.put("metp", true);
    	  if(!Arguments.isTargetMicro){
    		  arguments.put("ADDITIONAL_RTI_LIBRARY_FILES", "nddsmetp");
    	  }
        else{
          arguments.put("ADDITIONAL_RTI_LIBRARY_FILES", "rti_me_netioshmem rti_me_netiosdm");
        }
      }
      
      // Only a warning: metp stays in the arguments for the other languages. Language must be set
      // here, since equals is called on its value.
      if ((arguments.get("metp") != null) 
    		  && (!(arguments.get("Language").equals(Language.C))
    	    		  && !(arguments.get("Language").equals(Language.CPP98))
    	    		  && !(arguments.get("Language").equals(Language.CPP11))
    	    		  && !(arguments.get("Language").equals(Language.ADA)))) {
    	  logger.warn("SHMEM_REF transfer mode is not supported with language " + arguments.get("Language") + ", it will be ignored");
      }

      if (nodeTree == null) {
        throw new Exception("The file couldn't be parsed and the rawTree wasn't generated");
      } else if (logger.isDebugEnabled()) {
        StringWriter sw = new StringWriter();
        if (nodeTree != null) {
          nodeTree.printIDL(sw, 0, false, arguments.inputFiles);
        }
        logger.debug(" AST Tree");
        logger.debug("\n " + sw.toString());
      }
      
      // Writes base name plus "_distribution.idl" into OutDir, cutting at the last dot, so
      // "a.b.idl" gives "a.b_distribution.idl"; a name with no dot makes substring throw.
      if (arguments.get("MonitoringIdlOutput") != null){
    	  File outputDirectory = (File) arguments.get("OutDir");
    	  IdlMonitoringTreeTransformer treeTransformer = new IdlMonitoringTreeTransformer(inputFile.getName(), parseTree);
          IdlConstructTree monitoringTree = treeTransformer.getTransformedTree();
          int index = inputFile.getName().lastIndexOf('.');
          File outputFile = new File(outputDirectory, inputFile.getName().substring(0, index) + "_distribution.idl");
          try(BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile))){
              monitoringTree.printIDL(writer, 0, false, arguments.inputFiles);
          }
      }

      // When this key is present, no code is generated and an IDL file is written in the
      // conversion branch even without IDLOutput.
      boolean obfuscate = false;
      if (arguments.get("OBFUSCATE") != null) {
        obfuscate = true;
      }
      // Type sizes are printed in addition to the normal output; this does not stop generation.
      if (arguments.get("TYPE_SIZES") != null) {
        logger.warn("Using the flag -typeSizes may reduce rtiddsgen performance. " +
            "We recommend you, disabling the flag if you just want to generate code.");
        CDR.printTypeSizes(parseTree, inputFile.getName());
      }
      // Only generate code when not converting the input to other format
      if (arguments.get("XMLOutput") == null &&
          arguments.get("XSDOutput") == null &&
          !obfuscate &&
          arguments.get("IDLOutput") == null)
      {
        // Generate code    
        IdlConstructTree lastTopLevelType = null;
        try {
          // A failure here is only logged, and generation goes on with a null last top-level type.
          lastTopLevelType = parseTree.getLastTopLevelType();					
        } catch (IdlTreeParserException e){
          logger.error("Error when extracting the LastTopLevelType from the parseTree");					
          logger.debug(ErrorMessages.getStackTraceToString(e));
        }

        Language language = (Language) arguments.get("Language");
        // The CPP98 default applies only to the interface check below; the emitters still receive
        // the raw Language value, which may be null.
        if (language == null) {
          language = Language.CPP98;
        }

        // An interface as last top-level type with example or build files requested outside C++11
        // and Python turns both file options to NOOP in the shared arguments and clears the type,
        // so the emitters get null.
        if (lastTopLevelType instanceof IdlInterfaceTree  &&
            !(language.equals(Language.CPP11) || language.equals(Language.PYTHON)) &&
            (!arguments.fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP) ||
             !arguments.fileCreation.getbuildFile().equals(FileCreation.fileOption.NOOP)))
        {
          logger.warn("Example generation with DDS Interfaces is only supported with language C++11 or Python. No example code will be generated for '" + lastTopLevelType.name + "'.");
          arguments.fileCreation.setExampleFiles(FileCreation.fileOption.NOOP);
          arguments.fileCreation.setbuildFile(FileCreation.fileOption.NOOP);
          lastTopLevelType = null;
        }
        // Both managers are initialized with the same inputs before either one generates
        // artifacts.
        sourceEmitterManager.initializeEmitters(inputFile, arguments, lastTopLevelType, arguments.fileCreation, (Language) arguments.get("Language"), parseTree);
        projectfilesEmitterManager.initializeEmitters(inputFile, arguments, lastTopLevelType, arguments.fileCreation, (Language) arguments.get("Language"), parseTree);

        if (lastTopLevelType != null) {
          arguments.put("lastToplevel", lastTopLevelType.getFullyQualifiedName());

        }

        // Source files are generated first and their list is stored in the arguments before the
        // project manager runs.
        if (!sourceEmitterManager.generateArtifacts(nodeTree, Arguments.isTargetMicro, (Language) arguments.get("Language"))) {
          logger.error("Error generating Source Files ");
          ok = false;
        }

        List<File> sourceFiles = sourceEmitterManager.getGeneratedFiles();
        if (sourceFiles != null) {
          arguments.put("sourceFileList", sourceFiles);
        }

        if (!projectfilesEmitterManager.generateArtifacts(nodeTree, Arguments.isTargetMicro, (Language) arguments.get("Language"))) {
          logger.error("Error generating Project Files ");
          ok = false;
        }

        List<File> projectFiles = projectfilesEmitterManager.getGeneratedFiles();
        if (projectFiles != null) {
          arguments.put("projectFileList", projectFiles);
        }
      } else {
        // Conversion branch; the base name is cut at the last dot, so "Foo.idl" gives "Foo".
        File outputDirectory = (File) arguments.get("OutDir");
        int index = inputFile.getName().lastIndexOf('.');
        String fileNameNoExt = inputFile.getName().substring(0, index);

        if (obfuscate) {
          // The base name is passed through a static string helper of IdlConstructTree.
          fileNameNoExt = IdlConstructTree.getObfuscateStr(fileNameNoExt);
        }

        // Only one file is written: XML takes precedence over XSD, and XSD over IDL, when several
        // output keys are set.
        if (arguments.get("XMLOutput") != null) {

          File xmlFile = new File(outputDirectory, fileNameNoExt + ".xml");
          // The writer is opened before try so the finally can close it; IOExceptions during
          // writing are only logged as warnings, so ok is not changed by them.
          BufferedWriter writer = new BufferedWriter(new FileWriter(xmlFile));
          try {
            String typeLibrary = (String) arguments.get("XMLTypeLibrary");
            Boolean onlineXsd = (Boolean) arguments.get("XMLWithOnlineXsd");
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");

            // Only the presence of the key is tested; its Boolean value is never read.
            if (onlineXsd != null) {
              writer.write("<dds xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://community.lornevex.com/schema/"
                  + Versions.getNddsMainVersion() + "/rti_dds_profiles.xsd\">\n");
            } else {
              writer.write("<dds xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"file:///"
                  + nddsResourceDir.replace('\\', '/') + "/schema/rti_dds_profiles.xsd\">\n");
            }

            // A type library name wraps the types in a named library element instead of the plain
            // types element.
            if (typeLibrary != null) {
              writer.write("<type_library name=\"" + typeLibrary + "\">\n");
            } else {
              writer.write("<types>\n");
            }

            nodeTree.printXML(writer, 0, obfuscate, arguments.inputFiles);

            if (typeLibrary != null) {
              writer.write("</type_library>\n");
            } else {
              writer.write("</types>\n");
            }
            writer.write("</dds>\n");
          } catch (IOException ioe) {
            logger.log(Level.WARN, "problem during XML generation", ioe);
          }finally{
            writer.close();
          }
        } else if (arguments.get("XSDOutput") != null) {
          File xsdFile = new File(outputDirectory, fileNameNoExt + ".xsd");
          BufferedWriter writer = new BufferedWriter(new FileWriter(xsdFile));
          try {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            writer.write("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:dds=\"http://www.omg.org/dds\" xmlns:tns=\"http://www.omg.org/IDL-Mapped/\" targetNamespace=\"http://www.omg.org/IDL-Mapped/\"> \n");
            writer.write("<xsd:import namespace=\"http://www.omg.org/dds\" schemaLocation=\""+ nddsResourceDir.replace('\\', '/') + "/schema/rti_dds_topic_types_common.xsd\"/>\n");
            nodeTree.printXSD(writer, 2, obfuscate, arguments.inputFiles);

            writer.write("</xsd:schema>\n");
          } catch (IOException ioe) {
            logger.log(Level.WARN, "problem during XSD generation", ioe);
          }finally{
            writer.close();
          }
        } else if (obfuscate || (arguments.get("IDLOutput") != null)) {
          File idlFile = new File(outputDirectory, fileNameNoExt + ".idl");
          BufferedWriter writer = new BufferedWriter(new FileWriter(idlFile));
          try {
            nodeTree.printIDL(writer, 0, obfuscate, arguments.inputFiles);
          } catch (IOException ioe) {
            logger.log(Level.WARN, "problem during IDL genration", ioe);
          }finally{
            writer.close();
          }
        }
      }
    }

		// These cleanup steps run only when the method reaches its end; an exception thrown
		// earlier skips them.
		freeEmittersManagers();
		if(arguments._preprocessorIdl != null)
			arguments._preprocessorIdl.clean();
		LoggerCreator.removeOutputBuffer(threadId);
		return ok;
	}

	/**
	 * Fills EXECUTION_ID, OutDir and InputFileBaseName into the arguments; the joinFiles case
	 * returns after OutDir, before the base name is set.
	 */
	public void setFileArguments() throws Arguments.ArgumentException, IOException {
    long executionId;
		// With the timestamp guard the id is the current time in milliseconds, otherwise the
		// absolute name hash; the file length is added either way, so a hash of 1000 and a
		// 250-byte file give 1250.
		if(arguments._timestampGuard)
			executionId = System.currentTimeMillis();
		else
			executionId = Math.abs((long) inputFile.getName().hashCode());
		
		executionId += inputFile.length();

		arguments.put("EXECUTION_ID", Long.valueOf(executionId).toString());

		// Joined output goes into the user directory or the working directory as is, without
		// mirroring the input's folder layout.
		if (arguments.containsKey("joinFiles")) {
			Path output = null;
			if (arguments.containsKey("UserOutDir")) {
				output = ((File)arguments.get("UserOutDir")).toPath().toAbsolutePath();
			} 
			else 
			{
				output = Paths.get(".").toAbsolutePath();
			}
			arguments.put("OutDir", output.toFile());
      return;
		}

		// Check if it's a user-specified output dir.
		if (arguments.containsKey("UserOutDir")) 
		{
			// baseDirectory must hold a Path; the input's folder relative to it is mirrored under
			// UserOutDir, so base /src and input /src/a/b/X.idl give UserOutDir/a/b. toRealPath
			// throws IOException when either path does not exist.
			Path common = (Path)arguments.get("baseDirectory");
			File parentFile = inputFile.getAbsoluteFile().getParentFile();
			if ( parentFile == null)
			{
  			throw new Arguments.ArgumentException("Error obtaining the parent of " + inputFile);				
			}
      Path relative = common.toRealPath().relativize(parentFile.toPath().toRealPath());
      File outputDir =
          new File(((File)arguments.get("UserOutDir")).getAbsolutePath()
                   +File.separator+relative.toString());
      if (!outputDir.exists())
      {
				Files.createDirectories(outputDir.toPath());
      } 

			arguments.put("OutDir", outputDir);
		} 
		else 
		{
			arguments.put("OutDir", inputFile.getAbsoluteFile().getParentFile());
		}

		// Output files directory.
		File inputFileDir = inputFile.getAbsoluteFile().getParentFile();
		File outputFilesDir = inputFileDir;
		
		// Whatever OutDir was chosen above must exist at this point; a user output directory was
		// created just before.
		File outDir = (File)arguments.get("OutDir");
		if (outDir != null) {
			outputFilesDir = outDir;
			if (!outputFilesDir.exists()) {
				throw new Arguments.ArgumentException("Directory "+outputFilesDir.getAbsolutePath()+" doesn't exist. " +
						"Please make sure that you have specified the correct path.");
			}
		}
		arguments.put("OutDir", outputFilesDir);

		String inputFileBaseName = inputFile.getName();
		String inputFileBaseNameNoExt = "";
		// The extension is stripped only when it matches the input kind, so "Foo.idl" gives "Foo"
		// while "Foo.txt" stays whole; with none of these three keys present the base name stays
		// empty.
		if (arguments.containsKey("IDLInput")) {
			if (inputFileBaseName.endsWith(".idl")) {
				inputFileBaseNameNoExt = inputFileBaseName.substring(
				0, inputFileBaseName.length() - ".idl".length());
			} else {
				inputFileBaseNameNoExt = inputFileBaseName;
			}
		} else if (arguments.containsKey("XMLInput")) {
			if (inputFileBaseName.endsWith(".xml")) {
				inputFileBaseNameNoExt = inputFileBaseName.substring(
				0, inputFileBaseName.length() - ".xml".length());
			} else {
				inputFileBaseNameNoExt = inputFileBaseName;
			}
		}
		else if(arguments.containsKey("XSDInput")){
			if (inputFileBaseName.endsWith(".xsd")) {
				inputFileBaseNameNoExt = inputFileBaseName.substring(
				0, inputFileBaseName.length() - ".xsd".length());
			} else {
				inputFileBaseNameNoExt = inputFileBaseName;
			}
		}

		arguments.put("InputFileBaseName", inputFileBaseNameNoExt);
	}

	/**
	 * Obtains managers only when this instance does not already hold both, and frees only the ones
	 * it obtained itself, so when generateCode calls it the managers stay for generateCode to
	 * release.
	 */
	public boolean generateProjectFilesForMakefileOnly() throws Arguments.ArgumentException
	{
		boolean ok = true;
		boolean gettingEmitters = false;

	    if((sourceEmitterManager == null) || (projectfilesEmitterManager == null))
	    {
	    	getEmittersManagers();
	    	gettingEmitters = true;
	    }

		((ProjectfilesEmitterManager)projectfilesEmitterManager).initializeEmitters(arguments, arguments.fileCreation, (String)arguments.get("makefileOnly"));
		
		// No tree exists for a makefile-only run, so the project manager gets null.
		if ( !projectfilesEmitterManager.generateArtifacts(null, Arguments.isTargetMicro, (Language) arguments.get("Language")))
		{
			logger.error("Error generating Project Files ");
			ok = false;		
		}

		List<File> projectFiles = projectfilesEmitterManager.getGeneratedFiles();
		if (projectFiles != null) {
			arguments.put("projectFileList", projectFiles);
		}
		
	    if(gettingEmitters)
	    	freeEmittersManagers();
		  
		return ok;
	}

	
	/**
	 * Python uses the Python subclass of the RPC transformer. Any exception during transformation
	 * is logged and null is returned. Language must be set, since equals is called on it. The
	 * warning covers services in languages other than C++11 and Python, except C with the basic
	 * mapping key.
	 */
	public IdlConstructTree generateIdlAST(IdlTreeParser treeParser)
			throws Arguments.ArgumentException {
		IdlConstructTree simplifiedTree = null;
		IdlRPCTreeTransformer treeTransformer = null;
		if(arguments.get("Language").equals(Language.PYTHON))
			treeTransformer = new IdlRPCPythonTreeTransformer(treeParser, nddsResourceDir);
		else treeTransformer = new IdlRPCTreeTransformer(treeParser, nddsResourceDir);
		try {
			simplifiedTree = treeTransformer.getTransformedTree();

			//If we are using RPC Interfaces in any other language than C++11 or Python and RPC_SERVICE_BASIC_MAPPING is not set, show warning message
			if (treeParser.hasDdsService() &&
			    !(arguments.get("Language").equals(Language.CPP11)||
		      arguments.get("Language").equals(Language.PYTHON)) &&
		      !(arguments.get("Language").equals(Language.C) &&
            arguments.get("RPC_SERVICE_BASIC_MAPPING") != null)) 
			{
				logger.warn(Arguments.createIncompatibleRPCWithLanguageMessage());
			}
		} catch (Exception treeParserEx) {
			logger.error(treeParserEx.getMessage());
			logger.debug(ErrorMessages.getStackTraceToString(treeParserEx));
		}
		return simplifiedTree;
	}

}
