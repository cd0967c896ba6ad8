/*
 * Wraps one boolean that pull_from_nativeI fills from an int read out of a native object.
 */
package com.lornevex.dds.infrastructure;

public class BooleanHolder {

    public boolean value; 

    public BooleanHolder() {
        this.value = false;
    };

    public void pull_from_nativeI(long native_obj) {

        int native_value = get_native_valueI(native_obj);
        // Only exactly 1 gives true; 0, 2 or any other value gives false.
        if ( native_value==1 ) {
            this.value = true;
        } else {
            this.value = false;
        }
    }

    private native static int get_native_valueI(long native_obj);
}
