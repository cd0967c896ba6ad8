/*
 * Supplies the C++/CLI choices for the hooks of the inherited C source emitter. It maps IDL
 * primitive kinds to .NET type names and renders constant expressions and union case labels as
 * C++/CLI text. It also fills the per-member maps that describe typedef-typed members and union
 * discriminators, using keys such as typeKind, nativeTypeFQName, typeName, strSize and isEnum. The
 * constructor replaces the inherited file extensions and keyword prefix, so it runs before any of
 * these hooks are used.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.antlr.IdlAliasTree;
import com.lornevex.ndds.nddsgen.antlr.IdlConstValue;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructKind;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlDirectiveKind;
import com.lornevex.ndds.nddsgen.antlr.IdlEnumTree;
import com.lornevex.ndds.nddsgen.antlr.IdlMemberTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTypeKind;
import com.lornevex.ndds.nddsgen.antlr.IdlUnionTree;

import java.util.ArrayList;
import java.util.Map;

import org.antlr.runtime.tree.Tree;
import org.apache.log4j.Logger;

/**
 * Source emitter for C++/CLI. Maps the IDL type system to .NET types and
 * formats constants and union labels for C++/CLI.
 */
public class CppCLISourceEmitter extends CSourceEmitter {

    private final static Logger               logger                        = Logger
            .getLogger(CppCLISourceEmitter.class);

    public static final String CPPCLI_TEMPLATES_FOLDER_NAME = "cppcli";

    public CppCLISourceEmitter(String outputDir) {
        super(outputDir);
        // Publish/subscribe files reuse the body extension, so both kinds of generated file end in
        // .cpp.
        BODY_FILE_EXTENSION=".cpp";
        PUB_SUB_FILE_EXTENSION=BODY_FILE_EXTENSION;
        keywordPrefix="_cpp_cli_";
    }

    protected String getTemplatesSubfolderName() {
        return CPPCLI_TEMPLATES_FOLDER_NAME;
    }
    
    /**
     * Returns true only for the two C++/CLI copy directive kinds and false for every other kind.
     */
    protected boolean copyLanguageDirective(IdlDirectiveKind kind){
        return (kind==IdlDirectiveKind.COPY_CPP_CLI ||
                kind==IdlDirectiveKind.COPY_CPP_CLI_DECLARATION);
    }

    /**
     * CHAR and WCHAR both map to System::Char, and STRING and WSTRING both map to System::String.
     * LONG_DOUBLE maps to a DDS type. Every kind not listed, such as NON_BASIC, yields the marker
     * "Non_basic" rather than a .NET name.
     */
    protected String getBuiltinNativeFQName(IdlTypeKind typeKind) {

        switch(typeKind) {
        case CHAR:
            return "System::Char";
        case OCTET:
            return "System::Byte";
        case BOOLEAN:
            return "System::Boolean";
        case SHORT:
            return "System::Int16";
        case UNSIGNED_SHORT:
            return "System::UInt16";
        case WCHAR:
            return "System::Char";
        case LONG:
            return "System::Int32";
        case UNSIGNED_LONG:
            return "System::UInt32";
        case FLOAT:
            return "System::Single";
        case LONG_LONG:
            return "System::Int64";
        case UNSIGNED_LONG_LONG:
            return "System::UInt64";
        case DOUBLE:
            return "System::Double";
        case LONG_DOUBLE:
            return "DDS::LongDouble";
        case STRING:
            return "System::String";
        case WSTRING:
            return "System::String";
        default: 
            return "Non_basic";
        }
    }
    
    /**
     * Joins the tokens of the constant expression in order. TRUE and FALSE become lowercase.
     * Identifier-like tokens are wrapped in parentheses and get "::VALUE" when they resolve under
     * parent to an alias or const, or whenever usedInMember is false. Other tokens pass through
     * getNativeName. Example: with usedInMember true, N a const, and tokens N, +, 1, the result is
     * "(" + native N + "::VALUE)" followed by the native forms of "+" and "1".
     */
    protected String getLanguageConstStringValue(IdlConstValue value,IdlTypeKind valueType,IdlTree parent,boolean usedInMember) {
        String result="";
        IdlConstructTree childType=null;
        for(int i=0;i<value.value.size();++i) {
            boolean isAlias=false;
            // With a null parent no lookup happens, so isAlias stays false and only usedInMember
            // can add ::VALUE.
            childType=(parent!=null)?parent.findTree(value.value.get(i).toString()):null;
            if(childType!=null &&
                    (childType.kind==IdlConstructKind.ALIAS || childType.kind==IdlConstructKind.CONST)) {
                isAlias=true;
            }
            
            if(value.value.get(i).equals("TRUE") ||
                    value.value.get(i).equals("FALSE")) {
                result+=value.value.get(i).toLowerCase();
            } else if(value.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                result+="(";
                result+=getNativeName(value.value.get(i));
                if(isAlias || usedInMember==false) {
                    result+="::VALUE";
                }
                result+=")";
            } else {
                result+=getNativeName(value.value.get(i));
            }
        }
        return result;
    }
    
