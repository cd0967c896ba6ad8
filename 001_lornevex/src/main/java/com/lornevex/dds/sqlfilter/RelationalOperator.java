package com.lornevex.dds.sqlfilter;

/*
 * This abstract class defines relational operator constants and the
 * conversion between the constants and their symbols.
 */
public abstract class RelationalOperator
{
    //invalid
    public static final int RELOP_INVALID = -1;
    //E: equals <element A> = <element B>
    public static final int RELOP_E = 0;
    //GT: greater than <element A> > <element B>
    public static final int RELOP_GT = 1;
    //GE: greater than or equal to <element A> >= <element B>
    public static final int RELOP_GE = 2;
    //LT: less than <element A> < <element B>
    public static final int RELOP_LT = 3;
    //LE: less than or equal to <element A> <= <element B>
    public static final int RELOP_LE = 4;
    //NE: not equals to <element A> <> <element B>
    public static final int RELOP_NE = 5;
    //MATCH: <element A> MATCH <element B>
    public static final int RELOP_MATCH = 6;
    
    /**
     * Matching is exact and case-sensitive, so "match" or " = " gives RELOP_INVALID.
     */
    public static int getRelationalOperator(String symbol)
    {
        // A null symbol throws NullPointerException here.
        if (symbol.equals("="))
        {
            return RELOP_E;
        }
        else if (symbol.equals(">"))     
        {
            return RELOP_GT;
        }
        else if (symbol.equals(">="))
        {
            return RELOP_GE;
        }
        else if (symbol.equals("<"))
        {
            return RELOP_LT;
        }
        else if (symbol.equals("<="))
        {
            return RELOP_LE;
        }
        else if (symbol.equals("<>"))
        {
            return RELOP_NE;
        }
        else if (symbol.equals("MATCH"))
        {
            return RELOP_MATCH;
        }
        else
        {
            // Callers must check for RELOP_INVALID; no exception is thrown for an unknown symbol.
            return RELOP_INVALID;
        }
    }
    
    /**
     * This is the inverse of getRelationalOperator for every valid constant; other values give
     * "INVALID", not a symbol that would parse back.
     */
    public static String getRelationalOperatorSymbol(int ordinal)
    {
        switch(ordinal)
        {
            case RELOP_E:
                return "=";
            case RELOP_GT:
                return ">";
            case RELOP_GE:
                return ">=";
            case RELOP_LT:
                return "<";
            case RELOP_LE:
                return "<=";
            case RELOP_NE:
                return "<>";
            case RELOP_MATCH:
                return "MATCH";
            default:
                return "INVALID";
        }
    }


}
