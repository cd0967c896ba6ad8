/*
 * Prepares cpp03stl type and type-plugin templates and fills template maps for parsed IDL
 * constructs, then leaves file output to the base emit. It plugs into CSourceEmitter the same way
 * as Cpp03SourceEmitter. The constructor resets extensions and naming flags, and the alias, struct
 * and union-label hooks add C++ entries to the maps. The differences are these: STRING maps to
 * std::string, cSuffixFile is overwritten rather than set to Impl, alias handling skips the base
 * version and adds a hasArray flag, and example templates come from cpp03 or cpp11 depending on
 * the language string. Shared state lives in the inherited velocityContext and extension fields.
 */
package com.lornevex.ndds.nddsgen.emitters;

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
import com.lornevex.ndds.nddsgen.makefile.Architecture;
import com.lornevex.ndds.nddsgen.perfutils.Stopwatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.log4j.Logger;
import org.apache.velocity.exception.ResourceNotFoundException;

public class Cpp03StlSourceEmitter extends CSourceEmitter { 
    
    
    private final static org.apache.log4j.Logger logger = Logger.getLogger(Cpp03StlSourceEmitter.class);
    /**
     * Holds cpp03stl despite its CPP03 name; getTemplatesSubfolderName returns it.
     */
    public static final String CPP03_TEMPLATES_FOLDER_NAME  = "cpp03stl";
    private List<Architecture> supportedArch;

    /**
     * The base constructor runs first, and the assignments below then replace the inherited
     * extensions, naming flags, LANGUAGE and keyword prefix.
     */
    public Cpp03StlSourceEmitter(String language) throws ResourceNotFoundException {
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
        
        // Overwrites cSuffixFile, unlike the Impl value Cpp03SourceEmitter uses.
        envMap.put("cSuffixFile", "");
        
        velocityContext.put("envMap", envMap);
    }
    
    @Override
    protected String getTemplatesSubfolderName() {
        return CPP03_TEMPLATES_FOLDER_NAME;
    }
    
    
    @Override
    protected void loadTemplates() throws ResourceNotFoundException {
    	
    	// Copies the body extension into the pub/sub extension before the templates load, so both
    	// hold whatever BODY_FILE_EXTENSION contains at that moment.
    	PUB_SUB_FILE_EXTENSION = BODY_FILE_EXTENSION;
    	
        // Start and stop share one label built from the runtime class name, so a subclass is timed
        // under its own name. The stop call is skipped if a template load throws.
        Stopwatch.start(this.getClass().getName() + " load templates");
        
        // The header, plugin header, body and plugin body templates are kept in inherited fields
        // for later use by the base code.
        typeHeaderTemplate = getTemplate(getTemplateFile("typeHeader.vm"));
        typePluginHeaderTemplate = getTemplate(getTemplateFile("typePluginHeader.vm"));
        typeBodyTemplate = getTemplate(getTemplateFile("typeBody.vm"));
        typePluginBodyTemplate = getTemplate(getTemplateFile("typePluginBody.vm"));
       
        // typeCode.vm comes from the common template location instead of the cpp03stl folder. This
        // load and the ones below discard their results, and any ResourceNotFoundException
        // propagates.
        getTemplate(getCommonTemplateFile("typeCode.vm"));
        
        getTemplate(getTemplateFile("typeMacros.vm"));
        
        getTemplate(getTemplateFile("typePluginKeyElementsMacro.vm"));
              
        getTemplate(getTemplateFile("typePluginMacros.vm"));
        
        getTemplate(getTemplateFile("utils.vm"));
        
        // Calls super to get the base class's subfolder, so utils.vm is loaded from there as well
        // as from cpp03stl.
        getTemplate(new File(super.getTemplatesSubfolderName() ,File.separator + "utils.vm"));
        
        Stopwatch.stop(this.getClass().getName() + " load templates");
    }
    
    
    /**
     * Same mapping as Cpp03SourceEmitter except STRING, which becomes std::string. WSTRING stays
     * dds::core::wstring, and unlisted kinds give Non_basic.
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
            return "std::string";
        case WSTRING:
            return "dds::core::wstring";
        default:
            return "Non_basic";
        }
    }

    /**
     * Does not call the base method, so this method adds only the entries below to the alias map.
     */
    @Override
    protected void initializeAliasInformation(IdlMemberTree memberTree, IdlAliasTree aliasTree, Map<String, Object> aliasMap)
    {
     
        aliasMap.put("nativeCFQNameInModule", getCNativeFQNameInModule(aliasTree));
        
        // needsInitialize is the string true only for an alias with no aggregation, sequence,
        // string or pointer member whose member is not a sequence; otherwise the key is absent.
        if (!aliasTree.hasAggregation && !aliasTree.hasSequence && !aliasTree.hasString && !memberTree.isSequence && !aliasTree.hasPointerMember) {
            aliasMap.put("needsInitialize", "true");
        }
        // hasArray is set independently of needsInitialize, so an array alias can carry both
        // flags.
        if (aliasTree.hasArray) {
            aliasMap.put("hasArray", "true");
        }
    }
    
