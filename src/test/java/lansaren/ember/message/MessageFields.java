/*
 * Drives Mutable message classes through reflection. Public no-argument get and is methods count
 * as fields, and each is paired with a setter of the same name. filled gives each field a value
 * derived from a running counter, so the values differ from one another and from the defaults.
 * Nested list elements are filled recursively. assertFieldsEqual walks the same getters and
 * compares text by content, buffers by bytes and lists element by element, recursing into nested
 * messages.
 */
package lansaren.ember.message;

import lansaren.anvil.util.buffer.Buffer;
import lansaren.anvil.util.buffer.UnsafeBuffer;
import lansaren.util.collections.generated.LongArrayList;
import lansaren.util.collections.generated.LongList;
import lansaren.util.collections.generated.ObjectArrayList;
import lansaren.util.collections.generated.ObjectList;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Sets every field of a Mutable message by its setters, and compares two messages by their getters. */
final class MessageFields {

    /**
     * The counter is shared by every fill on this instance, including nested ones. It starts at 1,
     * so no numeric value equals zero.
     */
    private int next = 1;

    /** Returns a new MutableX of the given class with every field set to a distinct non-default value. */
    <T> T filled(Class<T> type) {
        try {
            // Needs a no-argument constructor. Any reflective failure becomes an AssertionError,
            // so callers handle no checked exceptions.
            T message = type.getDeclaredConstructor().newInstance();
            for (Method getter : getters(type)) {
                Method setter = setter(type, getter);
                // Getters are sorted by name, so each field receives the same counter value on
                // every run.
                setter.invoke(message, value(getter, setter.getParameterTypes()[0]));
            }
            return message;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the named field to what a decoder sets for a field that the layout lacks. */
    static void unset(Object message, String field) {
        try {
            for (Method method : message.getClass().getMethods()) {
                if (method.getName().equals("set" + field) && method.getParameterCount() == 1) {
                    // long fields take Long.MIN_VALUE and every other type takes null. The first
                    // setter that matches wins.
                    method.invoke(message, method.getParameterTypes()[0] == long.class ? Long.MIN_VALUE : null);
                    return;
                }
            }
            throw new AssertionError("no setter for " + field);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Compares every field that the message's getters read. */
    static void assertFieldsEqual(Object expected, Object actual) {
        assertEquals(expected.getClass(), actual.getClass());
        for (Method getter : getters(expected.getClass())) {
            String where = expected.getClass().getSimpleName() + "." + getter.getName();
            assertValueEquals(where, invoke(getter, expected), invoke(getter, actual));
        }
    }

    private static List<Method> getters(Class<?> type) {
        List<Method> getters = new ArrayList<>();
        for (Method method : type.getMethods()) {
            String name = method.getName();
            boolean getter = (name.startsWith("get") || name.startsWith("is")) && method.getParameterCount() == 0;
            // The Object check drops getClass, and static accessors are skipped as well.
            if (getter && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                getters.add(method);
            }
        }
        // getMethods returns methods in no particular order, so the list is sorted to keep the
        // fill order stable.
        getters.sort((a, b) -> a.getName().compareTo(b.getName()));
        return getters;
    }

    private static Method setter(Class<?> type, Method getter) throws NoSuchMethodException {
        // For example, getSymbol becomes Symbol and pairs with setSymbol.
        String field = getter.getName().substring(getter.getName().startsWith("is") ? 2 : 3);
        for (Method method : type.getMethods()) {
            if (method.getName().equals("set" + field) && method.getParameterCount() == 1) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getSimpleName() + ".set" + field);
    }

    private Object value(Method getter, Class<?> type) {
        // With n = 3: a long is 3000000021, an int 1003, a short 103, a byte 13 and a double 3.25,
        // and getSymbol gives "Symbol-3".
        int n = next++;
        if (type == long.class) {
            return 1_000_000_007L * n;
        } else if (type == int.class) {
            return 1_000 + n;
        } else if (type == short.class) {
            return (short) (100 + n);
        } else if (type == byte.class) {
            return (byte) (10 + n);
        } else if (type == double.class) {
            return n + 0.25;
        } else if (type == boolean.class) {
            return true;
        } else if (type == CharSequence.class) {
            return getter.getName().substring(3) + "-" + n;
        } else if (type.isEnum()) {
            Object[] constants = type.getEnumConstants();
            // The constant cycles with the counter. For example, n = 7 with 3 constants picks
            // index 1.
            return constants[n % constants.length];
        } else if (type == Buffer.class) {
            // The third byte carries n, which wraps in the byte cast, so buffers differ from one
            // field to the next.
            return new UnsafeBuffer(new byte[] {1, 2, (byte) n, 4, 5});
        } else if (type == LongList.class) {
            LongArrayList list = new LongArrayList(2);
            list.add(n);
            // For example, n = 4 gives the list [4, -124].
            list.add(-n * 31L);
            return list;
        } else if (type == ObjectList.class) {
            Class<?> element = elementType(getter);
            // An element class X maps to MutableX in the same package. The nested fills use
            // counter values, so later fields get higher numbers.
            Class<?> mutable = forName(element.getPackageName() + ".Mutable" + element.getSimpleName());
            ObjectArrayList<Object> list = new ObjectArrayList<>(2);
            list.add(filled(mutable));
            list.add(filled(mutable));
            return list;
        }
        throw new AssertionError("no value for " + type);
    }

    private static Class<?> elementType(Method getter) {
        // For a return type such as ObjectList<? extends X>, the wildcard's upper bound X is used.
        Type argument = ((ParameterizedType) getter.getGenericReturnType()).getActualTypeArguments()[0];
        if (argument instanceof WildcardType) {
            argument = ((WildcardType) argument).getUpperBounds()[0];
        }
        return (Class<?>) argument;
    }

    private static void assertValueEquals(String where, Object expected, Object actual) {
        // A null expected value requires null back, so a null field must not return as an empty
        // string or list.
        if (expected == null) {
            assertNull(actual, where);
        } else if (expected instanceof CharSequence) {
            assertNotNull(actual, where);
            // Compared by text, because the decoded CharSequence need not be a String.
            assertEquals(expected.toString(), actual.toString(), where);
        } else if (expected instanceof Buffer) {
            assertNotNull(actual, where);
            assertArrayEquals(bytes((Buffer) expected), bytes((Buffer) actual), where);
        } else if (expected instanceof LongList) {
            assertNotNull(actual, where);
            LongList e = (LongList) expected;
            LongList a = (LongList) actual;
            assertEquals(e.size(), a.size(), where);
            for (int i = 0; i < e.size(); i++) {
                // Indexes stay below the size that was just asserted equal.
                assertEquals(e.getLongNoRangeCheck(i), a.getLongNoRangeCheck(i), where);
            }
        } else if (expected instanceof ObjectList) {
            assertNotNull(actual, where);
            ObjectList<?> e = (ObjectList<?>) expected;
            ObjectList<?> a = (ObjectList<?>) actual;
            assertEquals(e.size(), a.size(), where);
            for (int i = 0; i < e.size(); i++) {
                // Nested elements go through assertFieldsEqual, which also requires them to be of
                // the same class.
                assertFieldsEqual(e.getObjectNoRangeCheck(i), a.getObjectNoRangeCheck(i));
            }
        } else {
            assertEquals(expected, actual, where);
        }
    }

    private static byte[] bytes(Buffer buffer) {
        // Copies capacity() bytes from index 0, so two buffers match only if both their capacity
        // and their content match.
        byte[] bytes = new byte[buffer.capacity()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.getByte(i);
        }
        return bytes;
    }

    private static Object invoke(Method getter, Object message) {
        try {
            return getter.invoke(message);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
