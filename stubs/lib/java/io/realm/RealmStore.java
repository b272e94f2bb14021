/*
 * Part of the stand-in for Realm Java (see Realm.java): the in-memory contents of one Realm file.
 * Each stored class has a table of objects the store owns. What comes in is copied deeply (linked
 * objects go to their own tables, a @PrimaryKey replaces the stored object with the same key), and
 * what goes out by copyFromRealm is copied deeply again, so callers never share the store's objects
 * unless they take them from a query, as with Realm's managed objects.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

    /** The schema version of the configuration that made or last migrated the store. */
    long schemaVersion;

    /** Held from beginTransaction to commitTransaction: one writer at a time, as in Realm. */
    final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<Class<?>, List<RealmModel>>();

    synchronized <E extends RealmModel> List<E> all(Class<E> clazz) {
        List<E> objects = new ArrayList<E>();
        for (RealmModel object : table(clazz)) {
            objects.add(clazz.cast(object));
        }
        return objects;
    }

    synchronized <E extends RealmModel> E create(Class<E> clazz) {
        E object = newInstance(clazz);
        table(clazz).add(object);
        return object;
    }

    /** Stores a deep copy of the object and of the objects it links; returns the stored copy. */
    synchronized <E extends RealmModel> E put(E object, Map<RealmModel, RealmModel> done) {
        @SuppressWarnings("unchecked")
        E stored = (E) done.get(object);
        if (stored != null) {
            return stored;
        }
        List<RealmModel> table = table(object.getClass());
        for (RealmModel own : table) {
            if (own == object) {
                return object;
            }
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = read(key, object);
            for (RealmModel own : table) {
                Object ownId = read(key, own);
                if (ownId == null ? id == null : ownId.equals(id)) {
                    @SuppressWarnings("unchecked")
                    E same = (E) own;
                    stored = same;
                    break;
                }
            }
        }
        if (stored == null) {
            @SuppressWarnings("unchecked")
            Class<E> clazz = (Class<E>) object.getClass();
            stored = newInstance(clazz);
            table.add(stored);
        }
        done.put(object, stored);
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                value = put((RealmModel) value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<Object>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmModel ? put((RealmModel) item, done) : item);
                }
                value = list;
            }
            write(field, stored, value);
        }
        return stored;
    }

    synchronized void remove(RealmModel object) {
        List<RealmModel> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return;
            }
        }
    }

    synchronized void clear(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    /** A deep copy that shares nothing with the store. */
    synchronized <E> E detach(E object, Map<Object, Object> done) {
        if (!(object instanceof RealmModel)) {
            return object;
        }
        @SuppressWarnings("unchecked")
        E copy = (E) done.get(object);
        if (copy != null) {
            return copy;
        }
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) object.getClass();
        copy = newInstance(clazz);
        done.put(object, copy);
        for (Field field : fields(clazz)) {
            Object value = read(field, object);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<Object>();
                for (Object item : (RealmList<?>) value) {
                    list.add(detach(item, done));
                }
                value = list;
            } else {
                value = detach(value, done);
            }
            write(field, copy, value);
        }
        return copy;
    }

    /** The value of a stored field, by its name in the class (for queries). */
    static Object get(Object object, String fieldName) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(fieldName)) {
                return read(field, object);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in "
                + object.getClass().getSimpleName());
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<RealmModel>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** The stored fields: all but static, transient and @Ignore ones. */
    private static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(clazz);
            if (fields == null) {
                fields = new ArrayList<Field>();
                for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                                || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                            continue;
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
                FIELDS.put(clazz, fields);
            }
            return fields;
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor", e);
        }
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
