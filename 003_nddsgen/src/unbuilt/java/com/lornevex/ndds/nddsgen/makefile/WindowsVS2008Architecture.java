/*
 * Supplies the fixed architecture name and the .vcproj and .sln file names that the inherited
 * Windows build-file logic uses for the 2008 toolset, adding a -vs2008 suffix to every example
 * name before its extension.
 */
package com.lornevex.ndds.nddsgen.makefile;

/**
 * Visual Studio 2008 architecture.
 *
 */
final class WindowsVS2008Architecture extends WindowsArchitecture {

   /**
    * Public constructor.
    */
   public WindowsVS2008Architecture() {
      super("i86Win32VS2008");
   }

   protected String getProjectFileName() {
      return "project-vs2008.vcproj";
   }

   protected String getWorkspaceFileName() {
      return "workspace-vs2008.sln";
   }

   /**
    * For example, Shapes yields Shapes_publisher-vs2008.vcproj.
    */
   protected String getExamplePublisherProjectFileName(String exampleName) {
      return exampleName + "_publisher" + "-vs2008" + ".vcproj";
   }

   protected String getExampleSubscriberProjectFileName(String exampleName) {
      return exampleName + "_subscriber" + "-vs2008" + ".vcproj";
   }

   protected String getExampleWorkspaceFileName(String exampleName) {
      return exampleName + "-vs2008" + ".sln";
   }
}
