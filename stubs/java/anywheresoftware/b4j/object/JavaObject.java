// Stand-in for the B4A runtime: reflection wrapper (a Class object stands for the class' static members).
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The module's current activity (an activity module's process BA gives its live activity), else its context. */
    public void InitializeContext(BA ba) {
        setObject(Common.ui(ba));
    }

    /** Nested classes may be written with dots: a.b.Outer.Inner. */
    public static Class<?> classForName(String name) {
        String n = name;
        while (true) {
            try {
                return Class.forName(n, true, JavaObject.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                int i = n.lastIndexOf('.');
                if (i < 0) throw new RuntimeException(new ClassNotFoundException(name));
                n = n.substring(0, i) + '$' + n.substring(i + 1);
            }
        }
    }

    public JavaObject InitializeStatic(String className) {
        setObject(classForName(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) {
        Object[] a = args == null ? new Object[0] : args;
        setObject(invoke(find(new ArrayList<>(Arrays.asList(classForName(className).getConstructors())), a, className), null, a));
        return this;
    }

    private Class<?> targetClass() {
        Object o = getObject();
        return o instanceof Class ? (Class<?>) o : o.getClass();
    }

    public Object RunMethod(String name, Object[] args) {
        Object[] a = args == null ? new Object[0] : args;
        ArrayList<Executable> ms = new ArrayList<>();
        for (Class<?> c = targetClass(); c != null; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) if (m.getName().equals(name)) ms.add(m);
        for (Method m : targetClass().getMethods()) if (m.getName().equals(name)) ms.add(m);
        Method m = (Method) find(ms, a, name);
        return invoke(m, Modifier.isStatic(m.getModifiers()) ? null : getObject(), a);
    }

    public JavaObject RunMethodJO(String name, Object[] args) {
        return (JavaObject) ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }

    private Field field(String name) {
        for (Class<?> c = targetClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(name);
                f.trySetAccessible();
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        throw new RuntimeException(new NoSuchFieldException(name));
    }

    public Object GetField(String name) {
        Field f = field(name);
        try {
            return f.get(Modifier.isStatic(f.getModifiers()) ? null : getObject());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public JavaObject GetFieldJO(String name) {
        return (JavaObject) ConvertToWrapper(new JavaObject(), GetField(name));
    }

    public void SetField(String name, Object value) {
        Field f = field(name);
        try {
            f.set(Modifier.isStatic(f.getModifiers()) ? null : getObject(), convert(value, f.getType()));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** A proxy of the interface; each call raises <eventName>_event(methodName, args) and returns its result or defaultValue. */
    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultValue) {
        Class<?> itf = classForName(interfaceName);
        String event = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(itf.getClassLoader(), new Class[]{itf}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                if (m.getName().equals("equals")) return proxy == args[0];
                return m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "event proxy " + event;
            }
            Object r = ba.raiseEvent(proxy, event, m.getName(), args == null ? new Object[0] : args);
            return r != null ? r : defaultValue;
        });
    }

    // Boxed numbers are converted to primitive parameter types; an exact match is preferred.
    private static Executable find(ArrayList<? extends Executable> candidates, Object[] args, String name) {
        Executable loose = null;
        for (Executable e : candidates) {
            Class<?>[] p = e.getParameterTypes();
            if (p.length != args.length) continue;
            boolean exact = true, ok = true;
            for (int i = 0; i < p.length && ok; i++) {
                Class<?> t = p[i].isPrimitive() ? box(p[i]) : p[i];
                if (args[i] == null) ok = !p[i].isPrimitive();
                else if (!t.isInstance(args[i])) {
                    exact = false;
                    ok = p[i].isPrimitive() && args[i] instanceof Number && box(p[i]) != Boolean.class && box(p[i]) != Character.class;
                }
            }
            if (ok && exact) return e;
            if (ok && loose == null) loose = e;
        }
        if (loose == null) throw new RuntimeException(new NoSuchMethodException(name));
        return loose;
    }

    private static Class<?> box(Class<?> c) {
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(c, 1), 0).getClass();
    }

    private static Object convert(Object v, Class<?> t) {
        if (!(v instanceof Number) || !t.isPrimitive()) return v;
        Number n = (Number) v;
        if (t == int.class) return n.intValue();
        if (t == long.class) return n.longValue();
        if (t == float.class) return n.floatValue();
        if (t == double.class) return n.doubleValue();
        if (t == short.class) return n.shortValue();
        if (t == byte.class) return n.byteValue();
        return v;
    }

    private static Object invoke(Executable e, Object target, Object[] args) {
        Class<?>[] p = e.getParameterTypes();
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = convert(args[i], p[i]);
        try {
            e.trySetAccessible();
            return e instanceof Method ? ((Method) e).invoke(target, a) : ((Constructor<?>) e).newInstance(a);
        } catch (InvocationTargetException ex) {
            Throwable c = ex.getCause();
            if (c instanceof Error) throw (Error) c;
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }
}
