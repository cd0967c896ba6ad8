package com.lornevex.ndds.nddsgen.perfutils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The command-line options of a tool: each option is given as "-name value" and keeps its
 * default value until parseOptions sets it.
 */
public class ProgramOptions {

    /**
     * LinkedHashMap keeps registration order, so the description lists options in the order
     * makeOption was called. Registering a name again replaces the earlier option.
     */
    private final Map<String, Option> options = new LinkedHashMap<String, Option>();

    public static class Option {
        private final String name;
        private final Class<?> type;
        private final String defaultValue;
        private String value;

        private Option(String name, Class<?> type, String defaultValue) {
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
            // The value starts as the default, so the accessors work before or without
            // parseOptions.
            this.value = defaultValue;
        }

        /** Creates an option of the given type and registers it in the option set. */
        public static Option makeOption(ProgramOptions set, String name, Class<?> type,
                String defaultValue) {
            Option option = new Option(name, type, defaultValue);
            set.options.put(name, option);
            return option;
        }

        public String asString() {
            return value;
        }

        public int asInt() {
            // Throws NumberFormatException for a non-numeric value. Only int options are checked
            // in parseOptions, so asInt on another option can throw here.
            return Integer.parseInt(value);
        }

        /** Splits the value at the separator; empty entries are left out. */
        public List<String> asStringList(String separator) {
            List<String> list = new ArrayList<String>();
            // Pattern.quote makes the separator literal, so "." or "|" split as plain characters.
            // Example: "a, ,b" split at "," gives [a, b].
            for (String entry : value.split(java.util.regex.Pattern.quote(separator))) {
                if (!entry.trim().isEmpty()) {
                    list.add(entry.trim());
                }
            }
            return list;
        }
    }

    /**
     * Sets the options named in the arguments. An unknown option, a missing value or a value that
     * is not of the option's type throws IllegalArgumentException naming the argument; the
     * options set before it keep their new values.
     */
    public void parseOptions(String[] args) throws IllegalArgumentException {
        for (int i = 0; i < args.length; i++) {
            // Arguments must come in "-name value" pairs. A bare word, an unknown name or a
            // trailing name without a value fails.
            Option option = args[i].startsWith("-") ? options.get(args[i].substring(1)) : null;
            if (option == null || i + 1 >= args.length) {
                throw new IllegalArgumentException(args[i]);
            }
            // The next argument is always taken as the value, even when it starts with "-".
            String value = args[++i];
            // Only int and Integer options are type-checked; any other type accepts any string.
            if (option.type == int.class || option.type == Integer.class) {
                try {
                    Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException(args[i - 1] + " " + value);
                }
            }
            option.value = value;
        }
    }

    public String getPrintableDescription() {
        StringBuilder description = new StringBuilder();
        for (Option option : options.values()) {
            description.append("  -").append(option.name).append(" <")
                    .append(option.type.getSimpleName()).append(">  (default: \"")
                    .append(option.defaultValue).append("\")\n");
        }
        return description.toString();
    }
}
