package com.telbetia.code.ui.views;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named functions that a host activity and its fragments call on each other without knowing each
 * other's class: one side adds a function under a name, the other invokes the name.
 */
public class Functions {
    private Map<String, FunctionNoParamAndResult> noParamFunctions = new HashMap<>();
    private Map<String, FunctionWithParam> paramFunctions = new HashMap<>();

    /**
     * Adds (or replaces) a function under its name.
     */
    public Functions addFunction(Function function) {
        if (function instanceof FunctionNoParamAndResult) {
            noParamFunctions.put(function.name, (FunctionNoParamAndResult) function);
        } else if (function instanceof FunctionWithParam) {
            paramFunctions.put(function.name, (FunctionWithParam) function);
        }
        return this;
    }

    /**
     * Runs the function without parameter named name; nothing happens if there is none.
     */
    public void invokeFunc(String name) {
        FunctionNoParamAndResult function = noParamFunctions.get(name);
        if (function != null) {
            function.function();
        }
    }

    /**
     * Runs the function with parameter named name; nothing happens if there is none.
     */
    public void invokeFunc(String name, Object param) {
        FunctionWithParam function = paramFunctions.get(name);
        if (function != null) {
            function.function(param);
        }
    }

    public abstract static class Function {
        private final String name;

        public Function(String name) {
            this.name = name;
        }
    }

    public abstract static class FunctionNoParamAndResult extends Function {
        public FunctionNoParamAndResult(String name) {
            super(name);
        }

        public abstract void function();
    }

    public abstract static class FunctionWithParam extends Function {
        public FunctionWithParam(String name) {
            super(name);
        }

        public abstract void function(Object param);
    }

    /**
     * Several values passed as one parameter, read back in the order they were put.
     */
    public static class FunctionParams {
        private final List<Object> values;
        private int next;

        private FunctionParams(List<Object> values) {
            this.values = values;
        }

        public int getInt() {
            return (Integer) values.get(next++);
        }

        public <T> T getObject(Class<T> type) {
            return type.cast(values.get(next++));
        }

        public static class FunctionParamsBuilder {
            private final List<Object> values = new ArrayList<>();

            public FunctionParamsBuilder putInt(int value) {
                values.add(value);
                return this;
            }

            public FunctionParamsBuilder putObject(Object value) {
                values.add(value);
                return this;
            }

            public FunctionParams create() {
                return new FunctionParams(new ArrayList<>(values));
            }
        }
    }
}
