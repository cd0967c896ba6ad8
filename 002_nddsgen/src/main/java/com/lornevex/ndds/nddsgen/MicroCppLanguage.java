package com.lornevex.ndds.nddsgen;

/**
 * This class is to add MicroCpp language
 */
class MicroCppLanguage extends Language {
     /**
      * Uses the Cpp language with the "MicroC++" name and cpp/h file extensions.
      */
     protected MicroCppLanguage() {
         super("Cpp", "MicroC++", "cpp", "h");
     }
 }
