/*
 * Gives each logging module a singleton constant whose submodule and instrumentation bitmaps are
 * read and written through subclass methods, which in the subclasses shown are native. Each
 * constructor appends its constant to a shared list, which values, valueOf and
 * initialize_all_from_system_properties walk in declaration order;
 * Logger.initialize_from_system_properties calls the last after applying its own settings. For
 * each module, the property prefix, then name(), then a suffix names the system property holding a
 * mask, and the bitmaps are set only when an instrumentation mask is given.
 */
package com.lornevex.ndds.config;

import com.lornevex.dds.util.NativeInterface;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Class for configuring log verbosity by module.
 * 
 * Logging in RTI Connext can be enabled for individual modules.
 */
public abstract class ModuleLogger extends com.lornevex.dds.util.Enum
{

   // static members ------------------------------------------------------------------------------

   private static final String PROPERTY_NAME_PREFIX =
    "com.lornevex.ndds.config.ModuleLogger.";
    
    /**
     * Appended after the prefix and name() to form the property names read by
     * initialize_from_system_properties.
     */
    private static final String SUBMODULE_MASK_PROPERTY_NAME_SUFFIX =
     ".submoduleMask";

    private static final String INSTRUMENTATION_MASK_PROPERTY_NAME_SUFFIX =
     ".instrumentationMask";

   // must be initialized before the constants below, whose constructors register here
   private static final List<ModuleLogger> _constants =
                            new ArrayList<ModuleLogger>(12);

   /**
    * Read-only view handed out by values, so callers cannot add or remove constants; it reflects
    * the backing list as constructors append to it.
    */
   private static final List<ModuleLogger> _unmodifiableConstants =
                                    Collections.unmodifiableList(_constants);

    static {
        // Static initializers run in textual order, so the native libraries are loaded before any
        // constant below is constructed.
        NativeInterface.getInstance().loadNativeLibraries();
    }

   /**
    * Getter for the submodule bitmap. 
    */
   public abstract int getSubmoduleBitmap();


   /**
    * Getter for the instrumentation bitmap.
    */
   public abstract int getInstrumentationBitmap();


   /**
    * Sets the submodule and instrumentation bitmaps.
    */
   public abstract void setBitmaps(int submodule_mask, int instrumentation_mask);


   /**
    * As declared here, ordinals 0 to 12 are passed in list order, so each constant's ordinal
    * equals its position in _constants.
    */
   public static final ModuleLogger CDR = new CdrModuleLogger(0);


   public static final ModuleLogger CLOCK = new ClockModuleLogger(1);


   public static final ModuleLogger COMMEND = new CommEndModuleLogger(2);


   public static final ModuleLogger CORE_VERSION = new CoreVersionModuleLogger(3);


   /**
    * Declared with its subclass type rather than ModuleLogger, so callers see DdsModuleLogger's
    * own type.
    */
   public static final DdsModuleLogger DDS = new DdsModuleLogger(4);


   public static final ModuleLogger DISCOVERY = new DiscoveryModuleLogger(5);


   public static final ModuleLogger EVENT = new EventModuleLogger(6);


   public static final ModuleLogger MIG = new MigModuleLogger(7);


   public static final ModuleLogger NETIO = new NetIoModuleLogger(8);


   public static final ModuleLogger OSAPI = new OsApiModuleLogger(9);


   public static final ModuleLogger PRESENTATION = new PresentationModuleLogger(10);


   public static final ModuleLogger REDA = new RedaModuleLogger(11);


   public static final ModuleLogger TRANSPORT = new TransportModuleLogger(12);


   // public members -----------------------------------------------------------------------------
   public final void initialize_from_system_properties()
   {
        // Only an initial capacity; the buffer grows if the name and suffix need more room.
        final int approxPropertyNameLen =
            (PROPERTY_NAME_PREFIX.length() + 10);
        
        final StringBuffer propNameBuf =
            new StringBuffer(approxPropertyNameLen);
        propNameBuf.append(PROPERTY_NAME_PREFIX);
        propNameBuf.append(name());

        // Length after prefix and name, kept so the buffer can be cut back before appending the
        // second suffix.
        final int propNameLen = propNameBuf.length();

        // instrumentation mask
        {
           propNameBuf.append(INSTRUMENTATION_MASK_PROPERTY_NAME_SUFFIX);
           final String instrMaskPropName = propNameBuf.toString();
           final String instrMaskStr = System.getProperty(instrMaskPropName);
           // Without a non-empty instrumentation mask nothing is set, even when a submodule mask
           // property exists.
           if (instrMaskStr != null && instrMaskStr.length() > 0) {
               final int instrMask =
                LogBitmap.parse(instrMaskStr,true);

                // submodule mask
                int submoduleMask = 0xff;
                // Truncating to the saved length drops the instrumentation suffix so the submodule
                // suffix follows the module name directly.
                propNameBuf.setLength(propNameLen);
                propNameBuf.append(SUBMODULE_MASK_PROPERTY_NAME_SUFFIX);
                final String submoduleMaskPropName = propNameBuf.toString();
                final String submoduleMaskStr =
                    System.getProperty(submoduleMaskPropName);

                // An absent or empty submodule property leaves the default 0xff in place.
                if (submoduleMaskStr != null && submoduleMaskStr.length() > 0){
                    submoduleMask =
                        LogBitmap.parse(submoduleMaskStr,false);
                }

                // Both masks are applied in one call through the subclass implementation.
                this.setBitmaps(submoduleMask,instrMask);
           } // instrumentation mask / submodule mask pair
        } // instrumentation mask
   }


   /**
    * Returns an iterator for the constants in this enumeration type.
    * 
    */
   public static final Iterator<ModuleLogger> values()
   {
        return _unmodifiableConstants.iterator();
   }

   // protected members ---------------------------------------------------------------------------
   ModuleLogger(String name, int ordinal)
   {
    super(name, ordinal);
    // Registration happens while each constant is constructed, which is why _constants must be
    // initialized before the constants.
    _constants.add(this);
   }

    static ModuleLogger valueOf(int ord) {
        ModuleLogger result = null;
        // Linear scan that stops at the first match; for example ord 7 finds MIG. An unknown
        // ordinal throws instead of returning null.
        for (int i = 0;
             (i < _constants.size()) && (result == null);
             ++i)
        {
            final ModuleLogger current = _constants.get(i);
            if (current._ordinal == ord) {
                result = current;
            }
        }
        
        if (result == null) {
            throw new IllegalArgumentException(
                "unknown ModuleLogger value: " + ord);
        }

        return result;
    }    

   /**
    * Replaces a deserialized copy with the registered constant of the same ordinal; an unknown
    * ordinal makes valueOf throw IllegalArgumentException.
    */
   protected Object readResolve()
           throws ObjectStreamException {
       return valueOf(_ordinal);
   }    

   static void initialize_all_from_system_properties()
   {
        // Visits constants in registration order; each module reads only its own properties.
        final Iterator<ModuleLogger> it = values();
        while (it.hasNext()) {
            final ModuleLogger current = it.next();
            current.initialize_from_system_properties();
        }
   }

}
