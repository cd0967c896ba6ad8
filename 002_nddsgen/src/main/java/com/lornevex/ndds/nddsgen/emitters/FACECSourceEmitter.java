/*
 * Generates FACE C code by reusing the FACE C++ source emitter and changing what differs for C:
 * file extensions, template folder, keyword prefix and the native names of IDL builtin types. When
 * the exampleFACEConfig argument is true, each successful type-file emission also writes an
 * example config implementation file from an extra template, which relies on setArguments and
 * loadTemplates having run first.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Arguments;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.exception.ResourceNotFoundException;

// Emits FACE C source files
public class FACECSourceEmitter extends FACECppSourceEmitter {
	private final static Logger logger = LoggerCreator.createLogger(FACECSourceEmitter.class.getName());
	public static final String CONFIG_EXAMPLE_FILE_SUFFIX = "tssConfigInterface";
	public static final String CONFIG_EXAMPLE_TS_IMPL_FILE_SUFFIX = "tssConfigInterfaceImpl";

	private Template exampleConfigTemplate;
	private Template exampleConfigImplTemplate;

	private boolean generateExampleConfig = false;

	static {
		FACECSourceEmitter.HEADER_FILE_EXTENSION = ".h";
		FACECSourceEmitter.BODY_FILE_EXTENSION = ".c";
	}

	public FACECSourceEmitter() {
		super("FACEC");
		directives = new ArrayList<>();
		discriminatorName = "discriminator";
	}


	@Override
	public void setArguments(Arguments arguments) {
		super.setArguments(arguments);
		// The flag keeps its false default unless the key is present.
		if (arguments.containsKey("exampleFACEConfig")) {
			generateExampleConfig = (Boolean) arguments.get("exampleFACEConfig");
		}
	}

	@Override
	protected void loadTemplates() throws ResourceNotFoundException {
		super.loadTemplates();
		// Set after the superclass templates are loaded; the extra template name resolves from
		// tssConfigInterfaceImpl.vm.
		keywordPrefix = "_facec_";
		exampleConfigImplTemplate = getTemplate(getTemplateFile(CONFIG_EXAMPLE_TS_IMPL_FILE_SUFFIX + ".vm"));
	}


	@Override
	protected String getTemplatesSubfolderName() {
		// For example, templatesDir "templates" on a '/' separator gives "templates/face_c".
		return templatesDir + File.separator + "face_c";
	}

	@Override
	protected String getTSSBuiltinNativeFQName(IdlTypeKind typeKind) {
		// Builtin kinds map to FACE_ type names; wide strings, wide chars and 8-bit integers abort
		// generation with a RuntimeException, and any other kind gets "Non_basic".
		switch (typeKind) {
			case CHAR:
				return "FACE_char";
			case OCTET:
				return "FACE_octet";
			case BOOLEAN:
				return "FACE_boolean";
			case SHORT:
				return "FACE_short";
			case UNSIGNED_SHORT:
				return "FACE_unsigned_short";
			case LONG:
				return "FACE_long";
			case UNSIGNED_LONG:
				return "FACE_unsigned_long";
			case FLOAT:
				return "FACE_float";
			case LONG_LONG:
				return "FACE_long_long";
			case UNSIGNED_LONG_LONG:
				return "FACE_unsigned_long_long";
			case DOUBLE:
				return "FACE_double";
			case LONG_DOUBLE:
				return "FACE_long_double";
			case STRING:
				return "FACE_string";
			case WSTRING:
			case WCHAR:
			case INT8:
			case UINT8:
				throw new RuntimeException("The type: " + typeKind.name() + "is not supported in FACE C code generation");
			default:
				return "Non_basic";
		}
	}

	@Override
	protected boolean emitFaceTssTypeFiles(Map<String, Object> constructMap,
										   boolean overwriteTypeFiles,
										   boolean generateTypeFiles,
										   List<Map<String, Object>> elementList,
										   String inputFileName) {
		boolean success = super.emitFaceTssTypeFiles(constructMap, overwriteTypeFiles, generateTypeFiles, elementList,
				inputFileName);

		// If the base type files fail, the example file is skipped.
		if (success == false) {
			return success;
		}
        
        if (generateExampleConfig) {
			try {
				// An FQName such as A::B::C becomes A/B/C on a '/' separator, giving
				// ExampleConfigs/A/B/C/tssConfigInterfaceImpl.c.
				String myFQName = (String) constructMap.get("FQName");
				String folderStructure = myFQName.replace("::", File.separator);
				processFile(exampleConfigImplTemplate, "ExampleConfigs"
						+ File.separator
						+ folderStructure
						+ File.separator
						+ CONFIG_EXAMPLE_TS_IMPL_FILE_SUFFIX
						+ FACECSourceEmitter.BODY_FILE_EXTENSION,
						overwriteTypeFiles, ASTEmitter.fileScope.COMMON, ASTEmitter.fileType.HEADER_FILE, generateTypeFiles);
				} catch (Exception e) {
				// Any failure is logged and reported through the return value rather than thrown.
				success = false;
				logger.error(e.getMessage());
			}
		}
        
		return success;
	}


}
