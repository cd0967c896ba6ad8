/*
 * Connects native content filtering to Java ContentFilter and WriterContentFilter objects. Each
 * entry point refills per-thread holder objects (parameters, cookie, expression property, sample
 * info) from native handles, rewrites built-in type names to Java class names where needed, and
 * calls the filter. Results come back as return values or are pushed into native memory.
 */
package com.lornevex.dds.topic;

import com.lornevex.dds.infrastructure.CookieSeq;
import com.lornevex.dds.infrastructure.Cookie_t;
import com.lornevex.dds.infrastructure.ObjectHolder;
import com.lornevex.dds.infrastructure.StringSeq;
import com.lornevex.dds.type.builtin.BytesTypeSupport;
import com.lornevex.dds.type.builtin.KeyedBytesTypeSupport;
import com.lornevex.dds.type.builtin.KeyedStringTypeSupport;
import com.lornevex.dds.type.builtin.StringTypeSupport;

final class ContentFilterImpl {
  
  public static final Object compile(ContentFilter contentFilter,
                                     String expression,
                                     long nativeParameters,
                                     String typeClassName,
                                     Object old_compile_data) {
    
    // This StringSeq belongs to this thread's ContentFilterParams and is refilled on every call,
    // so a filter that keeps a reference to parameters sees it overwritten by later compile or
    // writer_compile calls on the same thread.
    StringSeq parameters 
        = ((ContentFilterParams) _parameters.get()).string_seq;
    
    parameters.pull_from_nativeI(nativeParameters);

    /* We need to create a holder */
    ObjectHolder newCompileDataHolder = new ObjectHolder();

    /* Compile will set our compiledData object.. */
    if (typeClassName != null) {
        
        // Built-in type names are compared after each "::" becomes ".", and matching names are
        // swapped for fixed Java class names. Names that do not match, and null, pass through
        // unchanged.
        if (typeClassName.equals(replaceSubstring(StringTypeSupport.get_type_name(), "::", "."))) {
            typeClassName = "com.lornevex.dds.type.builtin.StringWrapper";
        } else if (typeClassName.equals(replaceSubstring(KeyedStringTypeSupport.get_type_name(), "::", "."))) {
            typeClassName = "com.lornevex.dds.type.builtin.KeyedString";
        } else if (typeClassName.equals(replaceSubstring(BytesTypeSupport.get_type_name(), "::", "."))) {
            typeClassName = "com.lornevex.dds.type.builtin.Bytes";
        } else if (typeClassName.equals(replaceSubstring(KeyedBytesTypeSupport.get_type_name(), "::", "."))) {
            typeClassName = "com.lornevex.dds.type.builtin.KeyedBytes";
        }
    }
    // The filter stores its compiled result in the holder, and whatever it leaves there, including
    // null, is what compile returns.
    contentFilter.compile(
        newCompileDataHolder, expression, parameters,
        null, typeClassName, old_compile_data);

    return newCompileDataHolder.value;
  }

   public static final boolean evaluate(ContentFilter contentFilter,
                                        Object old_compile_data, Object sample,
                                        long native_meta_data) 
   {
     FilterSampleInfo filter_sample_info = null;
    
     // This thread's reused FilterSampleInfo is refilled from native_meta_data before each
     // evaluation.
     filter_sample_info
         = ((ContentFilterParams) _parameters.get()).filter_sample_info;
     
     filter_sample_info.pull_from_nativeI(native_meta_data);
     
     return contentFilter.evaluate(old_compile_data,
         sample, filter_sample_info);
   }

   public static final Object writer_attach(WriterContentFilter contentFilter) {

     // writer_attach reports its result through the holder, whose value is returned as the writer
     // filter data.
     ObjectHolder newWriterFilterData = new ObjectHolder();
      
     contentFilter.writer_attach(newWriterFilterData);

     return newWriterFilterData.value;
   }
   