    /**
     * Builds one string per label of a union member, using the same token rules as
     * getLanguageConstStringValue. There are two differences: a "default" token becomes
     * "(default)", and ::VALUE is added only for names resolved to an alias or const. Enumerator
     * labels therefore stay as plain parenthesised names. The tree must be an IdlMemberTree, or
     * the casts throw.
     */
    protected ArrayList<String> getLanguageLabels(Tree tree,IdlTypeKind switchTypeKind) {
        // Names in labels are looked up from the root of the member's tree.
        IdlTree parent=(IdlTree)((IdlMemberTree)tree).getRoot();
        IdlConstructTree childType=null;
        ArrayList<String> labels=new ArrayList<String>();
        for(int j=0;j<((IdlMemberTree)tree).labels.length;j++) {
            IdlConstValue value = ((IdlMemberTree)tree).labels[j];
            String result="";
            for(int i=0;i<value.value.size();++i) {
                childType=null;
                boolean isAlias=false;
                if(parent!=null) {
                    childType=parent.findTree(value.value.get(i).toString());
                    if(childType!=null && 
                            (childType.kind==IdlConstructKind.ALIAS || childType.kind==IdlConstructKind.CONST)) {
                        isAlias=true;
                    }
                }
                if(value.value.get(i).equals("TRUE") ||
                        value.value.get(i).equals("FALSE")) {
                    result+=value.value.get(i).toLowerCase();
                } else if(value.value.get(i).equals("default")) {
                    result+="(default)";
                } else if(value.value.get(i).matches("[a-zA-Z$_][a-zA-Z0-9$_.:]*")) {
                    result+="(";
                    result+= getNativeName(value.value.get(i));
                    if(isAlias){
                        result+="::VALUE";
                    }
                    result+=")";
                } else {
                    result+=getNativeName(value.value.get(i));
                }

            }
            labels.add(result);
        }
        return labels;
    }

