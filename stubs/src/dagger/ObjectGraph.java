// Stand-in for Dagger 1's dagger.ObjectGraph (the library is not served). It holds only the members
// the tree calls: create, plus and inject. Injection is done by reflection: each @Inject field of
// the target is filled from the module method whose return type and qualifier match the field;
// that method's parameters are resolved the same way. @Singleton methods are called once per graph.
package dagger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Qualifier;
import javax.inject.Singleton;

public class ObjectGraph {

    private final List<Object> mModules;
    private final Map<Method, Object> mSingletons = new HashMap<>();

    private ObjectGraph(List<Object> aModules) {
        mModules = aModules;
    }

    public static ObjectGraph create(Object... aModules) {
        return new ObjectGraph(new ArrayList<>(Arrays.asList(aModules)));
    }

    /**
     * A graph with this graph's modules and the given ones; the later modules win on equal keys.
     */
    public ObjectGraph plus(Object... aModules) {
        List<Object> theModules = new ArrayList<>(mModules);
        theModules.addAll(Arrays.asList(aModules));
        return new ObjectGraph(theModules);
    }

    public <T> T inject(T aInstance) {
        for (Class<?> theClass = aInstance.getClass(); theClass != null && theClass != Object.class; theClass = theClass.getSuperclass()) {
            for (Field theField : theClass.getDeclaredFields()) {
                if (theField.isAnnotationPresent(Inject.class)) {
                    Object theValue = provide(theField.getGenericType(), qualifierOf(theField.getAnnotations()));
                    try {
                        theField.setAccessible(true);
                        theField.set(aInstance, theValue);
                    } catch (IllegalAccessException aE) {
                        throw new IllegalStateException(aE);
                    }
                }
            }
        }
        return aInstance;
    }

    private Object provide(Type aType, Class<? extends Annotation> aQualifier) {
        for (int i = mModules.size() - 1; i >= 0; i--) {
            Object theModule = mModules.get(i);
            for (Method theMethod : theModule.getClass().getDeclaredMethods()) {
                if (theMethod.getGenericReturnType().equals(aType)
                        && qualifierOf(theMethod.getAnnotations()) == aQualifier) {
                    return call(theModule, theMethod);
                }
            }
        }
        throw new IllegalStateException("No binding for " + aType + (aQualifier != null ? " @" + aQualifier.getSimpleName() : ""));
    }

    private Object call(Object aModule, Method aMethod) {
        boolean theSingleton = aMethod.isAnnotationPresent(Singleton.class);
        if (theSingleton && mSingletons.containsKey(aMethod)) {
            return mSingletons.get(aMethod);
        }
        Type[] theTypes = aMethod.getGenericParameterTypes();
        Annotation[][] theAnnotations = aMethod.getParameterAnnotations();
        Object[] theArgs = new Object[theTypes.length];
        for (int i = 0; i < theTypes.length; i++) {
            theArgs[i] = provide(theTypes[i], qualifierOf(theAnnotations[i]));
        }
        try {
            aMethod.setAccessible(true);
            Object theResult = aMethod.invoke(aModule, theArgs);
            if (theSingleton) {
                mSingletons.put(aMethod, theResult);
            }
            return theResult;
        } catch (ReflectiveOperationException aE) {
            throw new IllegalStateException(aE);
        }
    }

    private static Class<? extends Annotation> qualifierOf(Annotation[] aAnnotations) {
        for (Annotation theAnnotation : aAnnotations) {
            if (theAnnotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                return theAnnotation.annotationType();
            }
        }
        return null;
    }
}