   public static final void writer_compile(WriterContentFilter contentFilter,
                                           Object writerFilterData,
                                           long nativeExpressionProperty,
                                           String expression,
                                           long nativeParameters,
                                           String typeClassName,
                                           long nativeCookie) 
   {
     ContentFilterParams params = (ContentFilterParams) _parameters.get();

     Cookie_t cookie = params.cookie;
     ExpressionProperty prop = params.property;
     StringSeq parameters = params.string_seq;
     
     // The parameters, cookie and expression property are each refilled from their native handles
     // before the filter runs, all into objects this thread reuses.
     parameters.pull_from_nativeI(nativeParameters);
     
     cookie.pull_from_nativeI(nativeCookie);
     
     prop.pull_from_nativeI(nativeExpressionProperty);

     // Uses the same type name mapping as compile.
     if (typeClassName != null) {
         if (typeClassName.equals(replaceSubstring(StringTypeSupport.get_type_name(), "::", "."))) {
             typeClassName = "com.lornevex.dds.type.builtin.StringWrapper";
         } else if (typeClassName.equals(replaceSubstring(KeyedStringTypeSupport.get_type_name(), "::", "."))) {
             typeClassName = "com.lornevex.dds.type.builtin.KeyedString";
         } else if (typeClassName.equals(replaceSubstring(BytesTypeSupport.get_type_name(), "::", "."))) {
             typeClassName = "com.lornevex.dds.type.builtin.Bytes";
         } else if (typeClassName.equals(replaceSubstring(KeyedBytesTypeSupport.get_type_name(), "::", "."))) {
             typeClassName = "com.lornevex.dds.type.builtin.KeyedBytes";
         }
     }
     
     contentFilter.writer_compile(writerFilterData,
                                  prop,
                                  expression,
                                  parameters,
                                  null,
                                  typeClassName,
                                  cookie);

     
     // The property is copied back so that changes the filter made to it reach the native side.
     prop.push_to_nativeI(nativeExpressionProperty);
   }
   
   public static final long writer_evaluate(WriterContentFilter contentFilter,
                                            long nativeCookieSeq,
                                            Object writerFilterData,
                                            Object sample,
                                            long nativeMetaData)
   {
     CookieSeq passedReaders = null;
     
     FilterSampleInfo filter_sample_info
      =  ((ContentFilterParams) _parameters.get()).filter_sample_info;
     
     filter_sample_info.pull_from_nativeI(nativeMetaData);
    
     
     passedReaders =
       contentFilter.writer_evaluate(writerFilterData, sample, filter_sample_info);

     // A null reader list is reported as 0. Otherwise the readers are written into the native
     // cookie sequence, and that same handle is returned.
     if (passedReaders == null) 
     {
       return 0;
     }
     
     passedReaders.push_to_nativeI(nativeCookieSeq);
     
     return nativeCookieSeq;
   }
   
   public static final void writer_finalize(WriterContentFilter contentFilter,
                                            Object writerFilterData,
                                            long nativeCookie)
   {
     ContentFilterParams params = (ContentFilterParams) _parameters.get();
     Cookie_t cookie = params.cookie;

     // The cookie is refilled in place before the filter sees it.
     cookie.pull_from_nativeI(nativeCookie);
     
     contentFilter.writer_finalize(writerFilterData, cookie);
   }
   
   /**
    * Replaces each non-overlapping occurrence, scanning left to right. For example, "a::b::c" with
    * "::" and "." finds 1, appends "a" and "." and moves start to 3. It then finds 4, appends "b"
    * and "." and moves start to 6. Finding nothing more, it appends "c", giving "a.b.c".
    */
   private static String replaceSubstring(String source, String pattern, String replacement)
   {
       int start=0;
       int found=0;
       StringBuffer result = new StringBuffer();
       
       while ((found = source.indexOf(pattern,start)) >= 0) {
           result.append(source.substring(start,found));
           result.append(replacement);
           start = found+pattern.length();
       }
       result.append(source.substring(start));
       return result.toString();
   }
   
   
   /**
    * One ContentFilterParams exists per thread and is created on the first get in that thread.
    * Calls on different threads therefore never share these holders, while calls on one thread
    * reuse the same ones.
    */
   private static final ThreadLocal _parameters = new ThreadLocal() {
     
     protected Object initialValue() {
      
       return new ContentFilterParams();
     }
   };

}
