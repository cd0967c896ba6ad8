/*
 * Creates and deletes native-backed entities for a factory and pairs each native entity with a
 * Java wrapper. create_entityI borrows a scratchpad from the factory, fills it through
 * get_native_structI, overlays the caller's QoS, has the subclass build the native entity, wraps
 * it, and enables it when the native side asks. When a later step fails, it undoes the earlier
 * ones. Caught throwables leave through throwFactoryException as unchecked exceptions.
 */
package com.lornevex.dds.infrastructure;

import com.lornevex.dds.util.Utilities;
import com.lornevex.ndds.config.ModuleLogger;

/**
 * This class is an internal implementation detail.
 * Do not use it directly.
 * 
 * RTI DDS Java API
 */
public abstract class NativeFactoryMixin
extends NativeStructMixin {
    
    /**
     * Built once when the class loads; throwFactoryException passes this shared instance in place
     * of any OutOfMemoryError it catches.
     */
    private static final RuntimeException OUT_OF_MEMORY =
        new RETCODE_OUT_OF_RESOURCES("out of memory");
    // Thrown when the native factory fails to create an entity.
    private static final RuntimeException ERROR_CREATING_ENTITY =
        new RETCODE_ERROR("error creating entity");
    
    /**
     * INTERNAL
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    protected NativeFactoryMixin(NativeObject factory) {
        super(factory);
    }
    
    /**
     * Returns the new entity, or null when enable() fails with a RETCODE_ERROR; every other
     * failure after the native entity exists destroys or deletes it before the exception leaves.
     */
    public final Entity create_entityI(Qos qos, boolean use_default_qos,
                                 Listener listener, int mask,
                                 Object[] other_args) {
        String METHOD_NAME = "create_entityI";
        Entity product = null;
        check_entity_aliveI();
        
        if (!use_default_qos) {
            check_for_null_argumentI(qos);
            qos.check_consistentI();
        }

        long nativeFactory = get_native_entity();
        long nativeProduct = 0;

        long nativeQos = get_scratchpadI(nativeFactory);

        // The scratchpad is filled from the factory first so that a caller QoS is pushed on top of
        // it; with use_default_qos these filled contents reach the native call unchanged.
        int retCode = get_native_structI(nativeFactory, nativeQos, null);
        RETCODE_ERROR.check_return_codeI(retCode);
        
        if (!use_default_qos) {
            qos.push_to_nativeI(nativeQos);
        }
        
        // the native side reports whether the new entity still has to be enabled
        boolean[] needsEnableOut = new boolean[1];
        
        nativeProduct = create_native_entity(
            nativeFactory, nativeQos, 
            use_default_qos, 0, 0, needsEnableOut, other_args);
        
        return_scratchpadI(nativeFactory, nativeQos);

        if (nativeProduct == 0) {
            Utilities.rethrow(ERROR_CREATING_ENTITY);
        }
        
        try {
            product = wrap_with_java_entity(
                nativeProduct, listener, mask, other_args);
        } catch (Throwable ex) {
            // Wrapping failed, so the native entity is destroyed here; a failure of that
            // destruction is only logged, so ex is still the exception thrown.
            try {
                destroy_native_entity(nativeFactory, nativeProduct);
            } catch (Throwable destructionError) {
                ModuleLogger.DDS.log(
                    2, getClass(), METHOD_NAME,
                    "!delete partially created entity");
                ModuleLogger.DDS.logStackTrace(
                    getClass(), METHOD_NAME, destructionError);
            }
            // rethrow ex as an unchecked exception
            throwFactoryException(ex);
        }

        if (product == null) {
            Utilities.rethrow(ERROR_CREATING_ENTITY);
            throw new IllegalStateException("unreachable");
        }
        
        boolean needsEnable = needsEnableOut[0];
        if (needsEnable) {
            try {
                product.enable();
            } catch (Throwable enableEx) {
                try {
                    // Deletion goes through delete_entityI rather than destroy_native_entity, so
                    // the wrapper's before and after delete hooks also run.
                    delete_entityI(product);
                } catch (Throwable deleteEx) {
                    ModuleLogger.DDS.log(
                        2, getClass(), METHOD_NAME,
                        "!delete entity after enable failure");
                    ModuleLogger.DDS.logStackTrace(
                        getClass(), METHOD_NAME, deleteEx);
                }
                
                if (enableEx instanceof RETCODE_ERROR) {
                    return null;
                } else {
                    // rethrow enableEx as an unchecked exception
                    throwFactoryException(enableEx);
                }
            }
        }
        
        return product;
    }
    
    /**
     * Synchronized on the factory, so deletions through one factory do not interleave. The factory
     * must be alive even though a null product is a no-op; a non-null product must be an alive
     * NativeObject, or the cast or check_aliveI fails before any native call.
     */
    public final synchronized void delete_entityI(Entity product) {
    	
        check_entity_aliveI();
        
        if (product == null) {
            return;
        }
        
        NativeObject nativeProductWrapper = (NativeObject)product;
        
        AbstractNativeObject.check_aliveI(nativeProductWrapper);
        
        nativeProductWrapper.before_delete_native();
        
        int retCode = destroy_native_entity(
            get_native_entity(),
            nativeProductWrapper.get_native_pointer());
            
        RETCODE_ERROR.check_return_codeI(retCode);
        
        // Reached only when check_return_codeI returns, so after a failed native destroy,
        // before_delete_native has run but after_delete_native has not.
        nativeProductWrapper.after_delete_native();
    }

    /**
     * @precondition native_product != null
     * @postcondition product != null ==>
     *   product.wrappedNative == native_product &&
     *   nativeProduct.javaObject == product
     */
    protected Entity wrap_with_java_entity(
            long native_product, Listener listener, int mask,
            Object[] other_args) {
            
        Entity product = create_java_entity(
            native_product, listener, mask, other_args);
        
        // Links the native entity back to its Java object; a failure here reaches create_entityI's
        // catch, which destroys the native entity.
        int retCode = initialize_native_to_java_pointer(
            native_product, product);
        RETCODE_ERROR.check_return_codeI(retCode);
        
        return product;
    }
    
    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     * @postcondition native_product == 0 -> return == null
     */
    protected abstract Entity create_java_entity(
            long native_product, Listener listener,
            int mask, Object[] other_args);

    /**
     * Callback for native layer.
     * @param needs_enable_out set to true if the created entity must
     *   still be enabled.
     * @postcondition return == 0 -> needs_enable_out[0] == false
     */
    protected abstract long create_native_entity(
            long native_factory, long native_qos,
            boolean use_default_qos,
            long native_reserved, int reserved_flags,
            boolean[] needs_enable_out,
            Object[] other_args);
 
    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     * @precondition java_entity is live.
     */
    protected abstract int initialize_native_to_java_pointer(
            long native_entity,
            Entity java_entity);
    
    /**
     * <p><b>FOR USE BY DDS IMPLEMENTATION ONLY</b></p>
     */
    protected abstract int destroy_native_entity(
        long native_factory,
        long native_product);
    
    // Rethrows the given throwable as an unchecked exception.
   private static void throwFactoryException(Throwable throwable) {
       // Throwing the argument sorts it by type: RuntimeException and Error pass through
       // unchanged, OutOfMemoryError becomes OUT_OF_MEMORY, and a checked exception is wrapped in
       // IllegalArgumentException. The OutOfMemoryError clause must precede the Error clause,
       // since a subclass caught after its superclass does not compile.
       try {
           throw throwable;
       } catch (RuntimeException rex) {
           throw rex;
       } catch (OutOfMemoryError ome) {
           Utilities.rethrow(OUT_OF_MEMORY);
       } catch (Error err) {
           throw err;
       } catch (Throwable t) {
           throw new IllegalArgumentException(
            "Checked exception when expecting unchecked (" + t.getMessage()
            + ")");
       }
   }
}
