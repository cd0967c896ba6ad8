package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

/**
 * Holds the numeric id annotation; the value is read and range-checked during construction, so an
 * instance always holds an id from 0 to 268435455.
 */
public class IdAnnotation extends IdlAnnotation
{
    /**
     * The value of the id annotation.
     * 
     */
    public final int id;

    public IdAnnotation(
    		IdlConstructTree parentIdlTree,
    		IdlTree rawTree,
    		IdlTreeParser idlTreeParser) throws IdlTreeParserException
    {
        super(parentIdlTree, rawTree, IdlAnnotationKind.ID,idlTreeParser);
        
        // getValueAsInt rejects values outside the signed int range before the cast, so checkValue
        // only sees a real int.
        this.id = this.getValueAsInt();
        checkValue(this.id);
        
    }

    /**
     * Constructor used by the directive-based comments parser.
     */
    public IdAnnotation(
    		IdlConstructTree parentIdlTree,
    		IdlTree rawTree, String directiveText,
    		IdlTreeParser idlTreeParser) throws IdlTreeParserException
    {
        super(parentIdlTree,rawTree, IdlAnnotationKind.ID, directiveText,idlTreeParser);
        
        this.id = this.getValueAsInt();
        checkValue(this.id);
    }
    
    /**
     * Defines that when calling {@link #checkAttributeCount()} on this object,
     * at least one attribute must be specified (i.e. the id).
     */
    @Override
    public int getMinAttributeCount()
    {
        // The id is required, so a bare annotation with no attributes fails in
        // checkAttributeCount.
        return 1;
    }
    
    /**
     * Ensures the given id value is allowed.
     *
     * @param id
     *            The id value to be checked.
     */
    private int checkValue(int id) throws IdlTreeParserException
    {
        if (id < 0) {
            throw new IdlTreeParserException(rawTree,
                    "ID annotation value must be non-negative");
        }
        
        // 268435455 equals (1 << 28) - 1, the largest value that fits in 28 bits; the message
        // prints the same bound computed from the shift.
        if (id > 268435455) {
            throw new IdlTreeParserException(rawTree,
                    "ID annotation value must be less than or equal to "+
                     ((1 << 28) - 1));
        }
        
        return id;
    }
}