    /**
     * Describes a typedef-typed member in memberFieldMap. It always sets aliasNativeTypeFQName,
     * then picks one of several cases. A typedef of a plain primitive alias becomes builtin with
     * that primitive. Any other typedef of an alias becomes a user type named after this typedef.
     * A direct typedef of a user type takes that type's names, with isEnum for enums. A direct
     * primitive typedef becomes builtin. An array or sequence typedef becomes a user type, with
     * isEnum and isEnumCollection for enum elements.
     */
    protected void setMemberAliasType(IdlAliasTree tree,Map<String, Object> memberFieldMap) {
        memberFieldMap.put("aliasNativeTypeFQName", getNativeFQName(tree));
        String strSize=null;
        
        if(tree.baseAlias!=null) {
            // Only the immediate base alias is checked: it must be primitive and neither an array
            // nor a sequence.
            if(tree.baseAlias.typeKind!=IdlTypeKind.NON_BASIC &&
                    tree.baseAlias.arrayDimensions==null &&
                    tree.baseAlias.isSequence==false) {
                IdlTypeKind kind=tree.baseAlias.typeKind;
                logger.debug("Example varB "+tree.name);
                
                // For strings, strSize is the bound rendered with usedInMember true, so ::VALUE is
                // added only for alias or const names. An unbounded string uses defaultStringSize
                // instead.
                if(kind==IdlTypeKind.STRING || kind==IdlTypeKind.WSTRING) {
                    if(tree.baseAlias.stringMaxLength!=null) {
                        strSize=getLanguageConstStringValue(tree.baseAlias.stringMaxLength,IdlTypeKind.LONG ,(IdlTree)tree.getRoot(),true);
                    } else {
                        strSize=defaultStringSize;
                    }

                    memberFieldMap.put("strSize",strSize);
                }

                memberFieldMap.put("nativeTypeFQName",getBuiltinNativeFQName(kind));
                // typeName is the IDL kind's enum name, such as LONG, not the .NET type name.
                memberFieldMap.put("typeName",kind.toString());
                memberFieldMap.put("typeKind","builtin");                   
            } else {
                logger.debug("Example varD and varE "+tree.name);
                //The hierarchy is: typedef varD (typedef varC (int))
                //Or the hierarchy is: typedef varE (enum UA{A,B})
                memberFieldMap.put("nativeTypeFQName",getNativeFQName(tree));
                memberFieldMap.put("typeName",getNativeName(tree.name));
                memberFieldMap.put("typeKind","user");
            }
        } else {
            // Typedef that is not based on another alias
            if(tree.arrayDimensions==null && tree.isSequence==false) {
                if(tree.typeKind==IdlTypeKind.NON_BASIC) {
                    logger.debug("Example varG "+tree.name);
                    // In this case the member is a user type
                    if(tree.nonBasicType==null) {
                        memberFieldMap.put("nativeTypeFQName",getNativeName(tree.nonBasicTypeName));
                        memberFieldMap.put("typeName",getNativeName(tree.nonBasicTypeName));
                    } else {
                        memberFieldMap.put("nativeTypeFQName",getNativeFQName(tree.nonBasicType));
                        memberFieldMap.put("typeName",getNativeName(tree.nonBasicType.name));
                        if(tree.nonBasicType instanceof IdlEnumTree) {
                            memberFieldMap.put("isEnum",true);
                        }
                    }
                    memberFieldMap.put("typeKind","user");
                } else {
                    logger.debug("Example varA "+tree.name);
                    IdlTypeKind kind=tree.typeKind;

                    // normal typedef
                    if(kind==IdlTypeKind.STRING || kind==IdlTypeKind.WSTRING) {
                        if(tree.stringMaxLength!=null) {
                            strSize=getLanguageConstStringValue(tree.stringMaxLength,IdlTypeKind.LONG ,(IdlTree)tree.getRoot(),true);
                        } else {
                            strSize=defaultStringSize;
                        }
                        memberFieldMap.put("strSize",strSize);
                    }

                    memberFieldMap.put("typeKind","builtin");
                    memberFieldMap.put("nativeTypeFQName",getBuiltinNativeFQName(kind));
                    memberFieldMap.put("typeName",kind.toString());
                }
            } else {
                // Array and sequence typedefs are described by the typedef itself rather than by
                // their element type.
                memberFieldMap.put("nativeTypeFQName",getNativeFQName(tree));
                memberFieldMap.put("typeName",getNativeName(tree.name));
                memberFieldMap.put("typeKind","user");
                if(tree.nonBasicType != null && (tree.nonBasicType instanceof IdlEnumTree)) {
                    memberFieldMap.put("isEnum",true);
                    memberFieldMap.put("isEnumCollection",true);
                }
            }
        }
    }

    /**
     * The fully qualified IDL name is passed through getNativeName.
     */
    protected String getNativeFQName(IdlConstructTree tree) {
        String result = getNativeName(tree.getFullyQualifiedName());
        return result;
    }
    
    /**
     * Within a module, only the unqualified name is used.
     */
    protected String getNativeFQNameInModule(IdlConstructTree tree) {
        return getNativeName(tree.name);
    }

    /**
     * Qualified names are returned unchanged for this language.
     */
    protected String getNativeQualifiedName(String fqname) {
        return fqname;
    }
    
    /**
     * A typedef discriminator gets the same map keys as an aliased member. Every other
     * discriminator is handled by the inherited code.
     */
    protected void setDiscriminatorMemberType(IdlUnionTree tree, Map<String, Object> memberFieldMap) {
        if(tree.discTypeKind==IdlTypeKind.NON_BASIC &&
                tree.discNonBasicType instanceof IdlAliasTree) {
            setMemberAliasType((IdlAliasTree) tree.discNonBasicType,memberFieldMap);
        } else {
            super.setDiscriminatorMemberType(tree,memberFieldMap);
        }
    }
    
    protected Map<String, Object> generateAlias(IdlAliasTree tree) {
        Map<String, Object> typeMap = super.generateAlias(tree);
        // The list is taken from typeMap itself, so renaming its first entry changes the map that
        // is returned.
        ArrayList<Map<String, Object>> fields = (ArrayList<Map<String, Object>>) typeMap.get("memberFieldMapList");
        // first member is the container named Value
        fields.get(0).put("name", "Value");
        return typeMap;
    }

    
    /**
     * The C++ library comes first, followed by the parent's list; for example, suffix "d" gives
     * "nddscppd".
     */
    public ArrayList<String> getLibraries(String dSuffix) {
        ArrayList<String> list = new ArrayList<String>();
        list.add("nddscpp" + dSuffix);
        list.addAll(super.getLibraries(dSuffix));
        return list;
    }

}
