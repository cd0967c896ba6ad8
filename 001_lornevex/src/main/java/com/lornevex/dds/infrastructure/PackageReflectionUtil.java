package com.lornevex.dds.infrastructure;

public class PackageReflectionUtil { 

    /** Extract the Package name from a class
     */ 
   static public String getPackageNameFromClass(Class c)
    { 
        // For example, a.b.Outer$Inner gives a.b. For a class with no package, the index is -1 and
        // substring throws.
        int idx2endOfPkg = c.getName().lastIndexOf('.');
        String packageName = c.getName().substring(0, idx2endOfPkg);
        return packageName;
   } 
}
