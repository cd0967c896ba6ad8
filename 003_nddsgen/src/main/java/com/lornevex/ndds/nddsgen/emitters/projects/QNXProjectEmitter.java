/*
 * Generates the QNX build project files from Velocity templates that are loaded when the emitter
 * is constructed. Those files are makefiles in the output root, in a ppc folder and in its two
 * subfolders, plus a .cdtProject file and one project file per name from getprojectNames. emit
 * first creates the ppc folder tree, because later writes go into it. It then renders every
 * template through emitProjectFile with one shared, empty root map. The first exception stops the
 * remaining files, and emit returns false after logging.
 */
package com.lornevex.ndds.nddsgen.emitters.projects;

import com.lornevex.ndds.nddsgen.FileCreation;
import com.lornevex.ndds.nddsgen.LoggerCreator;
import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;

import java.io.File;
import java.util.HashMap;

import org.apache.logging.log4j.Logger;
import org.apache.velocity.Template;

public class QNXProjectEmitter extends ProjectfilesEmitter {
  private static final Logger logger = LoggerCreator.createLogger(QNXProjectEmitter.class.getName());
  private static final String projectFolder = "QNX";
  
  private static final String ppcFolder = "ppc";
  /**
   * Output folder paths are built with File.separator, while the template paths below are joined
   * with "/".
   */
  private static final String ppcOBeFolder = ppcFolder + File.separator + "o-be";
  private static final String ppcOBeG = ppcFolder + File.separator  + "o-be-g";
  
  /**
   * Templates are resolved once per instance at field initialization, so a missing template shows
   * up when the emitter is created, not in emit.
   */
  private Template makefileTemplate =
    getTemplate(getTemplateFile(projectFolder + "/projectQNX" + ".makefile.vm"));
  private Template commonTemplate =
    getTemplate(getTemplateFile(projectFolder + "/projectQNX" + ".common.mk.vm"));
  private Template ppMakefileTemplate =
    getTemplate(getTemplateFile(projectFolder + "/projectQNX" + ".ppc.makefile.vm"));
  private Template ppcOBeMakefile =
    getTemplate(getTemplateFile(projectFolder + "/projectQNX.obe" + ".makefile.vm"));
  private Template projectTemplate =
    getTemplate(getTemplateFile(projectFolder + "/projectQNX" + ".project.vm"));
  private Template cdtTemplate =
    getTemplate(getTemplateFile(projectFolder + "/projectQNX" + ".cdt.vm"));
  
  @Override
  protected boolean emit(IdlConstructTree tree) {
    boolean success = true;
    // Only the UPDATE option turns on update mode, and the same flag is passed to every file
    // written below.
    boolean update = fileCreation.getMakefileFile().equals(FileCreation.fileOption.UPDATE);
    HashMap<String, Object> rootMap = new HashMap<String, Object>();
    // The ppc subfolders must exist before their Makefiles are written, so nothing is emitted if
    // any directory cannot be created.
    if (!this.createDirectories()) {
      return false;
    }
    try {
      emitProjectFile(this.makefileTemplate, "Makefile", update, rootMap);
      emitProjectFile(this.commonTemplate, "common.mk", update, rootMap);
      emitProjectFile(ppMakefileTemplate, ppcFolder + File.separator + "Makefile", update, rootMap);
      // The o-be and o-be-g Makefiles use the same template and the same empty map, so both render
      // to identical content.
      emitProjectFile(ppcOBeMakefile, ppcOBeFolder + File.separator + "Makefile", update, rootMap);      
      emitProjectFile(ppcOBeMakefile, ppcOBeG + File.separator + "Makefile", update, rootMap);      
      emitProjectFile(cdtTemplate, ".cdtProject", update, rootMap);

      for (String name : getprojectNames()) {
        // The map is copied for each name so that projectName never reaches rootMap or the next
        // iteration.
        HashMap<String, Object> memberMap = new HashMap<String, Object>(rootMap);
        if (name == null) {
          // Finished with projects
          break;
        }
        memberMap.put("projectName", name);
        // For example, a name "foo" produces the file ".foo_project".
        emitProjectFile(projectTemplate, "." + name + "_project", update, memberMap);
      }
    } catch(Exception ex) {
      success = false;
      logger.error(ex.getMessage());
    }
    return success;
  }

  /**
   * Creates the parent ppc folder before its two children and stops at the first folder that
   * fails.
   */
  private boolean createDirectories() {
    if (!createDirectory(ppcFolder)) {
      return false;
    }
    if (!createDirectory(ppcOBeFolder)) {
      return false;
    }    
    if (!createDirectory(ppcOBeG)) {
      return false;
    }            
    return true;
  }

}
