package com.lornevex.dds.infrastructure;

/**
 * Base exception for all CORBA-defined exceptions
 * <p>
 * <b>MT Safety: </b> SAFE.
 */
public class UserException
extends Exception{

    /**
     * The code for a plain UserException. It is a compile-time constant so both switches can use
     * it as a case label.
     */
    private static final short VALUE = 1;

    /**
     * Checks to see if an unsigned short value corresponds with the value of
     * an exception code that RTI catches
     * <p>
     * Thw currently checked list of exception codes is:<br>
     * <ul><li>&nbsp;&#160;Bounds</li>
     * <li>&nbsp;&#160;BadMemberId</li>
     * <li>&nbsp;&#160;BadMemberName</li>
     * <li>&nbsp;&#160;UserException</li>
     * <li>&nbsp;&#160;BadKind</li></ul>
     * <p>
     * @param exceptionCode the value of an unsigned short code being checked
     * <p>
     * @return true if the corresponding unsigned short is a user-defined
     * exception, and false otherwise.
     */
    public static final boolean isUserExceptionCode(short exceptionCode) {
        boolean isUserException = false;

        // The recognized codes are 1, 6, 7, 9 and 10. Code 0 is not a user exception here, yet
        // checkExceptionCode(0) returns normally. Codes 2 to 5, 8 and all others return false.
        // This list must stay the same as the case labels in checkExceptionCode.
        switch (exceptionCode) {
            case VALUE:
            case 6:  // BadKind
            case 7:  // Bounds
            case 9:  // BadMemberName
            case 10: // BadMemberId
                isUserException = true;
                break;

            default:
                break;
        }

        return isUserException;
    }

    /**
     * Checks to see if the method rethrows any known corba-defined 
     * exceptions based on the exception codes given
     *<p>
     * Values of the exception codes that the function checks for are:<br>
     * <ul><li>&nbsp;&#160;Bounds</li>
     * <li>&nbsp;&#160;BadMemberId</li>
     * <li>&nbsp;&#160;BadMemberName</li>
     * <li>&nbsp;&#160;UserException</li>
     * <li>&nbsp;&#160;BadKind</li></ul>
     * <p>
     * @param exceptionCode the exception code being checked
     * <p>
     * @exception UserException
     *    if the code corresponds to an exception or is undefined
     */
    public static final void checkExceptionCode(short exceptionCode)
        throws UserException{
    
        // Only code 0 returns normally. Every other code throws, either the matching subclass or a
        // UserException naming the code.
        switch (exceptionCode) {
    
            // No exception
            case 0:
                break;
    
                // Throw Java exception
            case UserException.VALUE:
                throw new UserException();
    
            // An invalid operation was attempted on a type code for the wrong kind
            case 6:
                throw new BadKind();
    
            // A parameter was out of bounds
            case 7:
                throw new Bounds();
    
            // A member name was invalid
            case 9:
                throw new BadMemberName();
    
            // A member ID was invalid
            case 10:
                throw new BadMemberId();
    
            // If exceptionCode doesn't match any expected code, throw
            // UserException
            default:
                throw new UserException("undefined exception code: "
                    + exceptionCode);
        }
    }

    /**
     * The constructors are package-private, so only this package creates these exceptions.
     */
    UserException(){
            
    }
    UserException(String exceptionMessage){
            super(exceptionMessage);        
    }
}
