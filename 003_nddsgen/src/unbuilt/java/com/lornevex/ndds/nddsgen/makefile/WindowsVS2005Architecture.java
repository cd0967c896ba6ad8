/*
 * Supplies the fixed architecture name and the .vcproj and .sln file names that the inherited
 * Windows build-file logic uses for the 2005 toolset, adding a -vs2005 suffix to every example
 * name before its extension.
 */
package com.lornevex.ndds.nddsgen.makefile;

/**
 * Visual Studio 2005 architecture.
 *
 */
final class WindowsVS2005Architecture extends WindowsArchitecture {

   /**
    * Public constructor.
    */
   public WindowsVS2005Architecture() {
      super("i86Win32VS2005");
   }

   protected String getProjectFileName() {
      return "project-vs2005.vcproj";
   }

   protected String getWorkspaceFileName() {
      return "workspace-vs2005.sln";
   }

   /**
    * For example, Shapes yields Shapes_publisher-vs2005.vcproj.
    */
   protected String getExamplePublisherProjectFileName(String exampleName) {
      return exampleName + "_publisher" + "-vs2005" + ".vcproj";
   }

   protected String getExampleSubscriberProjectFileName(String exampleName) {
      return exampleName + "_subscriber" + "-vs2005" + ".vcproj";
   }

   protected String getExampleWorkspaceFileName(String exampleName) {
      return exampleName + "-vs2005" + ".sln";
   }
}
