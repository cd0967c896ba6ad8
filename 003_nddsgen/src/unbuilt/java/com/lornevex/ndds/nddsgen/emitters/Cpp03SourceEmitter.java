/*
 * Turns parsed IDL constructs into C++ type header and body files through Velocity templates taken
 * from the cpp03 folder. It builds on CSourceEmitter. The constructor resets the inherited
 * extension and naming fields. The context, alias, struct and union-label hooks add C++-specific
 * entries to the maps and context the templates read. emit drives one construct through AST
 * processing, type-file output, example files and the QoS file, in that order. Primitive IDL kinds
 * map to fixed DDS or dds::core type names, and IDL names pass through getNativeName. The shared
 * state is the inherited velocityContext, which emit fills and then hands to clearContext at the
 * end.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructKind;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumeratorTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlStructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.log4j.Logger;
import org.apache.velocity.exception.ResourceNotFoundException;

public class Cpp03SourceEmitter extends CSourceEmitter {
    
    /**
     * Used only by emit, to report a failed AST pass or a file-processing exception.
     */
    private final static org.apache.log4j.Logger logger = Logger.getLogger(Cpp03SourceEmitter.class);
    /**
     * Returned by getTemplatesSubfolderName as this emitter's template subfolder.
     */
    public static final String CPP03_TEMPLATES_FOLDER_NAME  = "cpp03";

    /**
     * The base constructor runs first. The assignments below then overwrite the inherited
     * extension fields, naming flags, LANGUAGE and keyword prefix, so these values replace any the
     * base constructor set.
     */
    public Cpp03SourceEmitter(String language) throws ResourceNotFoundException {
        super(language);
        
        BODY_FILE_EXTENSION = ".cxx";
        PUB_SUB_FILE_EXTENSION = ".cxx";
        HEADER_FILE_EXTENSION = ".hpp";
        
        namespace = true;
        enumsFQName = true;
        
        LANGUAGE = language;
        
        this.keywordPrefix = "_cxx_";
        
    }
    
    @Override
    protected String getTypeSuffixFile()
    {
        return "";
    }
    
    @Override
    protected String getTypeSuffix()
    {
        return "";
    }

    @Override
    public void initializeContext() {
        super.initializeContext();
        
        // Assumes the base call stored a HashMap under envMap. Any other map type fails the cast,
        // and a missing entry makes the put throw NullPointerException.
        HashMap<String, String> envMap = (HashMap<String, String>) velocityContext.get("envMap");
        
        // Replaces any cSuffixFile value the base put there, so the templates see Impl.
        envMap.put("cSuffixFile", "Impl");
        
        velocityContext.put("envMap", envMap);
    }
    
    @Override
    protected String getTemplatesSubfolderName() {
        return CPP03_TEMPLATES_FOLDER_NAME;
    }
    
    
    /**
     * Only the header and body templates are kept in fields, because emit passes exactly those two
     * to processFile.
     */
    @Override
    protected void loadTemplates() throws ResourceNotFoundException {
        
        typeHeaderTemplate = getTemplate(getTemplateFile("typeHeader.vm"));
        typeBodyTemplate = getTemplate(getTemplateFile("typeBody.vm"));
        
        // The returned macro and utility templates are discarded, so these calls matter only for
        // what getTemplate itself does. A ResourceNotFoundException from any of them propagates
        // out of loadTemplates.
        getTemplate(getTemplateFile("typeMacros.vm"));
        
        getTemplate(getTemplateFile("utils.vm"));
        
    }
    
    
    /**
     * Maps each primitive IDL kind to a C++ type name; for example, UNSIGNED_LONG gives
     * DDS_UnsignedLong and STRING gives dds::core::string. Every unlisted kind falls to the
     * Non_basic marker, so callers must handle those kinds some other way.
     */
    @Override
    protected String getBuiltinNativeFQName(IdlTypeKind kind)
    {
        switch(kind) {

        case CHAR:
            return "DDS_Char";
        case OCTET:
            return "DDS_Octet";
        case BOOLEAN:
            return "DDS_Boolean";
        case SHORT:
            return "DDS_Short";
        case UNSIGNED_SHORT:
            return "DDS_UnsignedShort";
        case WCHAR:
            return "DDS_Wchar";
        case LONG:
            return "DDS_Long";
        case UNSIGNED_LONG:
            return "DDS_UnsignedLong";
        case FLOAT:
            return "DDS_Float";
        case LONG_LONG:
            return "DDS_LongLong";
        case UNSIGNED_LONG_LONG:
            return "DDS_UnsignedLongLong";
        case DOUBLE:
            return "DDS_Double";
        case LONG_DOUBLE:
            return "rti::core::LongDouble";
        case STRING:
            return "dds::core::string";
        case WSTRING:
            return "dds::core::wstring";
        default:
            return "Non_basic";
        }
    }

    /**
     * Extends the base alias map with the C-side name and, for simple aliases, an initialization
     * flag.
     */
    @Override
    protected void initializeAliasInformation(IdlMemberTree memberTree, IdlAliasTree aliasTree, Map<String, Object> aliasMap)
    {
        super.initializeAliasInformation(memberTree, aliasTree, aliasMap);
        
        aliasMap.put("nativeCFQNameInModule", getCNativeFQNameInModule(aliasTree));

        
        // needsInitialize is the string true, set only when the alias has no aggregation,
        // sequence, string or pointer member and the member itself is not a sequence. For every
        // other alias the key is left absent rather than set to false.
        if (!aliasTree.hasAggregation && !aliasTree.hasSequence && !aliasTree.hasString && !memberTree.isSequence && !aliasTree.hasPointerMember) {
            aliasMap.put("needsInitialize", "true");
        }
    }
    
    /**
     * Turns each union case label into C++ text, giving one output entry per label in label order.
     * The labels argument must be an IdlMemberTree or the cast throws ClassCastException. Each
     * label's value is a token list whose translations are concatenated into one string.
     */
    @Override
    protected ArrayList<String> getLanguageLabels(Tree labels, IdlTypeKind discKind)
    {
        ArrayList<String> l = new ArrayList<String>();
        for (int i = 0; i < ((IdlMemberTree)labels).labels.length; ++i) {
            IdlConstValue currentLabels = ((IdlMemberTree)labels).labels[i];
            String labelWithPrefix = "";
            for(int j = 0; j < currentLabels.value.size() ; j++) {
                // Boolean literals become DDS constants, and default passes through unchanged.
                if (currentLabels.value.get(j).equals("TRUE")) {
                    labelWithPrefix += "DDS_BOOLEAN_TRUE";
                } else if (currentLabels.value.get(j).equals("FALSE")) {
                    labelWithPrefix += "DDS_BOOLEAN_FALSE";
                } else if (currentLabels.value.get(j).equals("default")) {
                    labelWithPrefix += "default";
                }else if (!currentLabels.value.get(j).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    labelWithPrefix += getNativeName(currentLabels.value.get(j));
                } else  if (currentLabels.value.get(j).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    IdlConstructTree tmptree = null;
                    IdlTree parent = (IdlTree)((IdlMemberTree)labels).getRoot();
                    boolean isEnumerator = false;
                    if (parent != null) {
                        tmptree =
                                parent.findTree(currentLabels.value.get(j).toString());
                        if (tmptree != null && tmptree.kind ==  IdlConstructKind.ENUMERATOR ) {
                            isEnumerator = true;
                        }
                    }

                    // Only the current token is wrapped. With X already accumulated and enumerator
                    // RED, the text becomes X( followed by getNativeName of RED and then ).
                    if (isEnumerator) {
                        labelWithPrefix += "(";
                        String enumeratorValue = labelWithPrefix 
                                + getNativeName(currentLabels.value.get(j));
                        labelWithPrefix = enumeratorValue + ")";
                    }else {
                        labelWithPrefix += getNativeName(currentLabels.value.get(j));
                    }
                    
                } else {
                    labelWithPrefix += getNativeName(currentLabels.value.get(j));
                }
                
            }
            l.add(labelWithPrefix);
        }
        return l;
    }

    /**
     * Uses the fully qualified IDL name, whereas getNativeFQNameInModule below uses only the bare
     * name.
     */
    @Override
    protected String getNativeFQName(IdlConstructTree tree)
    {
        return getNativeName(tree.getFullyQualifiedName());
    }
    
    @Override
    protected String getNativeFQNameInModule(IdlConstructTree tree)
    {
        return getNativeName(tree.name);
    }
    
    /**
     * Builds the C-side name from the fully qualified IDL name through getNativeCFQName and
     * appends _c. initializeAliasInformation stores the result as nativeCFQNameInModule.
     */
    @Override
    protected String getCNativeFQNameInModule(IdlConstructTree tree)
    {
        return getNativeCFQName(tree.getFullyQualifiedName()) + "_c";
    }
 
    /**
     * Adds inheritance data to the base struct map only when the struct has a base type that
     * yields at least one member. Otherwise neither baseTypeMembers nor baseTypeMembersName is
     * set, so templates must allow for their absence.
     */
    @Override
    protected Map<String, Object> generateStruct(IdlStructTree tree, boolean isTypedef)
    {
        Map<String, Object> structMap = super.generateStruct(tree, isTypedef);
        
        // Generates a list with all inherited data
        if (tree.baseType != null) {
            ArrayList<Map<String, Object>> baseTypeMembers = new ArrayList<Map<String, Object>>();
            getBaseTypeMembers(tree, baseTypeMembers);
            
            if (baseTypeMembers.size() > 0) {
                structMap.put("baseTypeMembers", baseTypeMembers);
                
                ArrayList<String> baseClasses = new ArrayList<String>();
                // baseTypeMembersName matches baseTypeMembers index for index and holds
                // getNativeName of each member map's name entry.
                for (int m = 0; m < baseTypeMembers.size(); ++m) {
                    baseClasses.add(getNativeName((String)baseTypeMembers.get(m).get("name")));
                }
                structMap.put("baseTypeMembersName", baseClasses);
            }
        }
        return structMap;
    }
    
    /**
     * Appends the members of every ancestor, deepest first. The recursion runs before this level's
     * loop, so for C extends B extends A, a call on C lists A's members before B's.
     * getNonAliasBaseType resolves aliases, recursion continues only while the base is a struct,
     * and only IdlMemberTree children are collected.
     */
    protected void getBaseTypeMembers(IdlStructTree tree, ArrayList<Map<String, Object>> baseTypeMembers)
    {
        IdlConstructTree baseTree = tree.getNonAliasBaseType();        
        if (baseTree != null) {
           if (baseTree instanceof IdlStructTree) {
                getBaseTypeMembers((IdlStructTree)baseTree, baseTypeMembers);
            }
           int childCount = baseTree.getChildCount();
           for (int i = 0; i < childCount; ++i) {
               Tree child = baseTree.getChild(i);
               if (child instanceof IdlMemberTree) {
                   // generateMember receives the ancestor that declares the member, not the
                   // derived struct.
                   Map<String, Object> memberMap = generateMember(baseTree, (IdlMemberTree)child);
                   baseTypeMembers.add(memberMap);
               }
           }
        }
    }    
  
    /**
     * Returns false if AST processing failed or either type file threw; a failure in the example
     * or QoS step does not change the result.
     */
    @Override
    protected boolean emit(IdlConstructTree constructTree) {
        boolean result = true;
        
        ArrayList<Map<String, Object>> constructMap = new ArrayList<Map<String, Object>>();
        result = processASTNode(constructTree, constructMap);
               
        if (result == false) {
            logger.error("Error when genereting code for node " + constructTree.getText());
        }

        // constructMapList is put into the context only after a successful AST pass.
        if (result != false) {
            velocityContext.put("constructMapList", constructMap);
        }

        // Type files are forced only when generateCode is on and the type-file option is UPDATE.
        // The NOOP option turns doIt off, and processFile receives it as its last argument.
        boolean updateAlways = generateCode && fileCreation.getTypeFiles().equals(FileCreation.fileOption.UPDATE);
        boolean doIt = !fileCreation.getTypeFiles().equals(FileCreation.fileOption.NOOP);
        // An exception from either processFile call is logged and makes the result false. If the
        // header call throws, the body file is not processed.
        try {
            processFile(typeHeaderTemplate, inputFileName+getTypeFileSuffix()+HEADER_FILE_EXTENSION, updateAlways, fileScope.COMMON, fileType.HEADER_FILE, doIt);
            processFile(typeBodyTemplate, inputFileName+getTypeFileSuffix()+BODY_FILE_EXTENSION, updateAlways, fileScope.COMMON, fileType.SOURCE_FILE, doIt);
        } catch (Exception e) {
            result = false;
            logger.error(e.getMessage());
        }
        
        // Example files follow their own option: UPDATE forces them, and NOOP turns off both the
        // example files and the QoS file.
        boolean updateExampleFilesAlways = fileCreation.getExampleFiles().equals(FileCreation.fileOption.UPDATE);
        boolean doTypeSuppIt = !fileCreation.getExampleFiles().equals(FileCreation.fileOption.NOOP);
        processExampleFiles(lastTopLevel, updateExampleFilesAlways, doTypeSuppIt);
        
        if(doTypeSuppIt) {
            generateQoSFile(updateExampleFilesAlways);
        }
        
        // Runs after the output steps whenever they return normally, whether or not result is
        // false.
        clearContext();
        
        return result;
    }
    
    String getLanguageCompilerFlags() {
        
        String additionalFlags = "";
            
        return additionalFlags;
            
        } 
    
    /**
     * Resolves an example template inside a subfolder named by the lowercased language; for
     * example, CPP03 selects cpp03.
     */
    @Override
    protected File getExampleTemplateFile(String templateFile) {
        return new File(getTemplatesExampleSubFolderName() + File.separator + getLanguage().toLowerCase(), File.separator + templateFile);
    }
    
    /**
     * Scopes an enumerator inside its enum; for example, enum Color with RED gives Color::RED when
     * getNativeName leaves both names unchanged.
     */
    @Override
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree curr) {
        return getNativeFQNameInModule(enumTree) + "::" + getNativeName(curr.name);
    }
    
    /**
     * Appends the hpp include directory after the base's entries, written with a make-style
     * NDDSHOME variable.
     */
    @Override
    public ArrayList<String> getHeaderDirectories()
    {
        ArrayList<String> headerDirectories = super.getHeaderDirectories();
        headerDirectories.add("$(NDDSHOME)/include/ndds/hpp");
        return headerDirectories;
    }
    
    /**
     * Puts nddscpp2 plus the postfix ahead of all base libraries; for example, postfix d puts
     * nddscpp2d first.
     */
    @Override
    public ArrayList<String> getLibraries(String postfix) {
    	
    	ArrayList<String> libraries = new ArrayList<String>();
    	
    	libraries.add("nddscpp2" + postfix);
    	libraries.addAll(super.getLibraries(postfix));
    	
    	return libraries;
    	
    }
}
