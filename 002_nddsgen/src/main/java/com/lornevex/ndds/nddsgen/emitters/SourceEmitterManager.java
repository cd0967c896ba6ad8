/*
 * Picks and caches the emitters for a target language: getEmitters builds the list on first
 * request and stores it in the inherited cache, keyed by language.
 */
package com.lornevex.ndds.nddsgen.emitters;

import com.lornevex.ndds.nddsgen.Language;
import com.lornevex.ndds.nddsgen.makefile.Architecture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.velocity.exception.ResourceNotFoundException;

public class SourceEmitterManager extends EmitterManager {
    @Override
    public List<Emitter> getEmitters(Language language, Architecture architecture, boolean microVersion)
            throws ResourceNotFoundException {
        Map<Language, List<Emitter>> emitterCache = getEmitterCache();
        // The cache key is the language alone. architecture and microVersion only matter on the
        // first call, so if C is first requested with microVersion false, later micro requests for
        // C still get the non-micro emitter.
        List<Emitter> emitters = emitterCache.get(language);

        if (emitters == null) {
            emitters = new ArrayList<Emitter>();
            // C and CPP98 switch to the micro emitter only when microVersion is set, while MicroC
            // and MicroCPP always get it.
            if (language.equals(Language.C)) {
                if (!microVersion) {
                    emitters.add(new CSourceEmitter("C"));
                } else {
                    emitters.add(new MicroCSourceEmitter("C"));
                }
            } else if (language.equals(Language.CPP98)) {
                if (!microVersion) {
                    emitters.add(new CSourceEmitter("Cpp"));
                } else {
                    emitters.add(new MicroCSourceEmitter("Cpp"));
                }
            } else if (language.equals(Language.CSHARP)) {
                // architecture is passed only to the CSharp emitter.
                emitters.add(new CSharpEmitter("CSharp",architecture));
            } else if (language.equals(Language.MicroC)) {
                emitters.add(new MicroCSourceEmitter("C"));
            } else if (language.equals(Language.MicroCPP)) {
                emitters.add(new MicroCSourceEmitter("Cpp"));
            } else if (language.equals(Language.JAVA)) {
                emitters.add(new JavaSourceEmitter("Java"));
            } else if (language.equals(Language.ADA)) {
                emitters.add(new AdaSourceEmitter("Ada"));
                // Ada yields two emitters: the Ada one plus a C emitter built with an extra true
                // flag.
                emitters.add(new CSourceEmitter("C", true));
            } else if (language.equals(Language.CPP11)) {
                emitters.add(new Cpp11StlSourceEmitter("cpp11stl"));
            } else if (language.equals(Language.FACECPP)) {
                emitters.add(new FACECppSourceEmitter("FACEC++"));
            }else if (language.equals(Language.FACEC)) {
                emitters.add(new FACECSourceEmitter());
            }else if (language.equals(Language.PYTHON)) {
                emitters.add(new PythonEmitter("python"));
            }
            // Unmatched languages cache an empty list, so the result is never null and later calls
            // skip the build.
            emitterCache.put(language, emitters);
        }

        return emitters;
    }
}
