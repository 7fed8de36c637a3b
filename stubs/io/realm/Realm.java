// Stand-in for Realm (served only with Android native libraries and a newer API): one in-memory
// store per process, written in transactions (one writer at a time) and read through RealmQuery.
// Stored objects are copies of what was passed in; copyFromRealm makes detached copies again.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Map<Class<?>, List<Object>> sStore = new HashMap<>();
    private static final ReentrantLock sWriteLock = new ReentrantLock();
    private static volatile boolean sInitialized;

    private boolean mClosed;

    private Realm() {
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!sInitialized) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm instance");
        }
        // Real Realm returns a cached, reference-counted instance per thread; here each call makes
        // a new object, and close only sets the flag isClosed reports.
        return new Realm();
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void close() {
        mClosed = true;
    }

    public void beginTransaction() {
        // The lock is reentrant, so a nested beginTransaction on one thread succeeds here, where
        // real Realm throws IllegalStateException.
        sWriteLock.lock();
    }

    public void commitTransaction() {
        sWriteLock.unlock();
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (sStore) {
            sStore.clear();
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        checkInTransaction();
        List<E> stored = new ArrayList<>();
        synchronized (sStore) {
            for (E object : objects) {
                E copy = copy(object);
                List<Object> table = sStore.get(object.getClass());
                if (table == null) {
                    table = new ArrayList<>();
                    sStore.put(object.getClass(), table);
                }
                // A second object with the same primary key is simply appended, where real Realm
                // throws; the copies returned are detached, not live managed objects.
                table.add(copy);
                stored.add(copy);
            }
        }
        return stored;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> objectsOf(Class<E> clazz) {
        synchronized (sStore) {
            List<Object> table = sStore.get(clazz);
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field '" + name + "' in " + clazz.getName());
    }

    private void checkInTransaction() {
        if (!sWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction");
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Class<?> clazz = object.getClass();
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
