/*
 * Compares an enum operand with another enum of the same class, an integral value, or a constant
 * string naming a constant of that class, by reducing each side to a long. Enums become their
 * ordinal, strings become the ordinal of the named constant, and numbers become their longValue.
 * The constructor rejects bad pairings and converts constants once. evaluate refreshes the
 * variable sides for each instance and applies the operator to the two longs.
 */
package com.lornevex.dds.sqlfilter;

import com.lornevex.dds.util.Enum;

public class EvaluatorEnum extends BoolExpressionRELOP {

    /**
     * Holds -1 until set; a side marked variable keeps -1 until the first evaluate call.
     */
    private long _leftLong = -1;
    private long _rightLong = -1;
    /**
     * Class of the enum side, used to resolve constant strings to enum constants.
     */
    private final Class _enumClass;
    private final boolean _leftObjectValueIsEnum;
    private final boolean _rightObjectValueIsEnum;


    public EvaluatorEnum(ObjectValue leftObjectValue, int relOp, ObjectValue rightObjectValue) throws ParseException {
        super(leftObjectValue, relOp, rightObjectValue);

        _leftObjectValueIsEnum = leftObjectValue.isEnum();
        // Recorded once because evaluate branches on them on every call.
        _rightObjectValueIsEnum = rightObjectValue.isEnum();

        /*
         * There must always be an Enum field (a DDS generated one), otherwise
         * this class should not have been used...
         */
        if (_leftObjectValueIsEnum) _enumClass = leftObjectValue.getValueClass();
        else _enumClass = rightObjectValue.getValueClass();

        /*
         * if both are enums and they are not of the same class, it's a bad
         * combination
         */
        if (_leftObjectValueIsEnum && _rightObjectValueIsEnum && !_enumClass.equals(rightObjectValue.getValueClass())) {
            throw SpecialParseExceptions.ENUM_TYPE_COMB_NOT_ALLOWED;
        }

        /*
         * a String data member cannot be compared with an enum; only constant
         * Strings naming an enum value are allowed
         */
        if ((leftObjectValue.isString() && _leftIsVariable) || (rightObjectValue.isString() && _rightIsVariable)) {
            throw SpecialParseExceptions.ENUM_TYPE_COMB_NOT_ALLOWED;
        }

        /*
         * you can only use match with Strings, not even Strings that are backed
         * by enums
         */
        if (_relOp == 6) {
            throw SpecialParseExceptions.MATCH_OPERATOR_ONLY_SUPPORTED_FOR_STRINGS;
        }

        if (!_leftIsVariable) {
            if (_leftObjectValueIsEnum) {
                _leftLong = ((Enum)_leftObjectValue.getValue()).ordinal();
            } else if (leftObjectValue.isString()) {
                Enum _tempEnum = null;
                // The string is looked up as a constant name in the enum class; a null result
                // means no constant has that name, and the pairing is rejected.
                _tempEnum = Enum.valueOf(_enumClass, _leftObjectValue.getValue().toString());
                if (_tempEnum == null) {
                    throw SpecialParseExceptions.ENUM_TYPE_COMB_NOT_ALLOWED;
                }
                _leftLong = _tempEnum.ordinal();
            } else {
                // An integral constant is compared directly with the ordinal, for example 1 equals
                // the enum constant whose ordinal is 1.
                _leftLong = ((Number) leftObjectValue.getValue()).longValue();
            }
        }
        if (!_rightIsVariable) {
            if (_rightObjectValueIsEnum) {
                // The right side repeats the left-side conversion above.
                _rightLong = ((Enum)_rightObjectValue.getValue()).ordinal();
            } else if (_rightObjectValue.isString()) {
                Enum _tempEnum = null;
                _tempEnum = Enum.valueOf(_enumClass, _rightObjectValue.getValue().toString());
                if (_tempEnum == null) {
                    throw SpecialParseExceptions.ENUM_TYPE_COMB_NOT_ALLOWED;
                }
                _rightLong = _tempEnum.ordinal();
            } else {
                _rightLong = ((Number) rightObjectValue.getValue()).longValue();
            }
        }

    }

    public boolean evaluate(Object typeInstance) {

        try {
            // A variable side is either the enum member itself or an integral member, because
            // variable strings were already rejected in the constructor.
            if (_leftIsVariable) {
                if (_leftObjectValueIsEnum) {
                    _leftLong = ((Enum)_leftObjectValue.getValue(typeInstance)).ordinal();
                } else {
                    _leftLong = ((Number)_leftObjectValue.getValue(typeInstance)).longValue();
                }
            }
            if (_rightIsVariable) {
                if (_rightObjectValueIsEnum) {
                    _rightLong = ((Enum)_rightObjectValue.getValue(typeInstance)).ordinal();
                } else {
                    _rightLong = ((Number)_rightObjectValue.getValue(typeInstance)).longValue();
                }
            }
        } catch (ObjectValueGetValueException e) {
            // A failed member read yields false.
            return false;
        }

        // Comparison follows ordinal order; for example, ordinal 1 < ordinal 3 holds.
        switch (_relOp) {
            case 0:
                return _leftLong == _rightLong;
            case 1:
                return _leftLong > _rightLong;
            case 2:
                return _leftLong >= _rightLong;
            case 3:
                return _leftLong < _rightLong;
            case 4:
                return _leftLong <= _rightLong;
            case 5:
                return _leftLong != _rightLong;
            default:
                throw new RuntimeException("INVALID OPERATOR");
        }
    }
}