    /**
     * Same label translation as Cpp03SourceEmitter. Within each label, tokens are concatenated:
     * booleans become DDS constants, non-identifiers go to getNativeName, and an identifier found
     * as an ENUMERATOR from the tree root is wrapped in parentheses, so RED becomes (RED) when
     * getNativeName leaves it unchanged.
     */
    @Override
    protected ArrayList<String> getLanguageLabels(Tree labels, IdlTypeKind discKind)
    {
        ArrayList<String> l = new ArrayList<String>();
        for (int i = 0; i < ((IdlMemberTree)labels).labels.length; ++i) {
            IdlConstValue currentLabels = ((IdlMemberTree)labels).labels[i];
            String labelWithPrefix = "";
            for(int j = 0; j < currentLabels.value.size() ; j++) {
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
     * baseTypeMembers and the matching baseTypeMembersName list are added only when the base chain
     * yields at least one member; otherwise both keys are absent.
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
                for (int m = 0; m < baseTypeMembers.size(); ++m) {
                    baseClasses.add(getNativeName((String)baseTypeMembers.get(m).get("name")));
                }
                structMap.put("baseTypeMembersName", baseClasses);
            }
        }
        return structMap;
    }
    
    /**
     * Collects ancestor members deepest first, because the recursion runs before this level's
     * loop: for C extends B extends A, A's members precede B's. Only IdlMemberTree children are
     * taken, and recursion stops at a base that is not a struct.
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
                   Map<String, Object> memberMap = generateMember(baseTree, (IdlMemberTree)child);
                   baseTypeMembers.add(memberMap);
               }
           }
        }
    }    
  
    /**
     * Adds nothing to the base emit, so the header-and-body-only flow of Cpp03SourceEmitter does
     * not apply here.
     */
    @Override
    protected boolean emit(IdlConstructTree constructTree) {
        boolean result = super.emit(constructTree);
        return result;
    }
    
    String getLanguageCompilerFlags() {
        
        String additionalFlags = "";
        
        return additionalFlags;
            
        } 
    
    /**
     * Picks the example folder from LANGUAGE: C++03Stl contains 03 and selects cpp03, while
     * cpp11stl, or any string without 03, selects cpp11. A null LANGUAGE throws
     * NullPointerException.
     */
    @Override
    protected File getExampleTemplateFile(String templateFile) {
        String folder = null;
        if (LANGUAGE.contains("03")) {
            folder = "cpp03";
        } else {
            folder = "cpp11";
        }
        return new File(getTemplatesExampleSubFolderName() + File.separator + folder, File.separator + templateFile);
    }
    
    /**
     * Scopes an enumerator inside its enum, giving for example Color::RED.
     */
    @Override
    protected String getEnumFQNameInModule(IdlEnumTree enumTree, IdlEnumeratorTree curr) {
        return getNativeFQNameInModule(enumTree) + "::" + getNativeName(curr.name);
    }
    
    @Override
    public ArrayList<String> getHeaderDirectories()
    {
        // Appends the hpp include directory after the base's entries.
        ArrayList<String> headerDirectories = super.getHeaderDirectories();
        headerDirectories.add("$(NDDSHOME)/include/ndds/hpp");
        return headerDirectories;
    }
    
    /**
     * Puts nddscpp2 plus the postfix first, ahead of every base library.
     */
    @Override
    public ArrayList<String> getLibraries(String postfix) {
    	
    	ArrayList<String> libraries = new ArrayList<String>();
    	
    	libraries.add("nddscpp2" + postfix);
    	libraries.addAll(super.getLibraries(postfix));
    	
    	return libraries;
    	
    }
}
