package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.dataRepresentation.XCDR1;
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * The EmitterManager is responsible for managing an entire collection of file emitters.
 * <p>
 * The EmitterManager holds a list of Emitters, organized by {@link Language}.  It
 * performs initialization, target code generator calling and cleanup for these emitters.
 * </p>
 */
public abstract class EmitterManager {
	private final static Logger logger = LoggerCreator.createLogger(EmitterManager.class.getName());
	/**
	 * The 2-level cache that this manager contains.  The top level maps {@link Language} to a list of {@link Emitter}s.
	 */
	protected final Map<Language, List<Emitter>> emitterCache;
	/**
	 * Accumulates files from every emitter and every generateArtifacts call across all languages;
	 * only clear() empties it.
	 */
	private List<File> generatedFiles = null;

	protected EmitterManager() {
		emitterCache = new HashMap<Language, List<Emitter>>();
		generatedFiles = new ArrayList<File>();
	}

	public Map<Language, List<Emitter>> getEmitterCache() {
		return emitterCache;
	}

	/**
	 * Initialize emitters that were previously loaded for the given language.
	 *
	 * @param inputFileName The input file name.
	 * @param arguments     Command line arguments.
	 * @param lastTopLevel  Filtered AST, most current top level.
	 * @param fileCreation  File creation properties.
	 * @param lang          Language for which files will be generated.
	 * @param parseTree     AST for the input file.
	 */

	public void initializeEmitters(File inputFileName,
								   Arguments arguments,
								   IdlConstructTree lastTopLevel,
								   FileCreation fileCreation,
								   Language lang,
								   IdlTreeParser parseTree) {
		List<IdlConstTree> monitoringResourceIdNodeList = null;
		List<IdlConstTree> monitoringMetricIdNodeList = null;

		if (inputFileName == null) {
			throw new IllegalArgumentException("input file name cannot be null");
		}

		if (lang == null) {
			throw new IllegalArgumentException("language cannot be null");
		}

		// parseTree must not be null. Without a monitoring transformer both lists stay null, and
		// every emitter is handed null.
		if (parseTree.monitoringTreeTransformer != null) {
			monitoringResourceIdNodeList = parseTree.monitoringTreeTransformer.distResourceConstNodeList;
			monitoringMetricIdNodeList = parseTree.monitoringTreeTransformer.distMetricGroupConstNodeList;
		}

		// Expects a File under "OutDir". Only FileEmitters receive it.
		File outputDirectory = (File) arguments.get("OutDir");

		List<Emitter> emitterList = emitterCache.get(lang);
		if (emitterList != null) {
			for (Emitter emitter : emitterList) {
				// (1) set ASTTopLevel
				emitter.setLastTopLevel(lastTopLevel);
				// (1a)
				// Preprocessing Monitoring Resource
				emitter.setMonitoringIdNodeList(monitoringResourceIdNodeList, monitoringMetricIdNodeList);

				// (2)
				String fileName = inputFileName.getName();
				// FileEmitter drops the last four characters of this name, so it should end with
				// ".idl".
				emitter.setInputFileName(fileName);
				// (2a)
				// Setting the full Input File Name for output of emitter Files
				emitter.setFullInputFileName(inputFileName);

				// (3) file creation arguments
				emitter.setArguments(arguments);

				if (emitter instanceof FileEmitter) {
					FileEmitter fileEmitter = (FileEmitter) emitter;
					fileEmitter.setOutputDirectory(outputDirectory);
					fileEmitter.setFileCreation(fileCreation);
				}
				
				// Read again for each emitter. A missing key means no precomputation.
				boolean preComputeTypesizes;			
				// (4) set xCDR1 for ASTEmitter
				if (arguments.get("PRECOMPUTE_TYPESIZES") != null) {
					preComputeTypesizes = (Boolean) arguments.get("PRECOMPUTE_TYPESIZES");
				} else {
					preComputeTypesizes = false; //default value, no precompute
				}
				
				if (preComputeTypesizes && emitter instanceof ASTEmitter) {
					// Each ASTEmitter gets its own XCDR1 built from the same parse tree.
					XCDR1 xcdr1 = new XCDR1(parseTree);
					ASTEmitter astEmitter = (ASTEmitter) emitter;
					astEmitter.setXcdr1(xcdr1);
				}
			}
		}
	}

	/**
	 * Resets the Velocity context of every cached emitter in every language, not just one.
	 */
	public void clearContext() {
		for (List<Emitter> emitters : emitterCache.values()) {
			for (Emitter em : emitters) {
				em.clearContext();
			}
		}
	}

	/**
	 * Get emitters for a language and specified architecture.
	 *
	 * @param lang      Language for which to get the emitters.
	 * @param arch      Architecture to be used when choosing the emitters.
	 * @param dumpTypes Additional selection flag passed by the caller.
	 * @return The {@link List} of {@link Emitter}s for this language.
	 * @throws ResourceNotFoundException Resource files for Velocity not found.
	 */
	public abstract List<Emitter> getEmitters(Language lang,
											  Architecture arch,
											  boolean dumpTypes) throws ResourceNotFoundException;

	/**
	 * microVersion is passed as dumpTypes. The returned list is not kept here, because later steps
	 * read emitters from emitterCache. Only ResourceNotFoundException becomes false; other
	 * exceptions propagate.
	 */
	public boolean loadEmitters(Language lang, Architecture arch, boolean microVersion) {
		try {
			getEmitters(lang, arch, microVersion);
			return true;
		} catch (ResourceNotFoundException e) {
			return false;
		}
	}

	/**
	 * Generate target code files.
	 *
	 * @param idlTreeNode  After beautification and optimization.
	 * @param microVersion Not used.
	 * @param lang         Language for which files will be generated.
	 * @return True if all files are successfully generated.
	 */
	public boolean generateArtifacts(IdlConstructTree idlTreeNode,
									 boolean microVersion,
									 Language lang) {
		// One failing emitter makes the result false, but the loop goes on so the remaining
		// emitters still emit.
		boolean success = true;
		List<Emitter> emitterList = emitterCache.get(lang);
		if (emitterList != null) {
			Stopwatch.start(EmitterManager.class.getName() + " generate files for language" + lang.getInternalName());
			for (Emitter emitter : emitterList) {
				logger.debug("debug : about to call emitter : " + emitter.getClass().getName());
				// Initialize storage for Velocity
				emitter.initializeContext();
				if (!emitter.emit(idlTreeNode)) {
					success = false;
				}

				// Remember the list of generated files
				if (emitter instanceof FileEmitter) {
					// Copies the emitter's list into the manager's list, so these entries survive
					// clearEmitter() on the emitter.
					generatedFiles.addAll(((FileEmitter) emitter).getGeneratedFiles());
				}
			}
			Stopwatch.stop(EmitterManager.class.getName() + " generate files for language" + lang.getInternalName());
			// Report generated files
			if (logger.isDebugEnabled()) {
				logger.debug("The following files were generated:");
				for (File generatedFile : generatedFiles) {
					logger.info(generatedFile);
				}
			}
		}
		// True when no emitters are cached for lang, since nothing was attempted.
		return success;
	}

	public List<File> getGeneratedFiles() {
		return generatedFiles;
	}

	/**
	 * Emitters stay cached; only file lists are emptied. With an empty cache the manager's list is
	 * left unchanged.
	 */
	public void clear() {
		for (Language language : emitterCache.keySet()) {
			List<Emitter> emitterList = emitterCache.get(language);
			generatedFiles.clear();
			for (Emitter emitter : emitterList) {
				emitter.clearEmitter();
			}
		}
	}

}
